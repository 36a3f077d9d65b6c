/*
 * Models a classified-ad category decoded from JSON and shown as a plain list cell through
 * ClubListable. getText1 gives the name, getImage gives the icon URL and getAvalaibleText gives
 * the raw SoloIcono string. Category objects also travel between components as a Parcelable.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedCategory implements Parcelable, ClubListable {

    @JsonProperty("IDCategoria")     public String id;
    @JsonProperty("Nombre")          public String name;
    @JsonProperty("Descripcion")     public String description;
    @JsonProperty("Icono")           public String photo;
    /**
     * Kept as the raw string from the server, with no conversion to a boolean in this class.
     */
    @JsonProperty("SoloIcono")       public String onlyIcon;

    public ClassifiedCategory() {

    }

    public ClassifiedCategory(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * Writes id, name, description and photo in that order, and readFromParcel reads the same four
     * fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(photo);
    }

    private void readFromParcel(Parcel in) {

        id = in.readString();
        name = in.readString();
        description = in.readString();
        photo = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClassifiedCategory createFromParcel(Parcel source) {
            return new ClassifiedCategory(source);
        }

        @Override
        public ClassifiedCategory[] newArray(int size) {
            return new ClassifiedCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getImage() {
        return photo;
    }

    @Override
    public String getAvalaibleText() {
        // Passes SoloIcono through unchanged in the slot that the interface calls available text.
        return onlyIcon;
    }

    @Override
    public String getText1() {
        return name;
    }

    /**
     * Only text1 carries content for categories; text2, text3, text4, the tag and the reserved
     * text all return null.
     */
    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Categories always report the CELL type, because setListCellType ignores any value it is
        // given.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public void setText3(String string) {

    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * Constant flags: the second button is reported available and the listable unavailable, and
     * the matching setters have no effect.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }
}
