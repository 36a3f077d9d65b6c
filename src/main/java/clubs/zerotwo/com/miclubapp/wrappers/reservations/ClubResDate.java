/*
 * Holds one reservable date from the server with its active flag, reservation date and hour,
 * remaining time split into days, hours, minutes and seconds, a GMT value and a reservation id.
 * Jackson fills the annotated fields. The ClubListable overrides show the date and a display text,
 * and they convert availability between the "S"/"N" string and a boolean. Two display strings are
 * set from code beside the server fields. The left-time string is parcelled, but the shown
 * availability text is not.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDate implements ClubListable, Parcelable{

    @JsonProperty("Activo")
    public String available; //(S-N)

    /**
     * Written only through setText3 and read through getText3. It is not parcelled, so it is null
     * after a round trip.
     */
    public String avalaibleShowText; // se usa para mostrar un texto en el campo, es solo para presentarle al usuario

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("FechaReservar")
    public String reservationDate;

    @JsonProperty("HoraReservar")
    public String reservationHour;

    /**
     * The four remaining-time parts arrive as separate strings, not as numbers.
     */
    @JsonProperty("TiempoRestanteDias")
    public String daysTimeLeft;

    @JsonProperty("TiempoRestanteHoras")
    public String hoursTimeLeft;

    @JsonProperty("TiempoRestanteMinutos")
    public String minutsTimeLeft;

    @JsonProperty("TiempoRestanteSegundos")
    public String secondsTimeLeft;

    @JsonProperty("GMT")
    public String GMT;

    @JsonProperty("IDReserva")
    public String idReservation;

    /**
     * Private and without a JSON name; it is set and read only through setLeftTime and
     * getLeftTime.
     */
    private String sLeftTime;

    public void setLeftTime(String s) {
        this.sLeftTime = s;
    }

    public String getLeftTime() {
        return sLeftTime;
    }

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
        return null;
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
        return avalaibleShowText;
    }

    @Override
    public void setText3(String avalaibleShowText) {
        this.avalaibleShowText = avalaibleShowText;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setListableAvailable(boolean available) {
        // Stores the boolean in the server's form, "S" for true and "N" for false, so
        // isListableAvailable reads it back unchanged.
        this.available = available ? "S" : "N";
    }

    @Override
    public boolean isListableAvailable() {
        // Null or empty means unavailable. Otherwise only "S", ignoring case, counts, so "s" is
        // available and "N" is not.
        if(TextUtils.isEmpty(available)) return false;
        else return available.equalsIgnoreCase("S");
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
    public void setButton2Text(String s) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    public ClubResDate(){}

    public ClubResDate(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match readFromParcel exactly. sLeftTime sits ninth, between the
        // remaining-seconds field and GMT.
        parcel.writeString(date);
        parcel.writeString(reservationDate);
        parcel.writeString(available);
        parcel.writeString(reservationHour);
        parcel.writeString(daysTimeLeft);
        parcel.writeString(hoursTimeLeft);
        parcel.writeString(minutsTimeLeft);
        parcel.writeString(secondsTimeLeft);
        parcel.writeString(sLeftTime);
        parcel.writeString(GMT);
        parcel.writeString(idReservation);
    }

    /**
     * Protected rather than private, so subclasses can call it. It reads the eleven strings in
     * writeToParcel's order.
     */
    protected void readFromParcel(Parcel parcel) {
        this.date = parcel.readString();
        this.reservationDate = parcel.readString();
        this.available = parcel.readString();
        this.reservationHour = parcel.readString();
        this.daysTimeLeft = parcel.readString();
        this.hoursTimeLeft = parcel.readString();
        this.minutsTimeLeft = parcel.readString();
        this.secondsTimeLeft = parcel.readString();
        this.sLeftTime = parcel.readString();
        this.GMT = parcel.readString();
        this.idReservation = parcel.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubResDate createFromParcel(Parcel source) {
            return new ClubResDate(source);
        }

        @Override
        public ClubResDate[] newArray(int size) {
            return new ClubResDate[size];
        }
    };
}
