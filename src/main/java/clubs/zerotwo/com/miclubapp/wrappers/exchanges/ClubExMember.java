/*
 * Member in the exchanges feature, read by Jackson from IDSocio and Nombre, passed as a Parcelable
 * and listed through ClubListable. In a list it gives only the name as the first text, with no
 * image, tag or other texts. It always reports itself available with the second button enabled,
 * and it returns cell type 0 directly rather than through ClubListableType. The setters do
 * nothing, so the row's content comes only from the two fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.exchanges;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubExMember implements Parcelable, ClubListable {

    @JsonProperty("IDSocio")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    /**
     * Empty constructor for Jackson, used before it sets the annotated fields.
     */
    public ClubExMember() {
    }

    /**
     * Reads id then name, the same order writeToParcel uses, so the two must change together.
     */
    public ClubExMember(Parcel in) {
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

    public static final Creator<ClubExMember> CREATOR = new Creator<ClubExMember>() {
        @Override
        public ClubExMember createFromParcel(Parcel source) {
            return new ClubExMember(source);
        }

        @Override
        public ClubExMember[] newArray(int size) {
            return new ClubExMember[size];
        }
    };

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
    public void setText3(String text) {
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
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
    public void setListableAvailable(boolean available) {
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String text) {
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
}
