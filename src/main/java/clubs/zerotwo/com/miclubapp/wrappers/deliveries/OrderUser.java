/*
 * Holds one of the user's past delivery orders as read from server JSON, with its product lines,
 * and shows it as a list row through the ClubListable getters. Jackson fills the annotated fields
 * and skips unknown keys. writeToParcel and readFromParcel carry every field, including the nested
 * OrderUserProduct list and allowDecimal, so the order can pass between Android components. The
 * two parcel methods must keep the same field order, because a Parcel is read back by position.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OrderUser implements Parcelable, ClubListable {
    @JsonProperty("IDDomicilio")
    public String id;
    @JsonProperty("Estado")
    public String status;
    @JsonProperty("Numero")
    public String number;
    @JsonProperty("Total")
    public String total;
    @JsonProperty("HoraEntrega")
    public String deliveryDate;
    @JsonProperty("ComentariosSocio")
    public String userComments;
    @JsonProperty("ComentariosClub")
    public String clubComments;
    @JsonProperty("Fecha")
    public String purchaseDate;
    @JsonProperty("Productos")
    public List<OrderUserProduct> products;
    /**
     * Has no server key annotation. It is passed to Utils.getPriceValue when the total is
     * formatted, and travels in the parcel as an int.
     */
    public boolean allowDecimal;

    public OrderUser(Parcel in) {

        readFromParcel(in);
    }

    /**
     * Android rebuilds instances through this static field, and the Parcelable contract requires
     * the name CREATOR.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public OrderUser createFromParcel(Parcel in) {
            return new OrderUser(in);
        }

        @Override
        public OrderUser[] newArray(int size) {
            return new OrderUser[size];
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
    public String getTag() {
        // The row tag is the order number with "Pedido " in front, e.g. number "154" gives "Pedido
        // 154".
        return "Pedido " + number;
    }

    @Override
    public String getText4() {
        return "Comentarios Usuario: " + userComments + "\nComentarios Club:" + clubComments + "\n";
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

    /**
     * Reads in exactly the order writeToParcel writes: eight strings, then the product list, then
     * the flag.
     */
    private void readFromParcel(Parcel in) {
        id = in.readString();
        status = in.readString();
        number = in.readString();
        total = in.readString();
        deliveryDate = in.readString();
        userComments = in.readString();
        clubComments = in.readString();
        purchaseDate = in.readString();
        // readTypedList fills an existing list rather than creating one, so a fresh list is needed
        // here. Each element is built with OrderUserProduct.CREATOR.
        products = new ArrayList<>();
        in.readTypedList(products, OrderUserProduct.CREATOR);
        // The flag was written as 1 or 0, and any other value reads as false.
        allowDecimal = in.readInt() ==1;

    }


    @Override
    public String getText1() {
        return status;
    }

    @Override
    public String getText2() {
        // total stays a string here. The formatting, including whether decimals are kept, is left
        // to Utils.getPriceValue.
        return "Total: $" + Utils.getPriceValue(total, allowDecimal);
    }

    @Override
    public String getText3() {
        return purchaseDate;
    }


    @Override
    public String toString() {
        return status;
    }

    public OrderUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(status);
        dest.writeString(number);
        dest.writeString(total);
        dest.writeString(deliveryDate);
        dest.writeString(userComments);
        dest.writeString(clubComments);
        dest.writeString(purchaseDate);
        // Each product writes itself through its own writeToParcel, and readFromParcel expects
        // this list right after purchaseDate.
        dest.writeTypedList(products);
        dest.writeInt(allowDecimal? 1:0);
    }
}
