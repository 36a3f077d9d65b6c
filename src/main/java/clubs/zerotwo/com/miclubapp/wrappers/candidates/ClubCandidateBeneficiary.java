/*
 * Beneficiary of a candidate (name, relationship and photo from the JSON keys Nombre, Parentesco
 * and Foto). As a Parcelable it can travel inside ClubCandidate's parcel, and as a ClubListable
 * row it shows name and relationship as texts 1 and 2 and the photo as the image.
 */
package clubs.zerotwo.com.miclubapp.wrappers.candidates;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCandidateBeneficiary implements ClubListable, Parcelable {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Parentesco")
    public String relationship;
    @JsonProperty("Foto")
    public String image;

    public ClubCandidateBeneficiary() {
    }

    /**
     * Builds an entry directly in code instead of from JSON or a Parcel.
     */
    public ClubCandidateBeneficiary(String name, String relationship, String image) {
        this.name = name;
        this.relationship = relationship;
        this.image = image;
    }

    public ClubCandidateBeneficiary(Parcel in) {
        // The order name, relationship, image must match writeToParcel, because ClubCandidate's
        // readTypedList calls this constructor through CREATOR for each element.
        name = in.readString();
        relationship = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(relationship);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * ClubCandidate passes this CREATOR to readTypedList, so it must build instances of this
     * class.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubCandidateBeneficiary createFromParcel(Parcel source) {
            return new ClubCandidateBeneficiary(source);
        }

        public ClubCandidateBeneficiary[] newArray(int size) {
            return new ClubCandidateBeneficiary[size];
        }
    };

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
        return relationship;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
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
    public boolean isListableAvailable() {
        // Always reports available; setListableAvailable ignores its argument.
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public String getImage() {
        return image;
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
        // No second button: this returns false, and the button text stays null because
        // setButton2Text ignores its argument.
        return false;
    }

    @Override
    public int getListCellType() {
        // Always a plain cell; setListCellType ignores its argument.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }
}
