/*
 * Describes one hotel room, decoded from JSON and shown as a list cell. Its text is the room
 * number and name, with the capacity as a second line. It can be passed between Android components
 * as a Parcelable. writeToParcel and readFromParcel move the same eight string fields in the same
 * order. The local display flag bShowDetail is not in that set.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRoom implements ClubListable , Parcelable {
    @JsonProperty("IDHabitacion")
    public String id ;
    @JsonProperty("IDTorre")
    public String idTower ;

    @JsonProperty("NombreHabitacion")
    public String name ;
    @JsonProperty("NumeroHabitacion")
    public String number ;
    @JsonProperty("CapacidadHabitacion")
    public String size ;
    @JsonProperty("AdicionalHabitacion")
    public String isAllowAditional ;
    @JsonProperty("DescripcionHabitacion")
    public String detail ;

    /**
     * Decides whether the second button is shown (see isButton2Available). It is not written to
     * the parcel, so a copy rebuilt from a Parcel has it false.
     */
    public boolean bShowDetail;

    /**
     * Not mapped to a JSON key. It is carried through the parcel together with the other fields.
     */
    public String nameTower ;

    public ClubRoom(){}

    public ClubRoom(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public String getText1() {
        // For number "101" and name "Suite" this gives "101 | Suite". A null field prints as
        // "null".
        return number + " | "+name;
    }

    @Override
    public String getText2() {
        // Appends the raw capacity string, so a null size shows as "null".
        return "Capacidad de la habitación: "+size;
    }

    @Override
    public void setText3(String text) {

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
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean avalaible) {

    }
    @Override
    public void setButton2Text(String text) {

    }
    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        // The second button follows bShowDetail, unlike ClubTower, where it is always available.
        return bShowDetail;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }

    /**
     * Same rule as the other "S" flags: only "S" or "s" gives true, and null or empty gives false.
     */
    public boolean isAllowAditional(){
        if(TextUtils.isEmpty(isAllowAditional)) return false;
        return isAllowAditional.equalsIgnoreCase("S");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly. Reordering either method would put
        // values into the wrong fields.
        dest.writeString(id);
        dest.writeString(idTower);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(size);
        dest.writeString(isAllowAditional);

        dest.writeString(detail);

        dest.writeString(nameTower);
    }

    private void readFromParcel( Parcel in ) {
        id = in.readString();
        idTower  = in.readString();
        name = in.readString();
        number = in.readString();
        size = in.readString();
        isAllowAditional = in.readString();
        detail = in.readString();
        nameTower = in.readString();
    }

    /**
     * Used by Parcel.readTypedList in ClubTower to rebuild each room.
     */
    public static final Creator CREATOR =
            new Creator() {
                @Override
                public ClubRoom createFromParcel(Parcel source) {
                    return new ClubRoom(source);
                }

                @Override
                public ClubRoom[] newArray(int size) {
                    return new ClubRoom[size];
                }
            };
}
