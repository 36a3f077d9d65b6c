/*
 * Jackson target for a request type, mapping IDTipoPqr to id and Nombre to name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRSType {

    @JsonProperty("IDTipoPqr")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
