/*
 * Models one gallery photo that Jackson parses from JSON and carries as a Parcelable, both on its
 * own and as an element of ClubGallery's photo list. The five strings are written and read in the
 * same order. ClubGallery's parcel embeds these records, so changing that order also changes
 * ClubGallery's parcel layout. As a ClubListable, only getImage returns data, the photo value.
 * Every text getter returns null, the availability checks return true, the cell type is 0 and each
 * setter is a no-op.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/*
 * Photo data model representation
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGalleryPhoto implements ClubListable, Parcelable {

    @JsonProperty("IDFoto")
    public String idPhoto;

    @JsonProperty("IDGaleria")
    public String idGallery;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("Descripcion")
    public String description;


    /*LOGIC INTERFACE METHODS*/
    @Override
    public String getTag() {
        return null;
    }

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
    public void setText3(String value) {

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
        return true;
    }

    @Override
    public void setListableAvailable(boolean value) {

    }

    /**
     * The only ClubListable getter backed by a field. name, description and idGallery can be
     * reached only as public fields.
     */
    @Override
    public String getImage() {
        return photo;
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

    public ClubGalleryPhoto() {

    }

    public ClubGalleryPhoto(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idPhoto);
        dest.writeString(idGallery);
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeString(description);
    }

    private void readFromParcel(Parcel in) {
        this.idPhoto = in.readString();
        this.idGallery = in.readString();
        this.name = in.readString();
        this.photo = in.readString();
        this.description = in.readString();
    }

    /**
     * ClubGallery passes this to readTypedList, which calls createFromParcel once for each stored
     * photo. newArray lets the framework build typed arrays.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public ClubGalleryPhoto createFromParcel(Parcel source) {
            return new ClubGalleryPhoto(source);
        }

        @Override
        public ClubGalleryPhoto[] newArray(int size) {
            return new ClubGalleryPhoto[size];
        }
    };

}
