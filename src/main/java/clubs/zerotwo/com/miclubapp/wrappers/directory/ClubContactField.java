/*
 * Name, value and icon of one directory contact field. It is read by Jackson from Nombre, Valor
 * and Icono, or built directly with the three-argument constructor, and carried between components
 * as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.wrappers.directory;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContactField implements Parcelable {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Valor")
    public String value;
    @JsonProperty("Icono")
    public String icon;

    /**
     * The empty constructor lets Jackson create the object before filling its fields.
     */
    public ClubContactField() {
    }

    public ClubContactField(String name, String value, String icon) {
        this.name = name;
        this.value = value;
        this.icon = icon;
    }

    /**
     * The order here must match writeToParcel: name, value, icon. A mismatch would not throw; it
     * would swap values on the receiving side.
     */
    public ClubContactField(Parcel in) {
        name = in.readString();
        value = in.readString();
        icon = in.readString();
    }

    public static final Creator<ClubContactField> CREATOR = new Creator<ClubContactField>() {
        @Override
        public ClubContactField createFromParcel(Parcel in) {
            return new ClubContactField(in);
        }

        @Override
        public ClubContactField[] newArray(int size) {
            return new ClubContactField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeString(icon);
    }
}
