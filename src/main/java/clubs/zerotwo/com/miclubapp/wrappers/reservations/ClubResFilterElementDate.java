/*
 * Represents one search filter option for a date-based reservation search: id, name, description
 * and search type from JSON. It implements ClubListable only to appear as a row. Every getter
 * except getText1 returns null, 0 or false, and every setter does nothing, so a row shows only the
 * combined name and description. The four strings are parceled in a fixed order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResFilterElementDate implements ClubListable,
        Parcelable{
    //Variables
    @JsonProperty("IDFiltro")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    /**
     * The filter's search type, read from JSON key "Tipo" and kept as the raw string.
     */
    @JsonProperty("Tipo")
    public String typeSearch;
    //Constructors
    public ClubResFilterElementDate() {
    }

    public ClubResFilterElementDate(final Parcel parcel) {
        readFromParcel(parcel);
    }
    //Methods
    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public int getListCellType() {
        // Always 0; setListCellType discards its argument, so the cell type cannot change.
        return 0;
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
    public String getText1() {
        // Joins name and description on two lines: "Morning" with "Before noon" gives
        // "Morning\nBefore noon". Concatenation prints a null part as "null".
        return name + "\n" + description;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        // Always null, because setText3 discards its argument.
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setListCellType( final int newCellType ) {
    }

    @Override
    public void setText3( final String newText ) {
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text( final String text ) {
        //Not implemented
    }

    @Override
    public boolean isButton2Available() {
        // Returns false, unlike the reservation element types, which return true.
        return false;
    }

    @Override
    public boolean isListableAvailable() {
        // Always false, and setListableAvailable does nothing, so the row always reads as not
        // available.
        return false;
    }

    @Override
    public void setListableAvailable( final boolean isAvaliable ) {
        //Not implemented
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // readFromParcel must read these four strings in this same order.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(typeSearch);
    }

    protected void readFromParcel(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.description = parcel.readString();
        this.typeSearch = parcel.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubResFilterElementDate createFromParcel(Parcel source) {
            return new ClubResFilterElementDate(source);
        }

        @Override
        public ClubResFilterElementDate[] newArray(int size) {
            return new ClubResFilterElementDate[size];
        }
    };
}
