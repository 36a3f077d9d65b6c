/*
 * Holds one follow-up entry of a PQR, parsed by Jackson from JSON: who answered, when, the reply
 * text, a status and the attached file names. The ClubListable overrides show the date, reply and
 * responder as list texts. The Parcelable part writes and reads the same fields in one order, so
 * ClubPQR can nest a typed list of these.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pqrs;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPQRAnswer implements ClubListable, Parcelable {

    @JsonProperty("IDDetallePqr")
    public String idPQRDetail;

    @JsonProperty("UsuarioResponde")
    public String userAnswered;

    @JsonProperty("Estado")
    public String status;

    @JsonProperty("FechaRespuesta")
    public String date;

    @JsonProperty("RespuestaPqr")
    public String comment;

    /**
     * Plain strings, parcelled with writeStringList rather than as a typed list.
     */
    @JsonProperty("Archivos")
    public List<String> files;

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubPQRAnswer createFromParcel(Parcel source) {
            return new ClubPQRAnswer(source);
        }

        @Override
        public ClubPQRAnswer[] newArray(int size) {
            return new ClubPQRAnswer[size];
        }
    };

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return date;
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
        return userAnswered;
    }

    @Override
    public void setText3(String avalaibleShowText) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        // Every answer reports itself as available, and no status check is made here, unlike
        // ClubPQR.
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
    public void setListCellType(int cellType) {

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

    public ClubPQRAnswer(){}

    public ClubPQRAnswer(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must mirror readFromParcel, with files going last as a string list.
        parcel.writeString(idPQRDetail);
        parcel.writeString(userAnswered);
        parcel.writeString(status);
        parcel.writeString(date);
        parcel.writeString(comment);
        parcel.writeStringList(files);
    }

    private void readFromParcel(Parcel parcel) {
        this.idPQRDetail = parcel.readString();
        this.userAnswered = parcel.readString();
        this.status = parcel.readString();
        this.date = parcel.readString();
        this.comment = parcel.readString();
        // Allocated before readStringList fills it, so files is non-null after unparcelling.
        this.files = new ArrayList<String>();
        parcel.readStringList(this.files);
    }

}
