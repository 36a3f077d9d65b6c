/*
 * Describes one extra input a reservation form asks for: its name, description, kind, default
 * value and whether it is required. The user's answer is held in valueSelected. Jackson parses the
 * server fields, and all seven strings, including the user's answer, travel through a Parcel.
 * isMandatory turns the "S" flag into a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResField implements Parcelable {
    //Vars
    @JsonProperty("IDServicioCampo")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    /**
     * Kept as the raw server string, with no conversion at parse time.
     */
    @JsonProperty("Tipo")
    public String type;
    @JsonProperty("Valor")
    public String value;
    @JsonProperty("Obligatorio")
    public String mandatory;
    //Selected by user
    public String valueSelected;
    //Constructors
    public ClubResField() {
    }

    public ClubResField(final Parcel parcel) {
        readFromParcel(parcel);
    }
    //Methods
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // valueSelected sits between value and mandatory in this order; readFromParcel reads the
        // same order, so the user's answer survives a Parcel round trip.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(valueSelected);
        dest.writeString(mandatory);
    }

    private void readFromParcel(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.type = parcel.readString();
        this.value = parcel.readString();
        this.valueSelected = parcel.readString();
        this.mandatory = parcel.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubResField createFromParcel(Parcel source) {
            return new ClubResField(source);
        }

        @Override
        public ClubResField[] newArray(int size) {
            return new ClubResField[size];
        }
    };
    //Gets

    public boolean isMandatory() {
        // Only "S" in any case makes the field required; null, empty or other values make it
        // optional.
        if(TextUtils.isEmpty(mandatory)) {
            return false;
        }
        return mandatory.equalsIgnoreCase("S");
    }
}
