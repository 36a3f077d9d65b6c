/*
 * Models one notification that Jackson parses from JSON, exposed through ClubListable with the
 * title as first text and the message as second, and passed between Android components as a
 * Parcelable. All ten string fields are written and read in the same order. hasReaded turns the
 * read flag string into a boolean. The other listable getters return null, true or a fixed cell
 * type, and the setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are ignored during parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNotification implements ClubListable, Parcelable {

    @JsonProperty("IDLogNotificacion")
    public String id;

    @JsonProperty("Mensaje")
    public String message;

    @JsonProperty("Tipo")
    public String type;

    @JsonProperty("Titulo")
    public String title;

    @JsonProperty("Modulo")
    public String idModule;

    @JsonProperty("IDSeccion")
    public String idSection;

    @JsonProperty("IDDetalle")
    public String idDetail;

    /**
     * Kept as the raw flag string; hasReaded interprets it.
     */
    @JsonProperty("Leido")
    public String readed;

    @JsonProperty("Link")
    public String link;

    @JsonProperty("Submodulo")
    public String idSubModule;

    public ClubNotification() {
        // Empty constructor
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    public ClubNotification(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return title;
    }

    @Override
    public String getText2() {
        return message;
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
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String buttonString) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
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
    public int getListCellType() {

        // The other list models in this package return 0 here; this one returns the value of
        // ClubListableType.CELL.
        return ClubListableType.CELL.getIntValue();

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public void setText3(String value) {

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
        // Order must match readFromParcel field by field; Parcel strings are positional, so
        // swapping two lines would silently put values into the wrong fields.
        dest.writeString(id);
        dest.writeString(message);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(idModule);
        dest.writeString(idSection);
        dest.writeString(idDetail);
        dest.writeString(readed);
        dest.writeString(link);
        dest.writeString(idSubModule);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        message = in.readString();
        type = in.readString();
        title = in.readString();
        idModule = in.readString();
        idSection = in.readString();
        idDetail = in.readString();
        readed = in.readString();
        link = in.readString();
        idSubModule = in.readString();
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubNotification createFromParcel(Parcel source) {
            return new ClubNotification(source);
        }

        @Override
        public ClubNotification[] newArray(int size) {
            return new ClubNotification[size];
        }
    };

    public boolean hasReaded() {
        // Null or empty means unread; otherwise "S" or "s" means read and any other value means
        // unread.
        if (TextUtils.isEmpty(this.readed)) {
            return false;
        }
        return readed.equalsIgnoreCase("S");
    }

}
