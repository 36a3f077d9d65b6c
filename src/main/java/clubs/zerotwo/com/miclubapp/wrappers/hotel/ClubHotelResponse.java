/*
 * Holds a hotel configuration reply decoded from JSON, with unknown keys ignored: season fields,
 * an advance date, a maximum value and a list of towers. getParams bundles four of these fields
 * into a ClubHotelConfParams for later use. The ClubListable methods are stubs that return null,
 * true or 0 and ignore their arguments, so this object carries data and gives no display text to a
 * list.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelResponse implements ClubListable {
    @JsonProperty("MaximoHTAlta")
    public String maximumHTAlta;
    @JsonProperty("FechaAntelacion")
    public String date;

    @JsonProperty("IDTemporadaAlta")
    public String idSeason;
    @JsonProperty("Temporada")
    public String season;
    @JsonProperty("PermiteListaEspera")
    public String allowWaitingList;

    /**
     * Each entry is a ClubTower, and each tower holds its own list of ClubRoom items.
     */
    @JsonProperty("Habitaciones")
    public List<ClubTower> rooms;


    /**
     * Passes idSeason, season, date and maximumHTAlta in that order, so the order must match the
     * ClubHotelConfParams constructor.
     */
    public ClubHotelConfParams getParams(){
        return new ClubHotelConfParams(idSeason,season,date,maximumHTAlta);
    }

    @Override
    public String getText1() {
        return null;
    }

    /**
     * True only when the value equals "S" ignoring case, so "s" also counts. Null, empty or any
     * other text gives false.
     */
    public boolean isAllowWaitinglist(){
        if(TextUtils.isEmpty(allowWaitingList)) return false;
        return allowWaitingList.equalsIgnoreCase("S");
    }

    @Override
    public String getText2() {
        return null;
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
        return true;
    }


    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public void setListCellType(int type) {

    }
}
