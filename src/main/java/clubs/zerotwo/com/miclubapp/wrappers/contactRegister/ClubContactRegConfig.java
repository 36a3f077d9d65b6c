/*
 * Contact-register settings from JSON: two labels and two lists of ClubField, one for the form and
 * one for contacts. getValuesForm joins the answers of the form fields into one bracketed string.
 */
package clubs.zerotwo.com.miclubapp.wrappers.contactRegister;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContactRegConfig {

    @JsonProperty("LabelRegistro")
    public String registerLabel;

    @JsonProperty("LabelBuscador")
    public String searchLabel;

    @JsonProperty("CamposFormulario")
    public List<ClubField> fieldsForm;

    @JsonProperty("CamposContacto")
    public List<ClubField> fieldsContacts;

    /**
     * Devuelve un string en formato [valor1,valor2,...] con las respuestas del formulario
     */
    public String getValuesForm() {
        if (fieldsForm == null)
            return "[]";
        // A comma goes before every entry except the first: answers a and b give [a,b], and an
        // empty list gives [].
        String values = "[";
        for (ClubField field : fieldsForm) {
            if (!values.equals("["))
                values += ",";
            values += field.getRegisterContactValues();
        }
        return values + "]";
    }
}
