/*
 * Models one payment option that Jackson parses from JSON, exposed through ClubListable with its
 * name as text and its image. It is passed between Android components as a Parcelable that carries
 * its eight string fields in a fixed order. deleteOnCancel reads the response flag string
 * inverted, and isPaGoTypePay reads the PaGo flag string. The other listable getters return null,
 * true or 0, and the setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayType implements ClubListable, Parcelable {

    /**
     * With only an alias, Jackson accepts both "IDTipoPago" and the field name "id" for this
     * value.
     */
    @JsonAlias({"IDTipoPago"})
    public String id;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("PasarelaPago")
    public String paymentGateway;

    @JsonProperty("Action")
    public String action;

    @JsonProperty("FormaPago")
    public String payType;

    @JsonProperty("ConRespuesta")
    public String withReponse;

    @JsonProperty("Imagen")
    public String image;

    @JsonProperty("PaGoCredibanco")
    public String typePaGoCredibanco;


    public PayType() {
        // Empty constructor
    }

    /**
     * Used by CREATOR to rebuild an instance from a parcel written by writeToParcel.
     */
    public PayType(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public String getImage() {
        return image;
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
        return 0;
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
        // Write order must stay identical to readFromParcel, since the values are read back by
        // position; a new field must go in the same place in both methods.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(paymentGateway);
        dest.writeString(action);
        dest.writeString(payType);
        dest.writeString(withReponse);
        dest.writeString(image);
        dest.writeString(typePaGoCredibanco);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        paymentGateway = in.readString();
        action = in.readString();
        payType = in.readString();
        withReponse = in.readString();
        image = in.readString();
        typePaGoCredibanco = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public PayType createFromParcel(Parcel source) {
            return new PayType(source);
        }

        @Override
        public PayType[] newArray(int size) {
            return new PayType[size];
        }
    };

    public boolean deleteOnCancel() {
        // Gives true when the flag is missing; "S" or "s" gives false, and any other value, such
        // as "N", gives true.
        if (TextUtils.isEmpty(this.withReponse)) {
            return true;
        }
        return  !withReponse.equalsIgnoreCase("S");
    }

    public  boolean isPaGoTypePay() {
        // Null or empty gives false; only "S" in any case gives true.
        if(TextUtils.isEmpty(this.typePaGoCredibanco)) {
            return false;
        }
        return this.typePaGoCredibanco.equalsIgnoreCase("S");
    }
}
