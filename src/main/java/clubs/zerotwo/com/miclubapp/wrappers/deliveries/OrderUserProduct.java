/*
 * Describes one product line inside a past order, as nested in the OrderUser JSON, and maps its
 * fields onto the ClubListable text slots for display. It round-trips through a Parcel so that an
 * OrderUser can carry a list of these, and OrderUser reads them back with this class's CREATOR.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderUserProduct implements Parcelable, ClubListable {
    @JsonProperty("IDDomicilio")
    public String id;
    @JsonProperty("IDProducto")
    public String productID;
    @JsonProperty("Producto")
    public String name;
    @JsonProperty("Cantidad")
    public String count;
    @JsonProperty("Total")
    public String total;
    @JsonProperty("Comentario")
    public String comment;
    /**
     * Filled from the server key "Categorias" and shown as the row tag. It is a single string, not
     * a list.
     */
    @JsonProperty("Categorias")
    public String characteristics;
    /**
     * Price format flag used by getText3, parcelled as 1 or 0.
     */
    public boolean allowDecimal;
    public String status;

    public OrderUserProduct() {
    }


    public OrderUserProduct(Parcel in) {

        readFromParcel(in);
    }

    /**
     * Used by OrderUser.readFromParcel through readTypedList to rebuild each line.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public OrderUserProduct createFromParcel(Parcel in) {
            return new OrderUserProduct(in);
        }

        @Override
        public OrderUserProduct[] newArray(int size) {
            return new OrderUserProduct[size];
        }
    };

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
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String s) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setText3(String s) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int i) {

    }

    @Override
    public String getText1() {
        return comment;
    }

    @Override
    public String getText3() {
        // Returns the line total with "$" in front, formatted by Utils.getPriceValue according to
        // allowDecimal.
        return "$" + Utils.getPriceValue(total, allowDecimal);
    }

    @Override
    public String getText2() {
        return name;
    }

    @Override
    public String getText4() {
        // Returns the quantity as the raw string from the server, with no parsing.
        return count;
    }

    @Override
    public String getTag() {
        return characteristics;
    }

    @Override
    public String toString() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Here the flag sits between comment and characteristics, unlike the order in which the fields
     * are declared. readFromParcel mirrors this exact sequence, so both methods must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(productID);
        dest.writeString(name);
        dest.writeString(count);
        dest.writeString(total);
        dest.writeString(comment);
        dest.writeInt(allowDecimal? 1 : 0);
        dest.writeString(characteristics);
    }

    /**
     * The order must match writeToParcel: six strings, then the int flag, then characteristics.
     */
    private void readFromParcel(Parcel in) {
        id = in.readString();
        productID = in.readString();
        name = in.readString();
        count = in.readString();
        total = in.readString();
        comment = in.readString();
        // Written as 1 or 0, and any other value reads as false.
        allowDecimal = in.readInt() == 1;
        characteristics = in.readString();
    }
}
