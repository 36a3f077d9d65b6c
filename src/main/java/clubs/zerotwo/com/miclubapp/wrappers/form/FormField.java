/*
 * Describes one form field from JSON with its id, name, type, required flag and list of allowed
 * values. Two extra fields carry the user's current choice. Only the JSON-backed data goes through
 * the parcel and the selection is not written, so a copy rebuilt from a parcel starts with no
 * selection. cleanData resets the selection between uses.
 */
package clubs.zerotwo.com.miclubapp.wrappers.form;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FormField implements Parcelable{

    /**
     * JsonAlias only adds an accepted input name for reading, so IDCampo fills id while the field
     * keeps its own name when written out.
     */
    @JsonAlias("IDCampo")
    public String id;

    @JsonAlias("Nombre")
    public String name;

    @JsonAlias("TipoCampo")
    public String type;


    @JsonProperty("Obligatorio")
    public String required;

    @JsonProperty("Valores")
    public List<FormValue> values;

    public String valueSelectedString;
    public List<FormValue> valueSelected;

    public FormField(){

    }

    /**
     * Leaves the text selection as an empty string but the list as null, so callers must check
     * valueSelected for null.
     */
    public void cleanData(){
        valueSelectedString = "";
        valueSelected = null;
    }


    public FormField(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        dest.writeString(this.required);
        dest.writeTypedList(this.values);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.type = in.readString();
        this.required = in.readString();
        // The list is created before it is filled, so values is non-null once read from a parcel.
        this.values = new ArrayList<>();
        in.readTypedList(this.values, FormValue.CREATOR);
    }


    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public FormField createFromParcel(Parcel source) {
            return new FormField(source);
        }

        @Override
        public FormField[] newArray(int size) {
            return new FormField[size];
        }
    };


    /**
     * Only "S" in any letter case counts as required, and null or empty text means optional.
     */
    public boolean isRequired() {
        if (TextUtils.isEmpty(required)) {
            return false;
        } else return required.equalsIgnoreCase("S");
    }


    /**
     * Joins the idAnswer of each selected value with commas, so ids 3 and 7 give "3,7", and no
     * selection gives an empty string. Whether the growing string is empty decides when to add a
     * separator.
     */
    private String getValuesIds() {

        String ids = "";

        if (this.valueSelected == null || this.valueSelected.size() == 0)
            return ids;

        for (FormValue formValue :  this.valueSelected) {

            if (!TextUtils.isEmpty(ids))
                ids += ",";
            ids += formValue.idAnswer;

        }


        return ids;
    }

}
