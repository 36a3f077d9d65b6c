/*
 * Record of a sent self-diagnosis, read by Jackson from IDDiagnostico, Fecha, Hora, Texto and
 * Descripcion and shown as a list row through ClubListable. The row shows the date, hour and text
 * as its first three texts; the description and id are carried but not returned by any of these
 * methods. It always reports itself available, enables a second button with null text and uses the
 * CELL cell type. Every setter ignores its argument.
 */
package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Autodiagnostico enviado, guardado en la tabla diagnosic_history
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHistoryDiagnosic implements ClubListable {

    @JsonProperty("IDDiagnostico")
    public String id;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Hora")
    public String hour;
    @JsonProperty("Texto")
    public String text;
    @JsonProperty("Descripcion")
    public String description;

    /**
     * The no-argument constructor lets Jackson create the instance before it sets the public
     * fields.
     */
    public ClubHistoryDiagnosic() {
    }

    @Override
    public String getText1() {
        return date;
    }

    @Override
    public String getText2() {
        return hour;
    }

    @Override
    public String getText3() {
        return text;
    }

    /**
     * Left empty, so the third text stays the server's text whatever list code passes in.
     */
    @Override
    public void setText3(String str) {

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
    public String getImage() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String str) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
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
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean isAvailable) {

    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {

    }
}
