/*
 * Groups the member's requests as four lists of ClubLaborPermission under the Vacaciones,
 * Certificados, Compensatorios and Permisos keys. A key absent from the JSON leaves its list null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborMyPermissions {

    @JsonProperty("Vacaciones")
    public List<ClubLaborPermission> vacations;

    @JsonProperty("Certificados")
    public List<ClubLaborPermission> certifieds;

    @JsonProperty("Compensatorios")
    public List<ClubLaborPermission> compensatories;

    @JsonProperty("Permisos")
    public List<ClubLaborPermission> permissions;
}
