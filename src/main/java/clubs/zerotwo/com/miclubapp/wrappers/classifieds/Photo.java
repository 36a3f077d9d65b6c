/*
 * A single photo reference from the JSON key Foto that can be passed through a Parcel. The typed
 * Creator lets Parcel readers get Photo objects without casts.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Photo implements Parcelable {

    @JsonProperty("Foto")            public String photo;

    public Photo() {

    }

    public Photo(Parcel parcel) {
        // Reads back the one string that writeToParcel writes; a null photo comes back as null.
        photo = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
