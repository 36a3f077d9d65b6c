/*
 * Maps the access configuration JSON onto public fields and skips unknown keys, so extra server
 * keys do not break parsing. Flag values stay raw strings and nothing here parses them. Two
 * helpers work over the question lists: getValuesForm joins each guest question's form text into
 * one bracketed string, and cleanFields resets the answers on both guest and general questions.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Iterator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ClubAccess2Configuration {

    @JsonProperty("PermiteInvitacionPortero")
    public String allowGuestInvitation;

    @JsonProperty("PintarEstadoSalidaEntrada")
    public String allowPaintStateEntry;

    @JsonProperty("PermiteRegistrarSinEstado")
    public String allowRegisterWithoutState;

    @JsonProperty("IntroduccionBuscador")
    public String labelRegisterIntro;

    @JsonProperty("LabelRegistroObjeto")
    public String labelObjectRegister;

    @JsonProperty("LabelCampo1RegistroObjeto")
    public String labelField1Object;

    @JsonProperty("LabelCampo2RegistroObjeto")
    public String labelField2Object;

    @JsonProperty("PermiteRegistroObjetos")
    public String allowRegisterObjects;

    @JsonProperty("LabelBuscador")
    public String hintRegister;

    @JsonProperty("PreguntasGenerales")
    public List<ClubConditionalField> generalFields;

    @JsonProperty("PreguntasInvitado")
    public List<ClubField> guestFields;

    @JsonProperty("TipoObjetos")
    public List<ClubAccess2TypeObjects> typeObjects;

    @JsonProperty("TipoBoton")
    public String buttonType;

    /**
     * Devuelve un string en formato [valor1,valor2,...] con el formulario de cada campo del invitado
     */
    public String getValuesForm() {
        // A missing list gives the literal "[]" rather than null.
        if (guestFields == null)
            return "[]";
        String values = "[";
        for (ClubField field : guestFields) {
            // A comma goes before every form except the first, so two fields giving a and b yield
            // [a,b].
            if (values.equals("[")) {
                values+=field.getVaccineForm();
            }else{
                values+=","+field.getVaccineForm();
            }
        }
        values+="]";
        return values;
    }

    /**
     * Returns false in every case, so the result carries no information. Guest questions get
     * valueSelected set to an empty string, while general questions clear themselves through their
     * own cleanValues.
     */
    public boolean cleanFields() {
        if (guestFields != null) {
            Iterator<ClubField> fields = guestFields.iterator();
            while (fields.hasNext()) {
                fields.next().valueSelected = "";
            }
        }
        if (generalFields != null) {
            for (ClubConditionalField field : generalFields) {
                field.cleanValues();
            }
        }
        return false;
    }
}
