/*
 * Holds one delivery record read from server JSON by Jackson, with unknown keys skipped, and shows
 * it to list code through ClubListable. Only the first text line and the second-button flag carry
 * data; the other getters return null or fixed values, and every setter does nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.deliverymen;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeliveryMen implements ClubListable {

    @JsonProperty("IDDomicilio")
    public String id;
    @JsonProperty("DocumentoDomiciliario")
    public String document;
    @JsonProperty("NombreDomiciliario")
    public String name;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("Empresa")
    public String company;

    /**
     * No JsonProperty names a server key for this field, unlike the fields above; getText1 returns
     * it as it is, or null if it was never set.
     */
    public String formatText;

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return formatText;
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
    public void setText3(String text3){
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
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
    public boolean isButton2Available() {
        // Fixed at true, while the label getter for that button, getTextButton2Text, returns null
        // here.
        return true;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * The interface setters are no-ops, so availability, cell type and button text keep the fixed
     * values their getters return.
     */
    @Override
    public void setListableAvailable(boolean listableAvailable) {

    }

    @Override
    public void setListCellType(int listCellType) {

    }

    @Override
    public void setButton2Text(String button2Text) {

    }

}
