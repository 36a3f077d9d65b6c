/*
 * Holds one bookable element on a chosen date, such as a slot with its hour, guest counts, colours
 * and member list. Jackson fills it from JSON with Spanish keys. Android moves it between
 * components as a Parcel. List screens read it through the ClubListable getters. Flag fields hold
 * "S" for yes. The text passed to setText3 and the cell type set by setListCellType live only in
 * memory, because they are neither parsed from JSON nor written to the Parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries.ClubReservationMember;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON keys with no matching field are skipped instead of failing the whole read, so extra keys in
 * a response do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResDateElement implements Parcelable,
        ClubListable {
    //Variables;
    @JsonProperty("IDElemento")
    public String id;
    @JsonProperty("NombreElemento")
    public String name;
    /**
     * Raw availability flag: isListableAvailable treats "S" in any case as open, and any other
     * value, null or empty as not open.
     */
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
    @JsonProperty("Tee")
    public String tee;
    @JsonProperty("ModalidadEsquiElemento")
    public String modeElement;
    @JsonProperty("IDReserva")
    public String idReservation;
    /**
     * Kept as the raw string; getAvalaibleSpaces converts it to a number and falls back to 0.
     */
    @JsonProperty("CuposDisponibles")
    public String spacesAvalaiblesNumber;
    @JsonProperty("IDSocio")
    public String idReservationMember;
    @JsonProperty("ColorLetra")
    public String textColor;
    @JsonProperty("ColorFondo")
    public String bgColor;
    @JsonProperty("Foto")
    public String photo;
    @JsonProperty("PermiteRepeticion")
    public String repeatReservation;
    @JsonProperty("IDDisponibilidad")
    public String idRepeatReservation;
    @JsonProperty("LabelDisponible")
    public String textAvalaible;
    /**
     * Flag in the same "S" form, read by isShowRegistersAllow.
     */
    @JsonProperty("MostrarBotonInscritos")
    public String showRegisters;
    @JsonProperty("LabelBotonInscritos")
    public String labelRegisters;
    /**
     * Parceled as a typed list, so each member is written and rebuilt through
     * ClubReservationMember's own Parcelable code and CREATOR.
     */
    @JsonProperty("Inscritos")
    public List<ClubReservationMember> memberRegisters;
    //Cell Type
    private int cellType;
    //Others
    @JsonProperty("Socio")
    public String reservedShowText;
    @JsonProperty("LabelTituloHora")
    public String labelHourTitle;
    //Available Text
    public String avalaibleShowText;
    //Constructors;
    public ClubResDateElement() {
    }

    /**
     * Delegates to readFromParcel; cellType and avalaibleShowText are not in the parcel, so here
     * they keep their defaults of 0 and null.
     */
    public ClubResDateElement(final Parcel parcel) {
        readFromParcel(parcel);
    }
    //Methods;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The write order is the parcel format: readFromParcel must read the same fields in the
        // same order (hour before available, labelHourTitle after the member list). A new field
        // must be added at the same position in both methods.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(hour);
        dest.writeString(available);
        dest.writeString(reservedShowText);
        dest.writeString(membersNumber);
        dest.writeString(guestNumber);
        dest.writeString(GMT);
        dest.writeString(tee);
        dest.writeString(modeElement);
        dest.writeString(idReservation);
        dest.writeString(spacesAvalaiblesNumber);
        dest.writeString(idReservationMember);
        dest.writeString(textColor);
        dest.writeString(bgColor);
        dest.writeString(photo);
        dest.writeString(repeatReservation);
        dest.writeString(idRepeatReservation);
        dest.writeString(textAvalaible);
        dest.writeString(showRegisters);
        dest.writeString(labelRegisters);
        dest.writeTypedList(memberRegisters);
        dest.writeString(labelHourTitle);
    }

    // BEGIN SECTION READERS
    protected void readFromParcel(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.hour = parcel.readString();
        this.available = parcel.readString();
        this.reservedShowText = parcel.readString();
        this.membersNumber = parcel.readString();
        this.guestNumber = parcel.readString();
        this.GMT = parcel.readString();
        this.tee = parcel.readString();
        this.modeElement = parcel.readString();
        this.idReservation = parcel.readString();
        this.spacesAvalaiblesNumber = parcel.readString();
        this.idReservationMember = parcel.readString();
        this.textColor = parcel.readString();
        this.bgColor = parcel.readString();
        this.photo = parcel.readString();
        this.repeatReservation = parcel.readString();
        this.idRepeatReservation = parcel.readString();
        this.textAvalaible = parcel.readString();
        this.showRegisters = parcel.readString();
        this.labelRegisters = parcel.readString();
        // A fresh list is needed because readTypedList fills the list it is given instead of
        // returning one.
        this.memberRegisters = new ArrayList<>();
        parcel.readTypedList(this.memberRegisters, ClubReservationMember.CREATOR);
        this.labelHourTitle = parcel.readString();
    }

    /**
     * Android calls this to rebuild single instances and arrays from a Parcel; it goes through the
     * Parcel constructor.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubResDateElement createFromParcel(Parcel source) {
            return new ClubResDateElement(source);
        }

        @Override
        public ClubResDateElement[] newArray(int size) {
            return new ClubResDateElement[size];
        }
    };
    // END SECTION READERS
    //SUMMARY VIEW
    public String getSummaryDescrition() {
        // The summary view shows only the element name, with no hour or tee.
        return name;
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
        return null;
    }

    @Override
    public String getText2() {
        // The name goes in the second text slot; getText1 stays null for this type.
        return name;
    }

    @Override
    public String getText3() {
        // Returns whatever was last passed to setText3: null until then, and null again on a copy
        // rebuilt from a Parcel.
        return avalaibleShowText;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setText3( String text ) {
        this.avalaibleShowText = text;
    }

    @Override
    public int getListCellType() {
        // Defaults to 0 and changes only through setListCellType; JSON and Parcel both leave it
        // untouched.
        return cellType;
    }

    @Override
    public void setListCellType( int type ) {
        this.cellType = type;
    }

    @Override
    public String getReservedText() {
        // Joins reservedShowText and then modeElement on a new line, skipping each empty part. For
        // example, "Taken" plus "Classic" gives "Taken\nClassic", a mode of "Classic" alone gives
        // "\nClassic", and two empty parts give "".
        String resultText = "";
        if(!TextUtils.isEmpty(reservedShowText)) {
            resultText += reservedShowText;
        }
        if(!TextUtils.isEmpty(modeElement)) {
            resultText += "\n" + modeElement;
        }
        return resultText;
    }

    @Override
    public boolean isListableAvailable() {
        // The check ignores case: "S" and "s" give true, while "N", "Si", null and "" give false.
        if(TextUtils.isEmpty(available)) {
            return false;
        }
        return available.equalsIgnoreCase("S");
    }

    @Override
    public void setListableAvailable( boolean avalaible ) {
        // Writes the flag in the same "S"/"N" form that isListableAvailable reads back.
        available = avalaible ? "S" : "N";
    }

    @Override
    public String getAvalaibleText() {
        return avalaibleShowText;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text( String buttonText ) {
        //Not implemented yet
    }

    @Override
    public boolean isButton2Available() {
        // Returns true no matter what the fields hold.
        return true;
    }

    // GETTERS
    public String getId() {
        return id;
    }

    public int getAvalaibleSpaces() {
        try {
            // "4" gives 4 and "-1" passes through as -1. Null, "", " 4" and "4.0" make parseInt
            // throw, and the catch turns that into 0.
            return Integer.parseInt(spacesAvalaiblesNumber);
        } catch (Exception e) {
            // Missing or non-numeric value counts as no spaces
        }
        return 0;
    }

    public boolean isShowRegistersAllow() {
        // Same case-insensitive "S" test as availability, so an empty or missing flag hides the
        // registrations button.
        if(TextUtils.isEmpty(showRegisters)) {
            return false;
        }
        return showRegisters.equalsIgnoreCase("S");
    }
}
