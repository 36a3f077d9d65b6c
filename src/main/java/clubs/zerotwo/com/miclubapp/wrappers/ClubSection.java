/*
 * Holds one section parsed from server JSON, together with the member's preference flag, for
 * display through ClubListable. The adapter shows only name, as text3. The preference string is
 * stored as "S" or "N" and read back as the available state. The cell type is kept only in memory.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSection implements ClubListable {
    @JsonProperty("IDSeccion")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("PreferenciaSocio")
    public String preference;
    @JsonProperty("Tipo")
    public String type;
    /**
     * Is set only through setListCellType and defaults to 0.
     */
    private int cellType;

    public ClubSection() {
    }

    /**
     * Builds a section locally without JSON; preference stays null, so it reads as not available.
     */
    public ClubSection(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public ClubSection(String id) {
        this.id = id;
    }

    @Override
    public String getImage() {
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
    public String getText1() {
        return null;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return name;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setListableAvailable(boolean pAvailable) {
        // Writes the flag back into preference, the same field the key PreferenciaSocio fills.
        preference = pAvailable?"S":"N";
    }

    @Override
    public boolean isListableAvailable() {
        // A null or empty preference gives false; otherwise only "S" in either case gives true.
        if (TextUtils.isEmpty(preference)) {
            return false;
        } else {
            return preference.equalsIgnoreCase("S")?true:false;
        }
    }

    @Override
    public int getListCellType() {
        return cellType;
    }

    @Override
    public void setListCellType(int pType) {
        cellType = pType;
    }

    @Override
    public String getAvalaibleText() {
        return null;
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
