/*
 * Holds a student's id, name, type and grade. Jackson reads them from IDEstudiante, Nombre, Tipo
 * and Curso, and the object is sent between Android components as a Parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudent implements Parcelable {

    @JsonProperty("IDEstudiante")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Tipo")
    public String type;
    @JsonProperty("Curso")
    public String grade;

    public SchoolStudent() {
    }

    /**
     * Reads id, name, type and grade in the order writeToParcel writes them; a new field has to be
     * added at the same position on both sides.
     */
    public SchoolStudent(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        grade = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild one student or an array of them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public SchoolStudent createFromParcel(Parcel in) {
            return new SchoolStudent(in);
        }

        @Override
        public SchoolStudent[] newArray(int size) {
            return new SchoolStudent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(type);
        parcel.writeString(grade);
    }
}
