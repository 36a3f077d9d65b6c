/*
 * Holds one club entry read from JSON by Jackson, which ignores unknown keys, and passes it
 * between Android components as a Parcelable. The parcel methods write and read the same five
 * strings and the nested field list in one fixed order. The nested list is rebuilt through
 * ClubField's creator. getValuesForm joins the post data of the nested fields into one bracketed
 * string.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchange implements Parcelable {

    @JsonProperty("IDListaClubes")
     public String id;

    @JsonProperty("Nombre")
     public String name;

    @JsonProperty("DiaMinimo")
     public String minDay;

    @JsonProperty("DiaMaximo")
     public String maxDay;

    @JsonProperty("SecuenciaDia")
     public String seqDay;

    @JsonProperty("CampoFormulario")
     public List<ClubField> fields;


    public ClubExchange() {

    }



    /**
     * Relies on readFromParcel reading values in exactly the order writeToParcel wrote them, so a
     * new value must be added to both methods at the same position.
     */
    public ClubExchange(Parcel in) {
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
        dest.writeString(this.minDay);
        dest.writeString(this.maxDay);
        dest.writeString(this.seqDay);
        dest.writeTypedList(this.fields);
    }

    private void readFromParcel(Parcel in) {
       this.id = in.readString();
        this.name = in.readString();
        this.minDay = in.readString();
        this.maxDay = in.readString();
        this.seqDay = in.readString();
        // A fresh list is created before it is filled, so fields is non-null after reading from a
        // parcel.
        this.fields = new ArrayList<>();
        in.readTypedList(this.fields, ClubField.CREATOR);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubExchange createFromParcel(Parcel source) {
            return new ClubExchange(source);
        }

        @Override
        public ClubExchange[] newArray(int size) {
            return new ClubExchange[size];
        }
    };


    /**
     * Any code that renders the object as text shows only the club name, or null when no name came
     * in.
     */
    public String toString() {
       return  this.name;
    }


    /**
     * Example: two fields whose post data are a and b give "[a,b]", and a null or empty list gives
     * "[]". A comma is added only once something follows the opening bracket.
     */
    public String getValuesForm() {
        if (this.fields == null)
            return "[]";

        String valuesForm = "[";

        for (ClubField field : this.fields) {

            if (!valuesForm.equals("["))
                valuesForm += ",";

            valuesForm += field.getDataExchangePost();

        }

        return valuesForm + "]";

    }

}
