/*
 * Represents one hotel tower, decoded from JSON with its rooms and shown as a list cell titled by
 * the tower name. It can be passed as a Parcelable. The id and name go first, and the rooms follow
 * as a typed list written with ClubRoom's own parceling.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubTower implements ClubListable , Parcelable {
    @JsonProperty("IDTorre")
    public String id ;

    @JsonProperty("NombreTorre")
    public String name ;

    /**
     * The nested ClubRoom items. After a Parcel round trip this list is a fresh ArrayList, never
     * null.
     */
    @JsonProperty("HabitacionTorre")
    public  List<ClubRoom> rooms;

    public ClubTower(){}

    public ClubTower(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public void setText3(String text) {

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
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean avalaible) {

    }

    @Override
    public void setButton2Text(String text) {

    }
    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        // Always true, whereas ClubRoom enables its second button only when bShowDetail is set.
        return true;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // Must come after id and name, because readFromParcel reads the values back in this same
        // order.
        dest.writeTypedList(rooms);

    }

    private void readFromParcel( Parcel in ) {
        id = in.readString();
        name = in.readString();
        // A new list is created before reading, because readTypedList fills an existing list
        // rather than creating one.
        rooms = new ArrayList<ClubRoom>();
        in.readTypedList(rooms,ClubRoom.CREATOR);
    }

    public static final Creator CREATOR =
            new Creator() {
                @Override
                public ClubTower createFromParcel(Parcel source) {
                    return new ClubTower(source);
                }

                @Override
                public ClubTower[] newArray(int size) {
                    return new ClubTower[size];
                }
            };
}
