/*
 * Jackson-mapped log record of a guest's entry flag, entry and exit dates and extra data. It is
 * also Parcelable, so it can travel in an Intent or Bundle. The fields are written and read as
 * four strings in one fixed order.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLogGuest implements Parcelable {

    // "S" when the record is an entry, otherwise an exit
    @JsonProperty("Ingreso")
    public String entry;
    @JsonProperty("FechaIngreso")
    public String entryDate;
    @JsonProperty("FechaSalida")
    public String exitDate;
    @JsonProperty("OtrosDatos")
    public String otherData;

    public ClubLogGuest() {
    }

    /**
     * Reads in the same order that writeToParcel writes; a field added to one must be added at the
     * same place in the other.
     */
    public ClubLogGuest(Parcel in) {
        entry = in.readString();
        entryDate = in.readString();
        exitDate = in.readString();
        otherData = in.readString();
    }

    // after registering an entry (true) or an exit
    public void setRegister(boolean register) {
        // false stores "N".
        entry = register ? "S" : "N";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entry);
        dest.writeString(entryDate);
        dest.writeString(exitDate);
        dest.writeString(otherData);
    }

    /**
     * Rebuilds records through the Parcel constructor and creates typed arrays of the requested
     * size.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubLogGuest createFromParcel(Parcel in) {
            return new ClubLogGuest(in);
        }

        public ClubLogGuest[] newArray(int size) {
            return new ClubLogGuest[size];
        }
    };
}
