/*
 * Holds one service id read from the IDServicio key and carries it between Android components as a
 * Parcelable that writes and reads that single string.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.multiple;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResAssociatedService implements Parcelable {

    @JsonProperty("IDServicio")
    public String id;

    public ClubResAssociatedService() {
    }

    /**
     * Reads back the one string that writeToParcel writes.
     */
    public ClubResAssociatedService(Parcel in) {
        id = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubResAssociatedService createFromParcel(Parcel in) {
            return new ClubResAssociatedService(in);
        }

        @Override
        public ClubResAssociatedService[] newArray(int size) {
            return new ClubResAssociatedService[size];
        }
    };

    /**
     * 0 means the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
