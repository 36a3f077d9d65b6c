/*
 * Document type with a numeric id and a name taken from the JSON keys IDTipoDocumento and Nombre,
 * which can be passed through a Parcel; unknown JSON keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDocumentType implements Parcelable {

    @JsonProperty("IDTipoDocumento")
    public int id;
    @JsonProperty("Nombre")
    public String name;

    public ClubDocumentType() {
    }

    public ClubDocumentType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public ClubDocumentType(Parcel in) {
        // Reading id and then name mirrors the order in writeToParcel; if the two orders differ,
        // unparcelling gives wrong values.
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    /**
     * Unmarshalling entry point that Android looks up by the field name CREATOR.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubDocumentType createFromParcel(Parcel in) {
            return new ClubDocumentType(in);
        }

        public ClubDocumentType[] newArray(int size) {
            return new ClubDocumentType[size];
        }
    };
}
