/*
 * One contact entry for the contact register, made of a member id, a name and form answers;
 * toString serializes it as a JSON object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import java.util.List;

import org.json.JSONObject;

/**
 * Contacto enviado en el registro de contactos: socio (IDSocio) o externo (con sus campos)
 */
public class GuestRegisterParam {

    public String idMember;
    public String name;
    public List<ClubFieldAnswerContact> formParams;

    public GuestRegisterParam(String idMember, String name, List<ClubFieldAnswerContact> formParams) {
        this.idMember = idMember;
        this.name = name;
        this.formParams = formParams;
    }

    @Override
    public String toString() {
        // Nulls in id or name become "". A null formParams becomes []; otherwise the list prints
        // through List.toString (for an ArrayList, [a, b]), with each element from
        // ClubFieldAnswerContact.toString.
        return "{\"IDSocio\":" + JSONObject.quote(idMember) +
                ",\"Nombre\":" + JSONObject.quote(name) +
                ",\"CamposFormulario\":" + (formParams != null ? formParams.toString() : "[]") + "}";
    }
}
