/*
 * Represents a product of the delivery catalog, with its price, photo, comment permission and list
 * of configurable characteristics, and shows it as a CELL row under its ProductCategory header.
 * Besides the Jackson mapping and parcelling, it aggregates its characteristics.
 * getTotalCharacteristics sums the cost of the selected options, while getJsonFormatCharacterists
 * and getselectedCharacteristics turn the same selections into request JSON and a display string.
 * ProductOrder calls these three methods when it prices and serializes a cart line.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Product implements Parcelable, ClubListable {
    @JsonProperty("IDProducto")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("Foto")
    public String photo;
    /**
     * Unit price kept as a string. ProductOrder parses it with Double.parseDouble.
     */
    @JsonProperty("Precio")
    public String value;
    @JsonProperty("PermiteComentarios")
    public String allowComments;
    @JsonProperty("Caracteristicas")
    public List<ProductCharacteristics> characteristics;

    /**
     * Price format flag for Utils.getPriceValue. It has no server key annotation and is parcelled
     * as an int.
     */
    public boolean allowDecimal;

    public Product() {


    }

    public Product(Parcel in) {

        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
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
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public String getImage() {
        return photo;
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
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return description;
    }

    @Override
    public String getText3() {
        return "$" + Utils.getPriceValue(value, allowDecimal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(photo);
        dest.writeString(value);
        dest.writeString(allowComments);
        // The flag is written before the characteristics list, and readFromParcel reads in the
        // same order.
        dest.writeInt(allowDecimal ? 1 : 0);
        dest.writeTypedList(characteristics);

    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        photo = in.readString();
        value = in.readString();
        allowComments = in.readString();
        allowDecimal = in.readInt() == 1;
        // A fresh list is required because readTypedList fills an existing one. Each
        // characteristic is rebuilt with ProductCharacteristics.CREATOR.
        characteristics = new ArrayList<>();
        in.readTypedList(characteristics, ProductCharacteristics.CREATOR);
    }

    @Override
    public int getListCellType() {
        // Reports CELL so that, in a list mixed with ProductCategory entries (which report
        // HEADER), products render as ordinary rows.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    /**
     * Comments are allowed only when the flag is "S" in either case, and null or empty means not
     * allowed. For example "s" gives true and "N" gives false.
     */
    public boolean isAllowComments() {
        if (TextUtils.isEmpty(allowComments)) {
            return false;
        }
        return allowComments.equalsIgnoreCase("S");
    }

    /**
     * Adds up the selected option costs of every characteristic. For example, one characteristic
     * with a selected option of 2000 and another with 500 and 300 gives 2800. No characteristics
     * gives 0.
     */
    public double getTotalCharacteristics() {
        if (characteristics == null || characteristics.size() == 0) {
            return 0;
        }
        double total = 0;
        for (ProductCharacteristics pc : characteristics) {
            total = total + pc.getTotalCharacteristicsSelected();
        }
        return total;
    }

    /**
     * Builds a JSON array by concatenation, one object per characteristic from
     * getCharacteristicJson. A comma goes before every entry except the first, which is detected
     * by the buffer still being "[". Two characteristics give "[{...},{...}]", and none gives
     * "[]".
     */
    public String getJsonFormatCharacterists() {
        if (characteristics == null || characteristics.size() == 0) {
            return "[]";
        }
        String m = "[";
        for (ProductCharacteristics pc : characteristics) {
            if (!m.equals("[")) {
                m += ",";
            }
            m = m + pc.getCharacteristicJson();
        }
        m += "]";
        return m;
    }

    /**
     * Joins each characteristic's selected option names with commas for display. For example,
     * "Large" and "Ketchup,Mustard" give "Large,Ketchup,Mustard". Returns an empty string when
     * there are no characteristics.
     */
    public String getselectedCharacteristics() {
        if (characteristics == null || characteristics.size() == 0) {
            return "";
        }
        String m = "";
        for (ProductCharacteristics pc : characteristics) {
            if (!m.equals("")) {
                m += ",";
            }
            m = m + pc.getCharacteristic();
        }
        return m;
    }

}
