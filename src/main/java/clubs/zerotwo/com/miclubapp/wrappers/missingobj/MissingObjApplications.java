/*
 * Jackson reads IDSocio and Nombre into id and name, and Parcelable carries the same two strings
 * between Android components.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjApplications implements Parcelable {

    @JsonProperty("IDSocio")
    public String id;
    @JsonProperty("Nombre")
    public String name;

    public MissingObjApplications() {
    }

    /**
     * Reads id and then name, matching the write order in writeToParcel.
     */
    public MissingObjApplications(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public MissingObjApplications createFromParcel(Parcel in) {
            return new MissingObjApplications(in);
        }

        @Override
        public MissingObjApplications[] newArray(int size) {
            return new MissingObjApplications[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
    }
}
