/*
 * Holds one benefit category from the web service, parsed by Jackson with unknown keys ignored,
 * and parcelable so it can be handed between Android components. Each category shows as a plain
 * list cell, with its name as the main text and its icon as the image.
 */
package clubs.zerotwo.com.miclubapp.wrappers.benefits;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BenefitCategory implements Parcelable, ClubListable {

    @JsonProperty("IDCategoria")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Icono")
    public String photo;
    /**
     * Raw "SoloIcono" value, exposed through getAvalaibleText rather than being interpreted here.
     */
    @JsonProperty("SoloIcono")
    public String onlyIcon;

    public BenefitCategory() {

    }

    public BenefitCategory(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        public BenefitCategory createFromParcel(Parcel in) {
            return new BenefitCategory(in);
        }

        public BenefitCategory[] newArray(int size) {
            return new BenefitCategory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {
    }

    @Override
    public int getListCellType() {
        // Always a normal cell; setListCellType ignores its argument.
        return ClubListableType.CELL.getIntValue();
    }

    /**
     * Writes id, name, description and photo in that order, and readFromParcel reads the same four
     * in the same order; onlyIcon is not part of this sequence.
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

    @Override
    public String getImage() {
        // The icon URL serves as the row image and may be null.
        return photo;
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
    public String getAvalaibleText() {
        // Passes the category's SoloIcono string to the list row's availability text slot
        // unchanged.
        return onlyIcon;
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
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setListableAvailable(boolean available) {
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public boolean isButton2Available() {
        // Reports the second button as available while getTextButton2Text supplies no label.
        return true;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }
}
