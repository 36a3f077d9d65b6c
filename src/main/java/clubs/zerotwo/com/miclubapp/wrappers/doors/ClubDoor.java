/*
 * Door entry read by Jackson from IDPuerta and Nombre, shown in lists through ClubListable and
 * passed between components as a Parcelable. As a list row it exposes only the name as the first
 * text and has no image, tag or other texts. It always reports itself available, enables the
 * second button without text and uses the CELL type. Every setter ignores its argument.
 */
package clubs.zerotwo.com.miclubapp.wrappers.doors;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubDoor implements ClubListable, Parcelable {

    @JsonProperty("IDPuerta")
    public String id;
    @JsonProperty("Nombre")
    public String name;

    /**
     * An unparameterized Creator whose methods still build ClubDoor instances and arrays for the
     * framework.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubDoor createFromParcel(Parcel in) {
            return new ClubDoor(in);
        }

        @Override
        public ClubDoor[] newArray(int size) {
            return new ClubDoor[size];
        }
    };

    /**
     * Reads id then name, the order writeToParcel writes them.
     */
    public ClubDoor(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Jackson needs this constructor to create the object empty before it sets the annotated
     * fields.
     */
    public ClubDoor() {

    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return this.name;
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
    public String getTag() {
        return null;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public void setButton2Text(String button2Text) {

    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }
}
