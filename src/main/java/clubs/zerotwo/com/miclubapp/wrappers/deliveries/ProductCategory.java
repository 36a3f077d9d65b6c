/*
 * Groups catalog products under a named category, read from server JSON together with its product
 * list. It acts as the HEADER row of a sectioned list whose CELL rows are its Products. Its
 * setDate and setHour flags come from the server, and the whole category, products included, can
 * be parcelled.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductCategory implements Parcelable, ClubListable {
    @JsonProperty("IDCategoriaProducto")
    public String id;
    @JsonProperty("NombreCategoria")
    public String name;
    @JsonProperty("DescripcionCategoria")
    public String description;
    @JsonProperty("ComentarioCategoria")
    public String comments;
    /**
     * Boolean read from the server key "setearfecha", parcelled as an int 1 or 0.
     */
    @JsonProperty("setearfecha")
    public boolean setDate;
    @JsonProperty("setearhora")
    public boolean setHour;
    @JsonProperty("Productos")
    public List<Product> products;

    /**
     * Neither this field nor descgeneral has a server key or is written by writeToParcel. A
     * category rebuilt from a Parcel therefore has them at 0 and null.
     */
    public int positionHeader;
    public String descgeneral;

    public ProductCategory() {


    }

    public ProductCategory(Parcel in) {

        readFromParcel(in);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ProductCategory createFromParcel(Parcel in) {
            return new ProductCategory(in);
        }

        @Override
        public ProductCategory[] newArray(int size) {
            return new ProductCategory[size];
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
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        // The second text slot shows comments, not description.
        return comments;
    }

    @Override
    public String getText3() {
        // Comes from descgeneral, which nothing in this class assigns.
        return descgeneral;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, then two flags as ints, then each Product through its own
     * writeToParcel. readFromParcel must read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(comments);
        dest.writeInt(setDate ? 1 : 0);
        dest.writeInt(setHour ? 1 : 0);
        dest.writeTypedList(products);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        comments = in.readString();
        setDate = in.readInt() == 1;
        setHour = in.readInt() == 1;
        // readTypedList fills an existing list, so one is created first. Each element comes from
        // Product.CREATOR.
        products = new ArrayList<>();
        in.readTypedList(products, Product.CREATOR);
    }

    @Override
    public int getListCellType() {
        // HEADER marks this entry as a section title above its products.
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {

    }
}
