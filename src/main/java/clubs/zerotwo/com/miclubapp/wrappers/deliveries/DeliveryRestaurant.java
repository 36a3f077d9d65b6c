/*
 * Restaurant entry of a delivery module, filled by Jackson from IDRestaurante, Nombre and Foto and
 * shown through the ClubListable contract. It supplies only the name as the first text and the
 * photo as the image; every other text is null. The row always reports itself available, has no
 * second button and uses the CELL cell type. Every setter ignores its argument, so list code
 * cannot change what the row shows.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliveries;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryRestaurant implements ClubListable {
    /**
     * Kept as the String the server sends; none of the listing methods here use it.
     */
    @JsonProperty("IDRestaurante")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Foto")
    public String photo;

    @Override
    public String getTag() {
        return null;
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
    public void setText3(String s) {

    }

    @Override
    public String getText4() {
        return null;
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
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean listableAvailable) {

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
        return false;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int i) {

    }
}
