/*
 * Holds a golf player's profile as returned in JSON, with personal data, club, level, index,
 * handicap and image strings, and exposes it as a one-line list row and as a Parcelable. Jackson
 * fills the public fields from their annotated keys and skips unknown keys. getText1 joins first
 * and last name for the row. writeToParcel and readFromParcel move every field in the same fixed
 * order so that CREATOR can rebuild the object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Because unknown keys are ignored, a response may carry more player data than these fields
 * without failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfUser implements ClubListable, Parcelable {

    /**
     * Either key fills codePlayer during deserialization, so responses that name the player code
     * differently still map to this field.
     */
    @JsonAlias({"codJugador","CodigoJugador"})
    public String codePlayer;
    @JsonProperty("email")
    public String email;
    @JsonProperty("nombre")
    public String name;
    @JsonProperty("apellido")
    public String lastName;
    @JsonProperty("genero")
    public String gender;
    /**
     * The value is kept as the raw string from the response, and nothing in this class parses it
     * as a date.
     */
    @JsonProperty("fecha_nacimiento")
    public String birthdate;
    @JsonProperty("codtipodocumento")
    public String typeDocumentCode;
    @JsonProperty("documento")
    public String document;
    @JsonProperty("cod_club")
    public String clubcode;
    @JsonProperty("club")
    public String clubName;
    @JsonProperty("nivel")
    public String level;
    @JsonProperty("indice")
    public String index;
    @JsonProperty("handicap")
    public String handicap;
    /**
     * barCodeUrl, photoUrl and levelLogo are plain strings, and nothing in this class loads or
     * checks them.
     */
    @JsonProperty("CodigoBarras")
    public String barCodeUrl;
    @JsonProperty("Foto")
    public String photoUrl;
    @JsonProperty("Cancha")
    public String fieldGolf;
    @JsonProperty("Marca")
    public String brand;
    @JsonProperty("LogoNivel")
    public String levelLogo;


    public ClubFedegolfUser() {
    }

    @Override
    public String getText1() {
        // Joins name and last name with one space, so "A" and "B" give "A B"; the other text
        // getters return null, so the row shows only this line.
        return name+" "+lastName;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * The value is ignored, so the third line of the row stays null.
     */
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

    /**
     * Returns a fixed true that does not depend on any field.
     */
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

    /**
     * CREATOR calls this constructor, and it delegates to readFromParcel, which must see the
     * fields in write order.
     */
    public ClubFedegolfUser(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // All eighteen fields are written as strings in this sequence, and readFromParcel reads
        // them back by position, so a change to one list must be made to the other at the same
        // position.
        parcel.writeString(codePlayer);
        parcel.writeString(email);
        parcel.writeString(name);
        parcel.writeString(lastName);
        parcel.writeString(gender);
        parcel.writeString(birthdate);
        parcel.writeString(typeDocumentCode);
        parcel.writeString(document);
        parcel.writeString(clubcode);
        parcel.writeString(clubName);
        parcel.writeString(level);
        parcel.writeString(index);
        parcel.writeString(handicap);
        parcel.writeString(barCodeUrl);
        parcel.writeString(photoUrl);
        parcel.writeString(fieldGolf);
        parcel.writeString(brand);
        parcel.writeString(levelLogo);
    }

    private void readFromParcel(Parcel src) {
        codePlayer = src.readString();
        email = src.readString();
        name = src.readString();
        lastName = src.readString();
        gender = src.readString();
        birthdate = src.readString();
        typeDocumentCode = src.readString();
        document = src.readString();
        clubcode = src.readString();
        clubName = src.readString();
        level = src.readString();
        index = src.readString();
        handicap = src.readString();
        barCodeUrl = src.readString();
        photoUrl = src.readString();
        fieldGolf = src.readString();
        brand = src.readString();
        levelLogo = src.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild ClubFedegolfUser instances from a Parcel and to
     * create arrays of them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubFedegolfUser createFromParcel(Parcel parcel) {
            return new ClubFedegolfUser(parcel);
        }

        @Override
        public ClubFedegolfUser[] newArray(int size) {
            return new ClubFedegolfUser[size];
        }
    };
}
