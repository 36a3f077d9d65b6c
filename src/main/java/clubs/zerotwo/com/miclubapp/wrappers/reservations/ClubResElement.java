/*
 * Holds one reservable element, such as a court or tee, as parsed by Jackson from a JSON element
 * list. It travels between Android components as a Parcel and feeds list rows through
 * ClubListable. Flag fields use "S" for yes. The text from setText3 lives only in memory and is
 * not parceled.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResElement implements Parcelable,
        ClubListable {
    //Variables;
    @JsonProperty("IDElemento")
    public String id;
    /**
     * Read from key "Nombre", unlike the date element, which reads "NombreElemento".
     */
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Socio")
    public String reservedShowText;
    @JsonProperty("Disponible")
    public String available;
    @JsonProperty("NumeroInvitadoClub")
    public String membersNumber;
    @JsonProperty("NumeroInvitadoExterno")
    public String guestNumber;
    @JsonProperty("PermiteRepeticion")
    public String repeatReservation;
    @JsonProperty("IDDisponibilidad")
    public String idRepeatReservation;
    @JsonProperty("Tee")
    public String tee;
    @JsonProperty("IDReserva")
    public String idReservation;
    @JsonProperty("Foto")
    public String photo;
    //Available Text
    public String avalaibleShowText;
    //Constructors;
    public ClubResElement() {
    }

    public ClubResElement(final Parcel parcel) {
        readFromParcel(parcel);
    }
    //Methods;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // readFromParcel must read these eleven strings in exactly this order. avalaibleShowText
        // is not written, so a rebuilt copy has it null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(reservedShowText);
        dest.writeString(available);
        dest.writeString(membersNumber);
        dest.writeString(guestNumber);
        dest.writeString(repeatReservation);
        dest.writeString(idRepeatReservation);
        dest.writeString(tee);
        dest.writeString(idReservation);
        dest.writeString(photo);
    }

    // BEGIN SECTION READERS
    protected void readFromParcel(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.reservedShowText = parcel.readString();
        this.available = parcel.readString();
        this.membersNumber = parcel.readString();
        this.guestNumber = parcel.readString();
        this.repeatReservation = parcel.readString();
        this.idRepeatReservation = parcel.readString();
        this.tee = parcel.readString();
        this.idReservation = parcel.readString();
        this.photo = parcel.readString();
    }

    /**
     * Sets only id and name and leaves every other field null. Such an element reports not
     * available, and its summary is just the name.
     */
    public ClubResElement(String idElement, String name) {
        this.id = idElement;
        this.name = name;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubResElement createFromParcel(Parcel source) {
            return new ClubResElement(source);
        }

        @Override
        public ClubResElement[] newArray(int size) {
            return new ClubResElement[size];
        }
    };
    // END SECTION READERS
    //SUMMARY VIEW
    public String getSummaryDescrition() {
        // Appends the tee after a space when one is set: "Court" with tee "3" gives "Court 3", and
        // an empty tee gives "Court". Plain string concatenation turns a null name with tee "3"
        // into "null 3".
        String title = name;
        if(!TextUtils.isEmpty(tee)) {
            title += " " + tee;
        }
        return title;
    }
    //LIST OBJECT
    @Override
    public String getImage() {
        return photo;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        // The name fills the first text slot here, while the date element uses the second.
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        // Returns the value last stored by setText3, or null if none was set.
        return avalaibleShowText;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setText3( String textToSet ) {
        this.avalaibleShowText = textToSet;
    }

    @Override
    public int getListCellType() {
        // Always 0; setListCellType ignores its argument, so this never changes.
        return 0;
    }

    @Override
    public void setListCellType( int cellNumber ) {

    }

    @Override
    public String getReservedText() {
        // Returns the raw value, with no mode line appended as the date element does.
        return reservedShowText;
    }

    @Override
    public boolean isListableAvailable() {
        // True only for "S" in any case; null, empty or any other value counts as not available.
        if(TextUtils.isEmpty(available)) {
            return false;
        }
        return available.equalsIgnoreCase("S");
    }

    @Override
    public void setListableAvailable( boolean avalaible ) {
        // Stores "S"/"N", which round-trips through isListableAvailable.
        this.available = avalaible ? "S" : "N";
    }

    @Override
    public String getAvalaibleText() {
        // Returns null even after setText3; that text is reachable only through getText3.
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text( String textForButton ) {
        //Not implemented yet
    }

    @Override
    public boolean isButton2Available() {
        // Always true for this type.
        return true;
    }

    // GETTERS
    public String getId() {
        return id;
    }
}
