/*
 * Holds one restaurant entry parsed from server JSON, shows it in lists through ClubListable and
 * passes it between components as a Parcelable. The list adapter maps picture1 to the image,
 * "Lugar:" plus place to the tag, name to text2 and schedule to text3. Its setters ignore their
 * input, and it always reports itself available.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRestaurant implements ClubListable, Parcelable {
    @JsonProperty("IDRestaurante")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Lugar")
    public String place;
    @JsonProperty("Menu")
    public String menu;
    @JsonProperty("Horario")
    public String schedule;
    @JsonProperty("Localizacion")
    public String location;
    @JsonProperty("Foto")
    public String picture1;
    @JsonProperty("FotoCarta")
    public String menuPhoto;
    /**
     * This lowercase key is separate from FotoCarta, so a single menu photo and a list of them can
     * both arrive.
     */
    @JsonProperty("fotoscarta")
    public List<String> menuPhotos;

    @Override
    public String getImage() {
        return picture1;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        // place "Terraza" gives "Lugar:Terraza"; a null place yields "Lugar:null" through string
        // concatenation.
        return "Lugar:" + place;
    }

    @Override
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return name;
    }

    @Override
    public String getText3() {
        return schedule;
    }

    @Override
    public void setText3(String pText) {

    }

    @Override
    public String getText4() {
        return null;
    }

    /**
     * Does nothing, so isListableAvailable keeps returning true whatever the caller sets.
     */
    @Override
    public void setListableAvailable(boolean pAvailable) {

    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int pType) {

    }


    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    public ClubRestaurant() {

    }

    public ClubRestaurant(Parcel p) {
        readFromParcel(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The read order in readFromParcel must match this write order field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(place);
        dest.writeString(menu);
        dest.writeString(schedule);
        dest.writeString(location);
        dest.writeString(picture1);
        dest.writeString(menuPhoto);
        dest.writeStringList(menuPhotos);
    }

    private void readFromParcel(Parcel dest) {
        id = dest.readString();
        name = dest.readString();
        place = dest.readString();
        menu = dest.readString();
        schedule = dest.readString();
        location = dest.readString();
        picture1 = dest.readString();
        menuPhoto = dest.readString();
        // readStringList fills a given list, so one is allocated first; a null list that was
        // written comes back empty.
        menuPhotos = new ArrayList<>();
        dest.readStringList(menuPhotos);
    }

    /**
     * createFromParcel passes the Parcel to the constructor that calls readFromParcel.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubRestaurant createFromParcel(Parcel source) {
            return new ClubRestaurant(source);
        }

        @Override
        public ClubRestaurant[] newArray(int size) {
            return new ClubRestaurant[size];
        }
    };
}
