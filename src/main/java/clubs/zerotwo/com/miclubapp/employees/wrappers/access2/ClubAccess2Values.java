/*
 * Jackson-mapped key and value pair; unknown JSON properties are skipped during mapping.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Values {

    @JsonProperty("Campo")
    public String key;

    @JsonProperty("Valor")
    public String value;
}
