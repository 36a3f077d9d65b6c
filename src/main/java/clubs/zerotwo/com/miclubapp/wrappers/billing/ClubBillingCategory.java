/*
 * Groups bills under a named heading from the web service's category list, decoded by Jackson with
 * unknown keys skipped. It is not Parcelable, and in a list it appears only as a header row
 * showing its name.
 */
package clubs.zerotwo.com.miclubapp.wrappers.billing;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubBillingCategory implements ClubListable {

    @JsonProperty("Nombre")
    public String name;
    /**
     * Bills for this heading; none of the ClubListable getters expose them, so they are reachable
     * only through this public field.
     */
    @JsonProperty("Facturas")
    public List<ClubBilling> billings;

    @Override
    public void setListCellType(int type) {
    }

    @Override
    public int getListCellType() {
        // Always a header, and setListCellType keeps nothing.
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        // The heading name is the only text the row gets; every other text getter returns null.
        return name;
    }

    @Override
    public String getText2() {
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
    public String getTag() {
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
    public void setListableAvailable(boolean available) {
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setText3(String text) {
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }
}
