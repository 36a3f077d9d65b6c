/*
 * Holds one app module that Jackson builds from a JSON object, carries it between Android
 * components as a Parcelable, and exposes some of its fields to list code through ClubListable.
 * Unknown JSON keys are ignored, and a key the JSON omits leaves its field null. writeToParcel and
 * readFromParcel must keep the same field order, because a Parcel is read back by position. Of the
 * String getters, only getText1 and getImage return data, the name and the icon. Every setter does
 * nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/*
 * Module representation data class
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAppModule implements ClubListable, Parcelable {

    @JsonProperty("IDModulo")
    public String id;

    @JsonProperty("NombreModulo")
    public String name;

    @JsonProperty("Orden")
    public String position;

    @JsonProperty("Icono")
    public String icon;

    @JsonProperty("SubModulos")
    public String allowSubModules;

    @JsonProperty("Tipo")
    public String typeModule;

    @JsonProperty("MostrarBadgeNotificaciones")
    public String showBadgeNotification;


    /**
     * typeSection and countNotReaded carry none of the annotated keys, so they stay 0 unless
     * assigned. They still travel through the parcel, between icon and allowSubModules.
     */
    public int typeSection;
    public int countNotReaded;

    public ClubAppModule() {
    }

    public ClubAppModule(Parcel in) {
        readFromParcel(in);
    }

    /*Parcelable methods*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine values in a fixed sequence that readFromParcel reads back in the same order.
        // Adding, removing or moving a field here without the same change there shifts every later
        // value into the wrong field.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(position);
        dest.writeString(icon);
        dest.writeInt(typeSection);
        dest.writeInt(countNotReaded);
        dest.writeString(allowSubModules);
        dest.writeString(typeModule);
        dest.writeString(showBadgeNotification);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        position = in.readString();
        icon = in.readString();
        typeSection = in.readInt();
        countNotReaded = in.readInt();
        allowSubModules = in.readString();
        typeModule = in.readString();
        showBadgeNotification = in.readString();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel. createFromParcel runs the Parcel
     * constructor, which delegates to readFromParcel.
     */
    public static final Creator CREATOR = new Creator() {

        @Override
        public ClubAppModule createFromParcel(Parcel source) {
            return new ClubAppModule(source);
        }

        @Override
        public ClubAppModule[] newArray(int size) {
            return new ClubAppModule[size];
        }
    };

    /*Logic methods*/

    @Override
    public String getTag() {
        return null;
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
    public String getImage() {
        return icon;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean value) {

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

    public boolean isShowBadgeNotifications(){
        // A null or empty value gives false. Otherwise only "S" matches, in either case, so "S"
        // and "s" give true while "N" or "Yes" give false.
        if(TextUtils.isEmpty(showBadgeNotification)){
            return false;
        }else{
            return showBadgeNotification.equalsIgnoreCase("S");
        }
    }
}
