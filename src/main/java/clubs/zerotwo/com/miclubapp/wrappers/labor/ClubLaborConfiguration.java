/*
 * Holds the server configuration for the labor module, which covers vacations, compensatory days,
 * permissions, statements and certificates. For each section it carries a visibility flag string,
 * an icon, a display name and an int order, plus the option lists used by the vacation, permission
 * and certificate forms. getTitleModule turns a numeric module id into the matching display name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborConfiguration {

    @JsonProperty("Certificado")
    public String showCertifieds;

    @JsonProperty("Compensatorio")
    public String showCompensatoryDays;

    @JsonProperty("Vacaciones")
    public String showVacations;

    @JsonProperty("Permisos")
    public String showPermissions;

    @JsonProperty("Extracto")
    public String showStatements;

    @JsonProperty("CertificadoIcono")
    public String iconCertifieds;

    /**
     * Order fields are ints, so Jackson leaves them at 0 when the JSON omits them.
     */
    @JsonProperty("CertificadoOrden")
    public int orderCertifieds;

    @JsonProperty("CertificadoNombre")
    public String labelCertifieds;

    @JsonProperty("CompensatorioIcono")
    public String iconCompensatory;

    @JsonProperty("DiasCompensatorio")
    public int compensatoryDays;

    @JsonProperty("CompensatorioNombre")
    public String labelCompensatory;

    @JsonProperty("CompesatorioOrden")
    public int orderCompensatory;

    @JsonProperty("VacacionesIcono")
    public String iconVacations;

    @JsonProperty("VacacionesOrden")
    public int orderVacations;

    @JsonProperty("VacacionesNombre")
    public String labelVacations;

    @JsonProperty("PermisosIcono")
    public String iconPermissions;

    @JsonProperty("PermisosOrden")
    public int orderPermissions;

    @JsonProperty("PermisosNombre")
    public String labelPermissions;

    @JsonProperty("ExtractoIcono")
    public String iconStatements;

    @JsonProperty("ExtractoOrden")
    public int orderStatements;

    @JsonProperty("ExtractoNombre")
    public String labelStatements;

    @JsonProperty("TipoCertificado")
    public List<ClubCertifiedType> certifiedType;

    @JsonProperty("VacacionesPeriodo")
    public List<ClubLaborVacations> vacations;

    @JsonProperty("MotivoPermiso")
    public List<ClubPermissionType> permissionsType;

    @JsonProperty("LabelMisPermisos")
    public String labelMyPermissions;

    /**
     * Despite sharing a name with the showVacations flag field, this method ignores that string
     * and returns true only when the vacation period list is non-null and non-empty.
     */
    public boolean showVacations() {
        if (vacations != null && vacations.size() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Maps ids "1" to "5" to the vacations, compensatory, permissions, statements and certificates
     * labels in that order; for example "3" returns labelPermissions, while null, empty or any
     * other id such as "6" returns null.
     */
    public String getTitleModule(String moduleId) {
        if(!TextUtils.isEmpty(moduleId)) {
            if(moduleId.equals("1")) {
                return labelVacations;
            }

            if(moduleId.equals("2")) {
                return labelCompensatory;
            }

            if(moduleId.equals("3")) {
                return labelPermissions;
            }

            if(moduleId.equals("4")) {
                return labelStatements;
            }

            if(moduleId.equals("5")) {
                return labelCertifieds;
            }
        }

        return null;
    }

}
