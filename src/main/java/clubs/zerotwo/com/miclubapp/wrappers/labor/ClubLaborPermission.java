/*
 * Jackson fills one request entry, and the object then serves as a list row through ClubListable.
 * Status is the first text and date the second; every other text, image or button getter returns
 * null or false.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

// A request of the member (vacations, certificate, compensatory days or permission)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborPermission implements ClubListable {

    // "Pendientes" while the request waits for approval
    @JsonProperty("Tipo")
    public String type;

    @JsonProperty("Estado")
    public String status;

    /**
     * Any of the three date keys lands here, so vacation, permission and certificate entries share
     * one field.
     */
    @JsonAlias({"FechaInicio", "FechaHoraInicio", "Fecha"})
    public String date;

    /**
     * End date from either key; entries without one keep null.
     */
    @JsonAlias({"FechaFin", "FechaHoraFin"})
    public String dateEnd;

    @JsonProperty("FechaAprobacion")
    public String dateApproved;

    @JsonProperty("Comentario")
    public String comment;

    @JsonProperty("ComentarioAprobacion")
    public String commentApproved;

    // Number of days, or the name the certificate is addressed to
    @JsonAlias({"Dias", "ANombreDe"})
    public String text1;

    @JsonProperty("Archivo")
    public String file;

    // 1 vacations, 2 permissions, 3 compensatory days, 4 certificates
    public int typeData;

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        // The row's first line shows the request status rather than its type.
        return status;
    }

    @Override
    public String getText2() {
        return date;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * The ClubListable setters ignore their argument, so the row stays as parsed.
     */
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
        // Every request row is shown as available and has no second button.
        return true;
    }

    @Override
    public void setListableAvailable(boolean available) {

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
        return false;
    }

    @Override
    public int getListCellType() {
        // Rows use the plain CELL layout value of ClubListableType.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }
}
