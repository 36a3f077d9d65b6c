/*
 * Represents one entry of a guest's movement history, read from JSON by Jackson, passes it between
 * Android components as a Parcelable and shows it in lists through ClubListable. Only the movement
 * type and its date are stored, and both go through the parcel in that order. In a list cell the
 * type is the first line and the date is the second. The other texts are null, and both
 * availability and the second button report true.
 */
package clubs.zerotwo.com.miclubapp.wrappers.guests;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryGuest implements ClubListable, Parcelable {

    @JsonProperty("Movimiento")
    public String type;

    @JsonProperty("FechaMovimiento")
    public String date;


    public ClubHistoryGuest() {

    }

    /**
     * Reads type and then date, the same order writeToParcel uses; changing the order on only one
     * side would swap the two values.
     */
    public ClubHistoryGuest(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.type);
        dest.writeString(this.date);
    }

    private void readFromParcel(Parcel in) {
        this.type = in.readString();
        this.date = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubHistoryGuest createFromParcel(Parcel source) {
            return new ClubHistoryGuest(source);
        }

        @Override
        public ClubHistoryGuest[] newArray(int size) {
            return new ClubHistoryGuest[size];
        }
    };

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getText1() {
        return this.type;
    }

    @Override
    public String getText2() {
        return this.date;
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
     * Fixed at true, so this is the only list item type in this document that reports itself
     * available; setListableAvailable does not change it.
     */
    @Override
    public boolean isListableAvailable() {
        return true;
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
     * Ignored, because every row reports cell type 0.
     */
    @Override
    public void setListCellType(int text) {

    }


    @Override
    public String getTag() {
        return null;
    }


}
