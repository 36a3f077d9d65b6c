/*
 * Models one field of a server-driven form and the answer the user gives to it. Jackson fills it
 * from JSON, and its aliases let one class bind to the id, label and type keys of many different
 * forms. An Android Parcel carries it between components. The get…Post methods then render the id
 * and the chosen value, held in valueSelected, as a small JSON object keyed for one particular
 * form.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubField implements Parcelable {

    /**
     * Whichever of these keys the incoming JSON contains fills id.
     */
    @JsonAlias({"IDCampoFormularioEvento", "IDPregunta", "IDCampoFormularioCanje", "IDCampoFormularioInvitado", "IDCampoFormularioContratista", "IDPreguntaAcceso", "IDPreguntaDotacion", "IDCampoEditarSocio", "IDCampoContacto", "IDCampoFormulario", "IDCampo"})
    public String id;
    @JsonAlias({"EtiquetaCampo", "Nombre"})
    public String name;
    @JsonAlias({"TipoCampo", "Tipo"})
    public String type;
    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("Valores")
    public String values;

    @JsonProperty("ValorActual")
    public String valueSelected;

    @JsonProperty("PermiteEditar")
    public String allowEdit;

    @JsonProperty("ParametroEnvioPost")
    public String paramSendPost;

    /**
     * When this list is non-empty, getDataPollPost sends it in place of the single Valor.
     */
    @JsonProperty("ValoresLista")
    public List<ClubFieldOption> valuesList;

    public Object objValueSelected;

    public ClubField() {
    }

    public ClubField(String id, String name, String type, String required, String values) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.required = required;
        this.values = values;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel field for field. objValueSelected is not written,
     * so it comes back null after unparceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.required);
        dest.writeString(this.values);
        dest.writeString(this.valueSelected);
        dest.writeString(this.allowEdit);
        dest.writeString(this.paramSendPost);
        dest.writeTypedList(this.valuesList);
    }

    public ClubField(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubField createFromParcel(Parcel source) {
            return new ClubField(source);
        }

        public ClubField[] newArray(int size) {
            return new ClubField[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them. valuesList is always a new list
     * here, so it is non-null afterwards even if the sender's list was null.
     */
    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        values = in.readString();
        valueSelected = in.readString();
        allowEdit = in.readString();
        paramSendPost = in.readString();
        valuesList = new ArrayList<>();
        in.readTypedList(valuesList, ClubFieldOption.CREATOR);
    }

    /**
     * Null or empty means not required. "S" or "s" means required, and any other text, such as
     * "N", means not required.
     */
    public boolean isRequired() {
        if (TextUtils.isEmpty(required)) return false;
        return required.equalsIgnoreCase("S");
    }

    public boolean isAllowEdit() {
        if (TextUtils.isEmpty(allowEdit)) return false;
        return allowEdit.equalsIgnoreCase("S");
    }


    public String getDataContractorPost() {
        // The id is pasted between quotes unescaped, while the value goes through
        // JSONObject.quote, which adds the quotes and escapes it. For example, id 7 with value a"b
        // gives { "IDCampoFormularioContratista":"7","Valor":"a\"b"}.
        return "{ \"IDCampoFormularioContratista\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    public String getDataGuestPost() {
        return "{ \"IDCampoFormularioInvitado\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    public String getDataPost() {
        return "{ \"IDCampoFormularioEvento\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    public String getDataPollPost() {
        // Starts from the single-value form and replaces it only when options exist.
        String result = "{ \"IDPregunta\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
        if (valuesList != null && valuesList.size() > 0) {
            String response = "[";
            for (ClubFieldOption option : valuesList) {
                // A comma goes before every item except the first, found by checking whether
                // anything follows the opening bracket yet. Two options give [o1,o2].
                if (!response.equals("[")) response += ",";
                response += option.getData();
            }
            response += "]";
            result = "{ \"IDPregunta\":\"" + id + "\",\"ValoresLista\":" + response + "}";
        }
        return result;
    }

    public String getDataExchangePost() {
        return "{ \"IDCampoFormularioCanje\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    public String getProfileDataPost() {
        return "{ \"IDCampoEditarSocio\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    public String getAccesForm() {
        return "{ \"IDPreguntaAcceso\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    public String getWorkingToolsValues() {
        return "{ \"IDPreguntaDotacion\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    public String getRegisterContactValues() {
        return "{ \"IDCampoFormulario\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    public String getDeliveryForm() {
        return "{ \"IDCampo\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    /**
     * Uses the same IDCampo key as getDeliveryForm.
     */
    public String getVaccineForm() {
        return "{ \"IDCampo\":\"" + id + "\",\"Valor\":" + JSONObject.quote(valueSelected) + "}";
    }

    /**
     * Clears only valueSelected. objValueSelected and any selections inside valuesList are kept.
     */
    public void cleanData() {
        this.valueSelected = null;
    }

    /**
     * Sets valueSelected to "S" when every non-null option has a non-empty idSelection, and to ""
     * otherwise. Null entries are skipped, so an empty list or one holding only nulls gives "S". A
     * null list returns early and leaves valueSelected as it was.
     */
    public void getValuesFromOptions() {
        boolean isValid = true;
        if (valuesList == null) return;
        for (ClubFieldOption fieldOption : valuesList) {
            if (fieldOption != null) {
                if (TextUtils.isEmpty(fieldOption.idSelection)) isValid = false;
            }
        }
        this.valueSelected = isValid ? "S" : "";
    }
}
