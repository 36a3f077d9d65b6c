package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Resultado de buscar un documento: una invitacion normal o una autorizacion de salida escolar
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessResponse {

    /**
     * A key missing from the JSON leaves its field null. Unknown keys are ignored.
     */
    @JsonProperty("Invitacion")
    public ClubDocumentAccess normalGuest;
    @JsonProperty("AutorizacionSalida")
    public SchoolStudentAccess schoolGuest;
}
