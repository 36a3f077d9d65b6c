/*
 * Jackson binds the server's "Hora" value into hour and skips any other keys in the object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DelHour {

    @JsonProperty("Hora")
    public String hour;
}
