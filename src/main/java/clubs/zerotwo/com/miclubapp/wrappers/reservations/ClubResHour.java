/*
 * Holds one time slot of a reservation schedule: the hour, availability flag, guest counts,
 * reservation ids and the text shown for a reserved slot. Jackson fills it from JSON, and it moves
 * between components as a Parcel. In a list it shows the hour as its first text and the
 * availability text as its third. Unlike the element types, the text set through setText3 is
 * parceled, so it survives being passed to another screen.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResHour implements ClubListable,
        Parcelable{
    //Variables;
    @JsonProperty("Disponible")
    public String available;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("NumeroInvitadoClub")
    public String membersNumber;
    @JsonProperty("NumeroInvitadoExterno")
    public String guestNumber;
    @JsonProperty("GMT")
    public String GMT;
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("PermiteRepeticion")
    public String repeatReservation;
    @JsonProperty("IDDisponibilidad")
    public String idRepeatReservation;
    //Others
    @JsonProperty("Socio")
    public String reservedShowText;
    //Available Text
    public String avalaibleShowText;
    //Constructors;
    public ClubResHour() {
    }

    public ClubResHour(final Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Builds a slot holding only an hour. With available null, the slot reports not available, and
     * the list shows just the hour.
     */
    public ClubResHour(String fixedHour) {
        this.hour = fixedHour;
    }
    //Methods;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Starts with available rather than hour and includes avalaibleShowText. readFromParcel
        // reads the same ten strings in this order.
        dest.writeString(available);
        dest.writeString(hour);
        dest.writeString(reservedShowText);
        dest.writeString(avalaibleShowText);
        dest.writeString(membersNumber);
        dest.writeString(guestNumber);
        dest.writeString(repeatReservation);
        dest.writeString(idRepeatReservation);
        dest.writeString(GMT);
        dest.writeString(idReservation);
    }

    // BEGIN SECTION READERS
    protected void readFromParcel(Parcel parcel) {
        this.available = parcel.readString();
        this.hour = parcel.readString();
        this.reservedShowText = parcel.readString();
        this.avalaibleShowText = parcel.readString();
        this.membersNumber = parcel.readString();
        this.guestNumber = parcel.readString();
        this.repeatReservation = parcel.readString();
        this.idRepeatReservation = parcel.readString();
        this.GMT = parcel.readString();
        this.idReservation = parcel.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubResHour createFromParcel(Parcel source) {
            return new ClubResHour(source);
        }

        @Override
        public ClubResHour[] newArray(int size) {
            return new ClubResHour[size];
        }
    };
    // END SECTION READERS

    //LIST OBJECT
    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        // The hour string fills the first text slot as given, with no formatting.
        return hour;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        // Returns the text from setText3, or the value restored from a Parcel.
        return avalaibleShowText;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getReservedText() {
        return reservedShowText;
    }

    @Override
    public boolean isListableAvailable() {
        // Returns true only for "S" in any case; null, empty or any other value gives false.
        if(TextUtils.isEmpty(available)) {
            return false;
        }
        if(available.equalsIgnoreCase("S")) {
            return true;
        }
        return false;
    }

    @Override
    public void setListableAvailable( boolean avalaible ) {
        this.available = avalaible ? "S" : "N";
    }

    @Override
    public String getAvalaibleText() {
        // Returns null even when getText3 has text; the slot exposes that text only through
        // getText3.
        return null;
    }

    @Override
    public void setText3( String text ) {
        this.avalaibleShowText = text;
    }

    @Override
    public int getListCellType() {
        // Always 0; setListCellType ignores its argument.
        return 0;
    }

    @Override
    public void setListCellType( int cellType ) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }


    @Override
    public void setButton2Text( String textToSet ) {
        //Not implemented yet
    }

    @Override
    public boolean isButton2Available() {
        // Always true for a time slot.
        return true;
    }

}
