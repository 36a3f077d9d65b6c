/*
 * Holds one PQR record as parsed from server JSON, together with its follow-up answers, and lets
 * it move between Android components as a parcel. Jackson fills the annotated public fields and
 * skips unknown keys. The ClubListable overrides then expose the subject, comment, status, date
 * and file as the texts and image of a list cell. Parcelling writes and reads the same fields in
 * one fixed order, with the answers nested as ClubPQRAnswer parcels.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are ignored, so extra server fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQR implements ClubListable, Parcelable {

    public final static int MY_PQR = 0;
    public final static int MEMBER_PQR = 1;
    public final static int EMPLOYEE_PQR = 2;

    @JsonProperty("IDPqr")
    public String idPQR;

    @JsonProperty("IDArea")
    public String idArea;

    @JsonProperty("NombreArea")
    public String nameArea;

    @JsonProperty("Tipo")
    public String type;

    @JsonProperty("Asunto")
    public String subject;

    @JsonProperty("Comentario")
    public String comment;

    @JsonProperty("Archivo")
    public String file;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Estado")
    public String status;

    @JsonProperty("IDPqrEstado")
    public String idStatus;

    /**
     * Each element is a ClubPQRAnswer, and the list is nested into the parcel through that class's
     * CREATOR.
     */
    @JsonProperty("Seguimiento")
    public List<ClubPQRAnswer> answers;

    public int typePqr;

    /**
     * Rebuilds instances from a parcel; createFromParcel reads the fields in the same order
     * writeToParcel wrote them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubPQR createFromParcel(Parcel source) {
            return new ClubPQR(source);
        }

        @Override
        public ClubPQR[] newArray(int size) {
            return new ClubPQR[size];
        }
    };

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImage() {
        return file;
    }

    @Override
    public String getText1() {
        return subject;
    }

    @Override
    public String getText2() {
        return comment;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getText3() {
        return status;
    }

    @Override
    public void setText3(String avalaibleShowText) {

    }

    @Override
    public String getText4() {
        return date;
    }

    @Override
    public boolean isListableAvailable() {
        // Only a status equal to "Cerrado", ignoring case, makes the item unavailable: "CERRADO"
        // gives false, and any other text gives true.
        if (status.equalsIgnoreCase("Cerrado"))
            return false;
        else
            return true;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public void setButton2Text(String s) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setListCellType(int cellType) {

    }

    public ClubPQR(){}

    public ClubPQR(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here must match readFromParcel field for field. A new field has to go at
        // the same position in both, or every later value shifts into the wrong field.
        parcel.writeString(idPQR);
        parcel.writeString(idArea);
        parcel.writeString(nameArea);
        parcel.writeString(type);
        parcel.writeString(subject);
        parcel.writeString(comment);
        parcel.writeString(file);
        parcel.writeString(date);
        parcel.writeString(status);
        parcel.writeString(idStatus);
        // Each answer is written with its own writeToParcel as part of a typed list.
        parcel.writeTypedList(answers);
        parcel.writeInt(typePqr);
    }

    private void readFromParcel(Parcel parcel) {
        this.idPQR = parcel.readString();
        this.idArea = parcel.readString();
        this.nameArea = parcel.readString();
        this.type = parcel.readString();
        this.subject = parcel.readString();
        this.comment = parcel.readString();
        this.file = parcel.readString();
        this.date = parcel.readString();
        this.status = parcel.readString();
        this.idStatus = parcel.readString();
        // A fresh list is created first so that readTypedList has a target, which leaves answers
        // non-null after unparcelling.
        this.answers = new ArrayList<ClubPQRAnswer>();
        parcel.readTypedList(this.answers, ClubPQRAnswer.CREATOR);
        // Read last because typePqr was written last.
        this.typePqr = parcel.readInt();
    }

}
