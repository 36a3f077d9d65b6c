/*
 * Models one gallery that Jackson parses from JSON, including its nested list of ClubGalleryPhoto
 * objects, and carries it across Android components as a Parcelable. The parcel holds the six
 * string fields in declaration order, followed by the photo list. writeTypedList writes that list
 * through each photo's own writeToParcel, and readFromParcel rebuilds it through
 * ClubGalleryPhoto.CREATOR. For lists, getText2 gives the name, getText4 the date, getImage the
 * cover picture and getTag the tagName field. The other getters return null, true or 0, and the
 * setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/*
 * Gallery data model representation
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGallery implements ClubListable, Parcelable {

    @JsonProperty("IDSeccionGaleria")
    public String idSection;

    @JsonProperty("IDGaleria")
    public String idGallery;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Fecha")
    public String date;

    @JsonProperty("Descripcion")
    public String description;

    @JsonProperty("Foto")
    public String picture1;

    @JsonProperty("FotoGaleria")
    public List<ClubGalleryPhoto> photos;

    /**
     * Not bound to any annotated key. getTag returns it, and it is null unless assigned.
     */
    public String tagName;

    /*LOGIC INTERFACE METHODS*/
    @Override
    public String getTag() {
        return tagName;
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
        return null;
    }

    @Override
    public void setText3(String value) {

    }

    @Override
    public String getText4() {
        return date;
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
        return true;
    }

    @Override
    public void setListableAvailable(boolean value) {

    }

    @Override
    public String getImage() {
        return picture1;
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
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {

    }

    /*CONSTRUCTOR AND PARCELABLE METHODS*/

    public ClubGallery() {

    }

    public ClubGallery(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idSection);
        dest.writeString(idGallery);
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(picture1);
        // writeTypedList stores the element count and then each photo in turn. A null list is
        // written as a count of -1 instead.
        dest.writeTypedList(photos);
    }

    private void readFromParcel(Parcel in) {
        this.idSection = in.readString();
        this.idGallery = in.readString();
        this.name = in.readString();
        this.date = in.readString();
        this.description = in.readString();
        this.picture1 = in.readString();
        // readTypedList fills an existing list rather than creating one, so the list must be
        // allocated first. As a result photos is never null after unparceling, and a list written
        // as null comes back empty.
        this.photos = new ArrayList<>();
        in.readTypedList(photos, ClubGalleryPhoto.CREATOR);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubGallery createFromParcel(Parcel source) {
            return new ClubGallery(source);
        }

        @Override
        public ClubGallery[] newArray(int size) {
            return new ClubGallery[size];
        }
    };
}
