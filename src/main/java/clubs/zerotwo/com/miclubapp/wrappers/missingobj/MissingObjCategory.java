/*
 * Holds one lost-object category read by Jackson from JSON and shown as a list cell through
 * ClubListable, with the icon as the image and the name as the main text. It can also be passed
 * between Android components as a Parcelable, with the parcel read back in the order it was
 * written.
 */
package clubs.zerotwo.com.miclubapp.wrappers.missingobj;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are ignored, so the category object only takes the five mapped keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissingObjCategory implements Parcelable, ClubListable {

    @JsonProperty("IDCategoria")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    /**
     * The icon comes from the "Icono" key and is returned by getImage.
     */
    @JsonProperty("Icono")
    public String photo;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("SoloIcono")
    public String onlyIcon;

    public MissingObjCategory() {
    }

    public MissingObjCategory(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android uses this to rebuild a category from a Parcel and to size typed arrays.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public MissingObjCategory createFromParcel(Parcel in) {
            return new MissingObjCategory(in);
        }

        @Override
        public MissingObjCategory[] newArray(int size) {
            return new MissingObjCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * description is written before photo even though the fields are declared in the other order;
     * readFromParcel mirrors this order, and the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.description);
        parcel.writeString(this.photo);
    }

    /**
     * Reads the strings in the exact order writeToParcel wrote them.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.photo = in.readString();
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * Returns the raw "SoloIcono" string from the server as the available text, with no parsing.
     */
    @Override
    public String getAvalaibleText() {
        return this.onlyIcon;
    }

    @Override
    public String getImage() {
        // The icon value is passed through unchanged, so an absent icon yields null.
        return this.photo;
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
    public String getTag() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String string) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Categories are laid out as CELL rows, unlike MissingObj, which reports HEADER.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int position) {

    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean isListableAvailable) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String buttonText) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }
}
