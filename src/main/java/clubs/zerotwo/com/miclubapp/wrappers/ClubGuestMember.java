/*
 * Represents a guest entry that Jackson parses from JSON, carries it as a Parcelable, and shows it
 * in lists through ClubListable. The parcel holds five strings, written and read in declaration
 * order. readFromParcel is protected, so a subclass that overrides it must read the same sequence.
 * For lists, getText1 gives the name and getText2 the document number, while getListCellType
 * reports the CELL value of ClubListableType rather than a literal. The other getters return null
 * or true, and the setters ignore their argument.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/*
 * Wrapper for guest representation data
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGuestMember implements Parcelable, ClubListable {

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("NumeroDocumento")
    public String docNumber;

    @JsonProperty("FechaIngreso")
    public String date;

    @JsonProperty("IDInvitacion")
    public String idInvitation;

    @JsonProperty("IDSocioInvitado")
    public String idMemberGuest;

    /*
     * Constructor
     */
    public ClubGuestMember() {
    }

    /*
     * Contructor parcel
     */
    public ClubGuestMember(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so fields the JSON omitted survive the round trip as
        // null.
        dest.writeString(name);
        dest.writeString(docNumber);
        dest.writeString(date);
        dest.writeString(idInvitation);
        dest.writeString(idMemberGuest);
    }

    protected void readFromParcel(Parcel in) {
        this.name = in.readString();
        this.docNumber = in.readString();
        this.date = in.readString();
        this.idInvitation = in.readString();
        this.idMemberGuest = in.readString();
    }

    public static final Creator CREATOR = new Creator() {

        @Override
        public ClubGuestMember createFromParcel(Parcel source) {
            return new ClubGuestMember(source);
        }

        @Override
        public ClubGuestMember[] newArray(int size) {
            return new ClubGuestMember[size];
        }
    };

    /* ClubListable Interface methods */
    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return docNumber;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String value) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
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
    public void setButton2Text(String value) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean value) {

    }

    @Override
    public int getListCellType() {
        // This value stays fixed whatever is passed to setListCellType, because that setter stores
        // nothing.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }


    /* Logic methods */
    public String getSummaryDescrition() {
        // Returns the same value as getText1; no other field is combined into the summary.
        return name;
    }
}
