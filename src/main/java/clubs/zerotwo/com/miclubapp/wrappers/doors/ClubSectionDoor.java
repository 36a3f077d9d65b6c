/*
 * Holds a door location as Jackson maps it from JSON, ignoring unmapped keys, with its name,
 * description and a nested list of ClubDoor entries. In a list it shows only the name and asks for
 * the CELL layout of ClubListableType. As a Parcelable, writeToParcel writes three strings and
 * then the door list. CREATOR rebuilds the object through the Parcel constructor and
 * readFromParcel, which reads the values back in the same order and uses ClubDoor.CREATOR for each
 * door.
 */
package clubs.zerotwo.com.miclubapp.wrappers.doors;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSectionDoor implements ClubListable, Parcelable {

    @JsonProperty("IDPuertaUbicacion")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    /**
     * Each door is parcelled by ClubDoor's own code, so writeTypedList and readTypedList require
     * ClubDoor to be Parcelable with a CREATOR.
     */
    @JsonProperty("Puertas")
    public List<ClubDoor> doors;

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubSectionDoor createFromParcel(Parcel in) {
            return new ClubSectionDoor(in);
        }

        @Override
        public ClubSectionDoor[] newArray(int size) {
            return new ClubSectionDoor[size];
        }
    };

    public ClubSectionDoor(Parcel in) {
        readFromParcel(in);
    }

    public ClubSectionDoor()
    {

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

    /**
     * The document types return 0 here; this one returns the integer value of
     * ClubListableType.CELL.
     */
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

    /**
     * Ignored, so getListCellType keeps returning the CELL value whatever is passed.
     */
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
    public void setText3(String peso) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // Written after the three strings, so readFromParcel must read it in that same place.
        dest.writeTypedList(this.doors);
    }

    private void readFromParcel(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        // readTypedList fills the list it is given, so a new empty list is created first.
        this.doors = new ArrayList<>();
        in.readTypedList(this.doors,ClubDoor.CREATOR);
    }
}
