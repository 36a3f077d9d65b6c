/*
 * Holds one account holder's id and name together with a nested list of SchoolStudent entries,
 * filled by Jackson from JSON and carried between Android components as a Parcel. The students
 * travel inside the same parcel as typed entries, so SchoolStudent must itself be Parcelable and
 * expose CREATOR for readFromParcel to rebuild them. In a ClubListable list only the name is
 * supplied as text; the other getters return null, 0 or fixed flags.
 */
package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudentResponse implements ClubListable, Parcelable {

    @JsonProperty("IDSocio")
    public String id;
    @JsonProperty("Socio")
    public  String name;
    @JsonProperty("Estudiantes")
    public List<SchoolStudent> students;

    public SchoolStudentResponse(){

    }

    public SchoolStudentResponse(Parcel in){
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public SchoolStudentResponse createFromParcel(Parcel in) {
            return new SchoolStudentResponse(in);
        }

        @Override
        public SchoolStudentResponse[] newArray(int size) {
            return new SchoolStudentResponse[size];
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
        parcel.writeTypedList(students);

    }
    private void readFromParcel(Parcel in){
        id = in.readString();
        name = in.readString();
        // readTypedList appends into a list supplied by the caller, so the list is created first,
        // and each entry is rebuilt through SchoolStudent.CREATOR.
        students = new ArrayList<>();
        in.readTypedList(students, SchoolStudent.CREATOR);

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean availableValue) {

    }
}
