/*
 * Holds one guest form field: Jackson maps its name from the key Campo, and valueSelected holds
 * the chosen answer. Both strings go into and out of a Parcel in the same order, so CREATOR can
 * rebuild the field.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelField implements Parcelable {

    @JsonProperty("Campo")
    public String field;

    /**
     * No JSON key maps to this field, so it is null after deserialization until code assigns it.
     */
    public String valueSelected;

    public ClubHotelField() {
    }

    public ClubHotelField(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(field);
        parcel.writeString(valueSelected);
    }

    private void readFromParcel(Parcel src) {
        field = src.readString();
        valueSelected = src.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubHotelField createFromParcel(Parcel parcel) {
            return new ClubHotelField(parcel);
        }

        @Override
        public ClubHotelField[] newArray(int size) {
            return new ClubHotelField[size];
        }
    };
}
