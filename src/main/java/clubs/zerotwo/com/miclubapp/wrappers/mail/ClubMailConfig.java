/*
 * Holds the mail configuration read from JSON: four icon references, a register-all flag and a
 * search label, with unknown keys ignored. It is Parcelable so it can be passed between Android
 * components, and writeToParcel and readFromParcel must list the six strings in the same order.
 * Its ClubListable methods carry no data: every text and image getter returns null, availability
 * is always true and the cell type is HEADER.
 */
package clubs.zerotwo.com.miclubapp.wrappers.mail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Configuración de la imagenes del correo
 * */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMailConfig implements ClubListable, Parcelable {

    /**
     * Each field is filled from the JSON key on its annotation, not from its field name; for
     * example receiveIcon comes from IconoEntregar and deliveryIcon from IconoRecibir.
     */
    @JsonProperty("IconoPorEntregar")
    public String mailReceiveIcon;
    @JsonProperty("IconoEntregado")
    public String mainDeliveryIcon;
    @JsonProperty("IconoEntregar")
    public String receiveIcon;
    @JsonProperty("IconoRecibir")
    public String deliveryIcon;
    @JsonProperty("HabilitaRegistraTodos")
    public String avalaibleRegisterAll;
    @JsonProperty("LabelBuscador")
    public String searchLabel;

    public ClubMailConfig() {
        super();
        //Constructor vacío
    }

    /**
     * Rebuilds the object through readFromParcel; used by CREATOR.
     */
    public ClubMailConfig(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order readFromParcel reads them; adding a field means adding it at the
        // same position in both methods.
        dest.writeString(mailReceiveIcon);
        dest.writeString(mainDeliveryIcon);
        dest.writeString(receiveIcon);
        dest.writeString(deliveryIcon);
        dest.writeString(avalaibleRegisterAll);
        dest.writeString(searchLabel);
    }

    private void readFromParcel(Parcel in){
        mailReceiveIcon = in.readString();
        mainDeliveryIcon = in.readString();
        receiveIcon = in.readString();
        deliveryIcon = in.readString();
        avalaibleRegisterAll = in.readString();
        searchLabel = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires this static CREATOR field to unparcel the class.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubMailConfig createFromParcel(Parcel in) {
            return new ClubMailConfig(in);
        }

        @Override
        public ClubMailConfig[] newArray(int size) {
            return new ClubMailConfig[size];
        }
    };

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
    public void setText3(String text3) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean status) {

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
    public String getImage() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Reports a header cell even though getText1 supplies no header text.
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public void setListCellType(int cellType) {

    }

    public boolean isRegisterAllAvalaible() {
        // Null or empty means disabled; only "S" or "s" enables register-all, so "N" returns
        // false.
        if (TextUtils.isEmpty(avalaibleRegisterAll)){
            return false;
        }
        return avalaibleRegisterAll.equalsIgnoreCase("S");
    }
}
