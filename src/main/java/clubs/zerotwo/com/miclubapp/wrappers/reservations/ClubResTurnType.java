/*
 * Holds one reservation type, an id and a name, read from JSON and passed between Android
 * components as a Parcelable. It also serves as a list row through ClubListable, showing only its
 * name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped, so only IDServicioTipoReserva and Nombre are bound and everything
 * else is dropped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResTurnType implements Parcelable, ClubListable {

    @JsonProperty("IDServicioTipoReserva")
    public String id;

    @JsonProperty("Nombre")
    public String name;

    public ClubResTurnType() {
    }

    public ClubResTurnType(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android rebuilds instances through this CREATOR, and ClubResService.readFromParcel passes it
     * to readTypedList to restore its turnTypes list.
     */
    public static final Creator CREATOR = new Creator() {
        public ClubResTurnType createFromParcel(Parcel in) {
            return new ClubResTurnType(in);
        }

        public ClubResTurnType[] newArray(int size) {
            return new ClubResTurnType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * id is written before name, and readFromParcel reads them back in that same order; swapping
     * either side swaps the two values in the rebuilt copy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    private void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        name = parcel.readString();
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public void setText3(String s) {

    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Unlike ClubResService rows, rows built from this type report themselves unavailable and
     * without a second button, and the setters here ignore their arguments.
     */
    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * The name is the only text the row shows; the image and every other text getter return null.
     */
    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public void setButton2Text(String s) {

    }

    @Override
    public String getTextButton2Text() {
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
}
