/*
 * Field name and value pair of a member's event, read by Jackson from Campo and Valor and passed
 * between components as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyEventField implements Parcelable {

    @JsonProperty("Campo")
    public String field;

    @JsonProperty("Valor")
    public String value;

    /**
     * Empty constructor for Jackson, which then sets the two public fields.
     */
    public ClubMyEventField() {
    }

    /**
     * Reads field before value, mirroring writeToParcel; both sides must keep this order.
     */
    public ClubMyEventField(Parcel in) {
        field = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.field);
        dest.writeString(this.value);
    }

    /**
     * Rebuilds instances through the Parcel constructor when the framework unparcels this type.
     */
    public static final Creator<ClubMyEventField> CREATOR = new Creator<ClubMyEventField>() {
        public ClubMyEventField createFromParcel(Parcel source) {
            return new ClubMyEventField(source);
        }

        public ClubMyEventField[] newArray(int size) {
            return new ClubMyEventField[size];
        }
    };
}
