/*
 * Question model for a club form, filled from JSON by Jackson, which accepts the id under either
 * question-id alias and skips unknown keys. It carries the question's options and its parent
 * links, and can travel between Android components as a Parcel. The view fields hold the user's
 * answer, and the two post builders turn that answer into JSON objects for submission.
 */
package clubs.zerotwo.com.miclubapp.wrappers.movility;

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
public class ClubConditionalField implements Parcelable {

    // DATA

    @JsonAlias({"IDPreguntaMovilidad", "IDPreguntaAcceso"})
    public String id;
    @JsonAlias("EtiquetaCampo")
    public String name;
    @JsonProperty("Obligatorio")
    public String required;
    @JsonAlias("TipoCampo")
    public String type;
    @JsonProperty("Valores")
    public List<ClubConditionalValue> values;
    @JsonProperty("IDPadrePregunta")
    public List<ClubConditionalParent> parents;

    // VIEW

    public List<ClubConditionalValue> valueSelected;
    public String valueSelectedString;

    public ClubConditionalField() {
    }

    public ClubConditionalField(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubConditionalField createFromParcel(Parcel in) {
            return new ClubConditionalField(in);
        }

        @Override
        public ClubConditionalField[] newArray(int size) {
            return new ClubConditionalField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order (id, name, type, required, values, parents) must match the read order in
        // readFromParcel, or the fields come back swapped.
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeString(this.required);
        parcel.writeTypedList(this.values);
        parcel.writeTypedList(this.parents);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.required = in.readString();
        // The target lists are created first because readTypedList fills an existing list.
        this.values = new ArrayList<>();
        in.readTypedList(this.values, ClubConditionalValue.CREATOR);
        this.parents = new ArrayList<>();
        in.readTypedList(this.parents, ClubConditionalParent.CREATOR);
    }

    // VIEW

    public boolean isRequired() {
        // A null or empty flag means the question is optional; only "S", in any case, makes it
        // required.
        if (TextUtils.isEmpty(required)) {
            return false;
        }
        return required.equalsIgnoreCase("S");
    }

    /**
     * Joins the selected options' idAnswer values with commas, for example ids 3 and 7 give "3,7",
     * and gives an empty string when nothing is selected.
     */
    private String getValuesIds() {
        String valuesIds = "";
        if (valueSelected == null || valueSelected.size() == 0) {
            return valuesIds;
        }
        for (ClubConditionalValue value : valueSelected) {
            if (!TextUtils.isEmpty(valuesIds)) {
                valuesIds += ",";
            }
            valuesIds += value.idAnswer;
        }
        return valuesIds;
    }

    public String getMovilityPost() {
        // The free-text answer goes through JSONObject.quote, which escapes it and wraps it in
        // quotes, while id and ValorID are inserted as they are.
        return "{ \"IDPreguntaMovilidad\":\"" + this.id + "\",\"Valor\":" + JSONObject.quote(this.valueSelectedString) + ",\"ValorID\":\"" + getValuesIds() + "\"}";
    }

    public String getAccess2Post() {
        return "{ \"IDPreguntaAcceso\":\"" + this.id + "\",\"Valor\":" + JSONObject.quote(this.valueSelectedString) + ",\"ValorID\":\"" + getValuesIds() + "\"}";
    }

    /**
     * Clears both the typed answer and the selected options.
     */
    public void cleanValues() {
        this.valueSelectedString = "";
        this.valueSelected = null;
    }
}
