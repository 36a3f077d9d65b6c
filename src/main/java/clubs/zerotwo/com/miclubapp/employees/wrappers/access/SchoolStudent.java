/*
 * Describes one student who may leave under an exit authorization. Jackson reads it from JSON and
 * it moves between Android components as a Parcelable. It also implements ClubListable, but every
 * listable member returns a fixed value: cell type 0, both availability flags true, and null for
 * each text and image getter. The setters store nothing. The parcel methods write and read the
 * same ten fields in the same order, and nest ClubLogGuest entries through their CREATOR.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudent implements Parcelable, ClubListable {

    @JsonProperty("IDSocioAutorizacionSalida")
    public String id;
    @JsonProperty("TipoInvitacion")
    public String typeGuest;
    @JsonProperty("NombreAlumno")
    public String name;
    @JsonProperty("CursoAlumno")
    public String course;
    @JsonProperty("TipoDocumentoAlumno")
    public String docType;
    @JsonProperty("DocumentoAlumno")
    public String document;
    /**
     * initDate is filled from the FechaFin key.
     */
    @JsonProperty("FechaFin")
    public String initDate;
    @JsonProperty("FotoAlumno")
    public String photo;
    @JsonProperty("ObservacionesAlumno")
    public String comments;
    /**
     * History entries. A null list is parceled as a marker, and readFromParcel turns that marker
     * into an empty list.
     */
    @JsonProperty("Historial")
    public List<ClubLogGuest> logGuest;

    public SchoolStudent() {
    }

    public SchoolStudent(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(typeGuest);
        dest.writeString(name);
        dest.writeString(course);
        dest.writeString(docType);
        dest.writeString(document);
        dest.writeString(initDate);
        dest.writeString(photo);
        dest.writeString(comments);
        dest.writeTypedList(logGuest);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        typeGuest = in.readString();
        name = in.readString();
        course = in.readString();
        docType = in.readString();
        document = in.readString();
        initDate = in.readString();
        photo = in.readString();
        comments = in.readString();
        logGuest = new ArrayList<>();
        in.readTypedList(logGuest, ClubLogGuest.CREATOR);
    }

    /**
     * Rebuilds a student from a parcel. SchoolStudentAccess uses it to read its student list.
     */
    public static final Creator CREATOR = new Creator() {
        public SchoolStudent createFromParcel(Parcel in) {
            return new SchoolStudent(in);
        }

        public SchoolStudent[] newArray(int size) {
            return new SchoolStudent[size];
        }
    };

    /**
     * Always 0, whatever is passed to setListCellType, which discards its argument.
     */
    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {
    }

    /**
     * Every text getter returns null, so a ClubListable consumer gets no text from this type.
     */
    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Reports true even though setButton2Text keeps nothing and getTextButton2Text returns null.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String value) {
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

}
