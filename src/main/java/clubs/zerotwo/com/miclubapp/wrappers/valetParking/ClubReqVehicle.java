/*
 * Represents one requested vehicle read from JSON and adapts it to ClubListable, so a generic list
 * can show it as a plain cell. Only three list texts carry data: the plate, the member name, and a
 * third-party name with a document number. Apart from the cell type, every other getter returns
 * null or false and every setter ignores its argument, so list state cannot be changed through
 * this object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import android.os.Parcel;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReqVehicle implements ClubListable {

    @JsonProperty("IDValetParking")
    public String id;

    @JsonProperty("IDSocio")
    public String memberId;

    @JsonProperty("Placa")
    public String plate;

    @JsonProperty("Socio")
    public String memberName;

    @JsonProperty("NombreTercero")
    public String name;

    @JsonProperty("CedulaTercero")
    public String documentNumber;

    public ClubReqVehicle() {
    }

    /**
     * Fills only id from the Parcel; every other field stays null on an instance rebuilt this way.
     */
    public ClubReqVehicle(Parcel in) {
        readFromParcel(in);
    }

    // Restores the id from a Parcel
    private void readFromParcel(Parcel source) {
        id = source.readString();
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getText1() {
        // The plate follows the literal label with no space, so plate ABC123 gives "Placa:ABC123".
        return "Placa:" + plate;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getText2() {
        // Returns null for both a null and an empty member name, never an empty string.
        return TextUtils.isEmpty(memberName)?null:memberName;
    }

    @Override
    public String getText3() {
        // The line appears only when a third-party name is present. For example, name N with
        // document 42 gives "N - 42". The document number is not checked and is appended even when
        // null or empty.
        if(!TextUtils.isEmpty(name)){
            return name + " - " + documentNumber;
        }
        return null;
    }

    @Override
    public void setText3(String text3) {

    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public void setButton2Text(String s) {

    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean value) {

    }
}
