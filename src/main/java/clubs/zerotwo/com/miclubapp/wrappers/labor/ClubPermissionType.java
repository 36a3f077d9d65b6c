/*
 * Jackson target for a permission reason, mapping IDMotivo to id and Nombre to name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPermissionType {

    @JsonProperty("IDMotivo")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
