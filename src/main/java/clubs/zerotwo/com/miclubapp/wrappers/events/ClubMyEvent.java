/*
 * Represents an event the member has already signed up for, with payment details, a QR string and
 * a list of ClubMyEventField data; Jackson reads it from JSON, and it can be parceled. As a
 * ClubListable it shows the title, a labelled payment date and the payment message as three text
 * lines, with no image, tag or fourth line. Its setters are empty, so list state cannot be changed
 * through them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMyEvent implements Parcelable, ClubListable {

    @JsonProperty("IDEvento")
    public String idEvent;

    @JsonProperty("Evento")
    public String title;

    /**
     * Kept as the raw server string; no boolean helper in this class reads it.
     */
    @JsonProperty("PagadaOnline")
    public String isPayOnline;

    @JsonProperty("FechaTransaccion")
    public String datePay;

    @JsonProperty("MensajeTransaccion")
    public String messagePay;

    @JsonProperty("QR")
    public String QR;

    @JsonProperty("Datos")
    public List<ClubMyEventField> data;

    public ClubMyEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match readFromParcel, which reads by position; data is written last as
     * a typed list of ClubMyEventField.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idEvent);
        dest.writeString(this.title);
        dest.writeString(this.isPayOnline);
        dest.writeString(this.datePay);
        dest.writeString(this.messagePay);
        dest.writeString(this.QR);
        dest.writeTypedList(this.data);
    }

    public ClubMyEvent(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        public ClubMyEvent createFromParcel(Parcel source) {
            return new ClubMyEvent(source);
        }

        public ClubMyEvent[] newArray(int size) {
            return new ClubMyEvent[size];
        }
    };

    private void readFromParcel(Parcel in) {
        idEvent = in.readString();
        title = in.readString();
        isPayOnline = in.readString();
        datePay = in.readString();
        messagePay = in.readString();
        QR = in.readString();
        // A new list receives the entries; ClubMyEventField.CREATOR rebuilds each one.
        data = new ArrayList<>();
        in.readTypedList(data, ClubMyEventField.CREATOR);
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return title;
    }

    @Override
    public String getText2() {
        // A fixed label is put in front, so a null datePay shows as the text null after the label.
        return "Fecha pago: " + datePay;
    }

    @Override
    public String getText3() {
        return messagePay;
    }

    /**
     * Empty, so getText3 keeps returning messagePay whatever is set.
     */
    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Unlike ClubEvents, reports the item as not available, while button 2 still reports
     * available.
     */
    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String button2Text) {

    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }
}
