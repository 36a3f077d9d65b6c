/*
 * Holds one authorization record tied to a student. Jackson fills it from JSON by key, Android
 * rebuilds it from a Parcel, and ClubListable getters turn its fields into the text and image of a
 * list row. writeToParcel and readFromParcel must list the fields in the same order, because a
 * Parcel is read back by position, not by name. getJsonFormat sends back only the document and
 * name as a small JSON object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON keys with no matching field are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolAuth implements Parcelable, ClubListable {

    @JsonProperty("IDAutorizacionSalida")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("NumeroDocumento")
    public  String document;
    @JsonProperty("FechaInicio")
    public  String initDate;
    @JsonProperty("FechaFin")
    public String endDate;
    @JsonProperty("IDEstudiante")
    public String idStudent;
    @JsonProperty("NombreEstudiante")
    public String studentName;
    @JsonProperty("Foto")
    public String photo;
    @JsonProperty("Dias")
    public List<String> days;

    public SchoolAuth (String name, String document){
        this.name = name;
        this.document = document;
    }

    /**
     * Jackson uses this no-argument constructor to create the instance before it assigns the
     * annotated fields.
     */
    public SchoolAuth(){

    }
    public SchoolAuth (Parcel in){
        readFromParcel(in);
    }

    /**
     * Android calls this creator to rebuild instances and arrays from a Parcel, for example when
     * the object is passed between screens.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public SchoolAuth createFromParcel(Parcel in) {
            return new SchoolAuth(in);
        }

        @Override
        public SchoolAuth[] newArray(int size) {
            return new SchoolAuth[size];
        }
    } ;
     @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The nine writes here set the exact order that readFromParcel reads back.
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(document);
        parcel.writeString(initDate);
        parcel.writeString(endDate);
        parcel.writeString(idStudent);
        parcel.writeString(studentName);
        parcel.writeString(photo);
        parcel.writeStringList(days);

    }
     private void readFromParcel(Parcel in){
         id = in.readString();
         name = in.readString();
         document = in.readString();
         initDate = in.readString();
         endDate = in.readString();
         idStudent = in.readString();
         studentName = in.readString();
         photo = in.readString();
         // readStringList fills a list that already exists, so a new empty ArrayList is created
         // first.
         days = new ArrayList<String>();
         in.readStringList(days);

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
        return photo;
    }

    @Override
    public String getText1() {
        return studentName;
    }

    @Override
    public String getText2() {
        // String concatenation turns a null name into the text "null" instead of throwing.
        return "Autorización a nombre de: "+name;
    }

    @Override
    public String getText3() {
        return "Fecha inicial:"+initDate;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return "Fecha final:"+endDate;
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

    /**
     * The argument is ignored, so getListCellType keeps returning 0.
     */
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
    public String getJsonFormat(){
        // JSONObject.quote escapes quotes and backslashes, so document 12 and name A B give
        // {"NumeroDocumento":"12", "Nombre":"A B"}.
        return "{"+"\"NumeroDocumento\":"+JSONObject.quote(document)+", \"Nombre\":"+JSONObject.quote(name)+"}";
    }
}
