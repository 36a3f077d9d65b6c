/*
 * Holds one contractor authorization read from server JSON and shows it as a list row through
 * ClubListable. It also moves between Android components as a Parcelable. Jackson fills the
 * annotated fields from the Spanish keys. The parcel carries the identity, dates, vehicle,
 * authorization type, document data, email and comments. allowPreExit, allowPreExitPreferences,
 * textButtonPreExit and isChecked are not written to the parcel, so a copy rebuilt from a parcel
 * has them at their defaults of null or false.
 */
package clubs.zerotwo.com.miclubapp.wrappers.access;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import java.util.ArrayList;
import java.util.List;

@com.fasterxml.jackson.annotation.JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccessContractor implements ClubListable, android.os.Parcelable {
    @com.fasterxml.jackson.annotation.JsonProperty("IDAutorizacion")
    public String idInvitation;
    @com.fasterxml.jackson.annotation.JsonProperty("Nombre")
    public String name;
    @com.fasterxml.jackson.annotation.JsonProperty("Apellido")
    public String lastName;
    @com.fasterxml.jackson.annotation.JsonProperty("NumeroDocumento")
    public String documentNum;
    @com.fasterxml.jackson.annotation.JsonProperty("FechaIngreso")
    public String entryDate;
    @com.fasterxml.jackson.annotation.JsonProperty("FechaSalida")
    public String exitDate;
    @com.fasterxml.jackson.annotation.JsonProperty("Vehiculo")
    public String car;
    @com.fasterxml.jackson.annotation.JsonProperty("TipoAutorizacion")
    public String guestAccess;
    public int iTypeDocument;
    @com.fasterxml.jackson.annotation.JsonProperty("TipoDocumento")
    public List<ClubDocumentType> documentType;
    @com.fasterxml.jackson.annotation.JsonProperty("Email")
    public String email;
    @com.fasterxml.jackson.annotation.JsonProperty("Observaciones")
    public String comments;

    @com.fasterxml.jackson.annotation.JsonProperty("HabilitaPresalida")
    public String allowPreExit;
    public boolean allowPreExitPreferences;
    public String textButtonPreExit;
    public boolean isChecked;

    @Override
    public String getTag() {
        return null;
    }

    //region CONSTRUCTORS
    public ClubAccessContractor(Parcel in) {
        readFromParcel(in);
    }

    public ClubAccessContractor() {

    }
    //endregion

    //region PARCELABLE INTERFACE
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in readFromParcel. Adding, removing or reordering
        // a field on one side without the other shifts every later value.
        dest.writeString(this.idInvitation);
        dest.writeString(this.name);
        dest.writeString(this.lastName);
        dest.writeString(this.documentNum);
        dest.writeString(this.entryDate);
        dest.writeString(this.exitDate);
        dest.writeString(this.car);
        dest.writeString(this.guestAccess);
        dest.writeInt(this.iTypeDocument);
        dest.writeTypedList(this.documentType);
        dest.writeString(this.email);
        dest.writeString(this.comments);
    }

    private void readFromParcel(Parcel in) {
        this.idInvitation = in.readString();
        this.name = in.readString();
        this.lastName = in.readString();
        this.documentNum = in.readString();
        this.entryDate = in.readString();
        this.exitDate = in.readString();
        this.car = in.readString();
        this.guestAccess = in.readString();
        this.iTypeDocument = in.readInt();
        // readTypedList fills a list it is given rather than returning one, so a list is created
        // first. A null list written on the other side comes back as an empty list, not null.
        this.documentType = new ArrayList<ClubDocumentType>();
        in.readTypedList(this.documentType, ClubDocumentType.CREATOR);
        this.email = in.readString();
        this.comments = in.readString();
    }

    /**
     * Parcel and readTypedList callers use this to rebuild instances, and createFromParcel hands
     * the work to the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ClubAccessContractor createFromParcel(Parcel in) {
            return new ClubAccessContractor(in);
        }

        public ClubAccessContractor[] newArray(int size) {
            return new ClubAccessContractor[size];
        }
    };
    //endregion

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean isAvailable) {

    }

    @Override
    public void setText3(String text3) {

    }

    public String getText1() {
        // The row title joins first and last name with one space. A null part shows as the text
        // "null", e.g. name "A" with no last name gives "A null".
        return this.name + " " + this.lastName;
    }

    public String getText2() {
        return this.documentNum;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int intValue) {

    }

    @Override
    public String getImage() {
        return null;
    }



    @Override
    public boolean isButton2Available() {
        // The second row button follows allowPreExitPreferences, which nothing in this class sets.
        // The JSON flag allowPreExit is kept apart as a string, so whatever builds the row has to
        // set this boolean.
        return this.allowPreExitPreferences;
    }

    @Override
    public void setButton2Text(String textButton2) {
        this.textButtonPreExit = textButton2;
    }

    @Override
    public String getTextButton2Text() {
        return this.textButtonPreExit;
    }
}
