/*
 * Holds a single name read from the JSON key Nombre and passes it between Android components as a
 * Parcelable; unknown JSON keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessVehicleType implements Parcelable {

    @JsonProperty("Nombre")
    public String name;

    public ClubAccessVehicleType() {
    }

    public ClubAccessVehicleType(Parcel in) {
        // Reads back only the one string that writeToParcel writes; if fields are added, both
        // methods must keep the same order.
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubAccessVehicleType createFromParcel(Parcel in) {
            return new ClubAccessVehicleType(in);
        }

        public ClubAccessVehicleType[] newArray(int size) {
            return new ClubAccessVehicleType[size];
        }
    };
}
