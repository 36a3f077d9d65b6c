/*
 * Represents one past exchange request read from JSON by Jackson, passes it between Android
 * components as a Parcelable and shows it in lists through ClubListable. The parcel methods carry
 * six strings and then the beneficiary list in one fixed order, and ClubExMember's creator
 * rebuilds that list. In a list cell the club name is the first line and the state is the second.
 * The other texts and the image are null, the setters do nothing and the cell type is always 0.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExchangeStory  implements Parcelable, ClubListable {

    @JsonProperty("IDCanjeSolicitud")
    public String id;

    @JsonProperty("Nombre")
    public String clubName;

    @JsonProperty("Estado")
    public String state;

    @JsonProperty("FechaInicio")
    public String startDate;

    @JsonProperty("FechaFin")
    public String endDate;

    @JsonProperty("Numero")
    public  String number;

    @JsonProperty("Beneficiarios")
    public List<ClubExMember> mBeneficiaries;

    public ClubExchangeStory() {

    }



    /**
     * Relies on readFromParcel reading values in exactly the order writeToParcel produced them, so
     * a new value must be added to both methods at the same position.
     */
    public ClubExchangeStory(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.clubName);
        dest.writeString(this.state);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.number);
        dest.writeTypedList(this.mBeneficiaries);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.clubName = in.readString();
        this.state = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.number = in.readString();
        // Starts from a new empty list, so mBeneficiaries is non-null after reading from a parcel.
        this.mBeneficiaries = new ArrayList<>();
        in.readTypedList(this.mBeneficiaries, ClubExMember.CREATOR);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubExchangeStory createFromParcel(Parcel source) {
            return new ClubExchangeStory(source);
        }

        @Override
        public ClubExchangeStory[] newArray(int size) {
            return new ClubExchangeStory[size];
        }
    };

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getText1() {
        return clubName;
    }

    @Override
    public String getText2() {
        return state;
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
    public void setText3(String text) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * Fixed at false for every entry of this type, while isButton2Available below is fixed at
     * true.
     */
    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * Availability is fixed, so this setter has no effect and isListableAvailable keeps returning
     * false.
     */
    @Override
    public void setListableAvailable(boolean isAvailable) {
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {

    }

    /**
     * The cell type is fixed at 0 by getListCellType, so a value passed here is dropped.
     */
    @Override
    public void setListCellType(int text) {

    }


    @Override
    public String getTag() {
        return null;
    }


}
