/*
 * Top-level mail response: a member id, a property value and the list of ClubMail categories, each
 * of which carries its own ClubMailData items. Parceling it writes the two strings and then the
 * nested list, so the whole tree is flattened and then rebuilt through ClubMail.CREATOR and,
 * inside that, ClubMailData.CREATOR. Its ClubListable methods return no data, report availability
 * as true and give a cell type of 0.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailResponse implements ClubListable, Parcelable {

    @JsonProperty("IDSocio")
    public String idMember;
    @JsonProperty("Predio")
    public String property;
    @JsonProperty("Correspondencia")
    public List<ClubMail> mails;

    public ClubMailResponse(){
        super();
    }

    public ClubMailResponse(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as readFromParcel: idMember, property, then the mail list.
        dest.writeString(idMember);
        dest.writeString(property);
        dest.writeTypedList(mails);
    }

    private void readFromParcel(Parcel in){
        idMember = in.readString();
        property = in.readString();
        // mails is always a new list after unparceling, filled item by item by ClubMail.CREATOR.
        mails = new ArrayList<>();
        in.readTypedList(mails,ClubMail.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field to recreate the response from a parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubMailResponse createFromParcel(Parcel in) {
            return new ClubMailResponse(in);
        }

        @Override
        public ClubMailResponse[] newArray(int size) {
            return new ClubMailResponse[size];
        }
    };

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text3) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean status) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getImage() {
        return null;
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
    public String getTag() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Returns 0 directly rather than a ClubListableType value such as HEADER or CELL.
        return 0;
    }

    @Override
    public void setListCellType(int cellType) {

    }
}
