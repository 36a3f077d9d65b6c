/*
 * Holds a lost-object status id and name. Jackson fills them from IDEstadoObjetosPerdidos and
 * Nombre, and the object is passed between Android components as a Parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjStatus implements Parcelable {

    @JsonProperty("IDEstadoObjetosPerdidos")
    public String id;
    @JsonProperty("Nombre")
    public String name;

    public MissingObjStatus() {
    }

    /**
     * Reads id before name, the order writeToParcel uses; changing one side alone swaps the
     * values.
     */
    public MissingObjStatus(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * CREATOR is the factory Android uses to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public MissingObjStatus createFromParcel(Parcel in) {
            return new MissingObjStatus(in);
        }

        @Override
        public MissingObjStatus[] newArray(int size) {
            return new MissingObjStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
    }
}
