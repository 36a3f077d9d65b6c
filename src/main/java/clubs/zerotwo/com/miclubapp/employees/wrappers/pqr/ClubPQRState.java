/*
 * Jackson-mapped status with its id and name; any other JSON property is ignored during mapping.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.pqr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRState {

    @JsonProperty("IDPqrEstado")
    public String idStatus;

    @JsonProperty("Nombre")
    public String name;
}
