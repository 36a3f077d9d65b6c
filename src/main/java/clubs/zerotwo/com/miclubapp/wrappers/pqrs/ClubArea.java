/*
 * Jackson target for an area entry, mapping IDArea to idArea and Nombre to name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubArea {

    @JsonProperty("IDArea")
    public String idArea;

    @JsonProperty("Nombre")
    public String name;
}
