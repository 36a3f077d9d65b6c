/*
 * Represents one person on a hotel booking, read from JSON or built by one of the constructors,
 * and shown as a list row with the document number and the full name. getId picks which identifier
 * to use based on typeGuest, and isYounger reads the minor flag. writeToParcel and readFromParcel
 * copy all ten strings in one order so that CREATOR can rebuild the guest, including inside a
 * reservation's typed list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelGuess implements ClubListable, Parcelable {

    /**
     * Either key fills id during deserialization, so guest records from different responses share
     * this field.
     */
    @JsonAlias({"IDInvitadoHotel", "IDReservaHotelInvitado"})
    public String id;
    @JsonProperty("IDSocioInvitado")
    public String idGuestMember;
    @JsonProperty("TipoInvitado")
    public String typeGuest;
    @JsonProperty("TipoAsistente")
    public String typeAssistant;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Apellido")
    public String lastName;
    @JsonProperty("NumeroDocumento")
    public String documentNumber;
    @JsonProperty("Email")
    public String email;
    @JsonProperty("MenorEdad")
    public String younger;
    /**
     * This field has no JSON key and is set only by code, yet it is still carried through the
     * parcel.
     */
    public String idReservation;

    public ClubHotelGuess() {
    }

    /**
     * Sets typeGuest to "Socio", so getId returns this member id instead of id.
     */
    public ClubHotelGuess(String idGuestMember) {
        this.idGuestMember = idGuestMember;
        this.typeGuest = "Socio";
    }

    /**
     * Leaves typeGuest null, so getId returns the id passed here.
     */
    public ClubHotelGuess(String id, String documentNumber, String name, String lastName, String email, String younger) {
        this.id = id;
        this.documentNumber = documentNumber;
        this.name = name;
        this.lastName = lastName;
        this.email = email;
        this.younger = younger;
    }

    /**
     * Sets only the name, so getId returns null until id is assigned, because typeGuest is empty.
     */
    public ClubHotelGuess(String name, String lastName) {
        this.name = name;
        this.lastName = lastName;
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        // The second line of the row is the document number, and the first line is null.
        return documentNumber;
    }

    @Override
    public String getText3() {
        // Joins the name parts with one space, so "A" and "B" give "A B".
        return name + " " + lastName;
    }

    @Override
    public void setText3(String str) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String str) {
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean isAvailable) {

    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    public ClubHotelGuess(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // readFromParcel reads these ten strings back by position, so the order here and there
        // must stay the same.
        parcel.writeString(id);
        parcel.writeString(idGuestMember);
        parcel.writeString(typeGuest);
        parcel.writeString(typeAssistant);
        parcel.writeString(name);
        parcel.writeString(lastName);
        parcel.writeString(documentNumber);
        parcel.writeString(email);
        parcel.writeString(younger);
        parcel.writeString(idReservation);
    }

    private void readFromParcel(Parcel src) {
        id = src.readString();
        idGuestMember = src.readString();
        typeGuest = src.readString();
        typeAssistant = src.readString();
        name = src.readString();
        lastName = src.readString();
        documentNumber = src.readString();
        email = src.readString();
        younger = src.readString();
        idReservation = src.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Uses an exact, case-sensitive match on S, unlike the case-insensitive flags elsewhere, so
     * null, empty or a lowercase "s" give false.
     */
    public boolean isYounger() {
        if (TextUtils.isEmpty(younger)) {
            return false;
        }
        return younger.equals("S");
    }

    /**
     * Returns id when typeGuest is null, empty or "Externo" in any case, and idGuestMember for any
     * other type; for example, typeGuest "Socio" with idGuestMember "12" returns "12".
     */
    public String getId() {
        if (TextUtils.isEmpty(typeGuest)) {
            return id;
        }
        if (typeGuest.equalsIgnoreCase("Externo")) {
            return id;
        }
        return idGuestMember;
    }

    /**
     * ClubHotelMemReservation.readFromParcel passes this creator to readTypedList to rebuild
     * nested guests.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubHotelGuess createFromParcel(Parcel parcel) {
            return new ClubHotelGuess(parcel);
        }

        @Override
        public ClubHotelGuess[] newArray(int size) {
            return new ClubHotelGuess[size];
        }
    };
}
