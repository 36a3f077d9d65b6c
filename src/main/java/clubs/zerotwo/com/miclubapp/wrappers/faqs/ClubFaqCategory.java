/*
 * FAQ category read by Jackson from IDCategoria and Nombre, passed as a Parcelable and listed
 * through ClubListable. Its row offers only the name as the first text, with no image, tag or
 * other texts, and it returns cell type 0 directly. Unlike the other listable wrappers in this
 * package set, it reports itself not available and disables the second button. The setters ignore
 * their arguments.
 */
package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqCategory implements Parcelable, ClubListable {

    @JsonProperty("IDCategoria")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    public ClubFaqCategory() {

    }

    /**
     * Reads id then name, mirroring writeToParcel; both must keep the same order.
     */
    public ClubFaqCategory(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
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

    /**
     * An unparameterized Creator whose methods still return ClubFaqCategory instances and arrays
     * when the framework unparcels this type.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubFaqCategory createFromParcel(Parcel source) {
            return new ClubFaqCategory(source);
        }

        @Override
        public ClubFaqCategory[] newArray(int size) {
            return new ClubFaqCategory[size];
        }
    };

    @Override
    public int getListCellType() {
        return 0;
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
     * Always false, because the setter below stores nothing.
     */
    @Override
    public boolean isListableAvailable() {
        return false;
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
        return false;
    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public void setListCellType(int text) {

    }

    @Override
    public String getTag() {
        return null;
    }
}
