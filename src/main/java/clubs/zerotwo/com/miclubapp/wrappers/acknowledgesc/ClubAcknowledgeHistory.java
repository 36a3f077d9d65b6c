/*
 * Read-only acknowledgement history entry mapped from the JSON keys Fecha, Categoria, Reconocido
 * and Comentario and shown through ClubListable: text slots 1–4 carry date, category, name and
 * comment. The other getters return null or false, and the setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ClubAcknowledgeHistory implements ClubListable {

    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Categoria")
    public String category;
    @JsonProperty("Reconocido")
    public String name;
    @JsonProperty("Comentario")
    public String comment;

    public ClubAcknowledgeHistory() {

    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public void setListCellType( int type ) {

    }

    @Override
    public int getListCellType() {
        // Always a plain cell; setListCellType ignores its argument, so the type cannot be changed
        // to a header.
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public String getText1() {
        return date;
    }

    @Override
    public String getText2() {
        return category;
    }

    @Override
    public String getText3() {
        return name;
    }

    /**
     * Ignores its argument, so getText3 keeps returning the name from JSON.
     */
    @Override
    public void setText3( String text ) {

    }

    @Override
    public String getText4() {
        return comment;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public void setButton2Text( String text ) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        // Always reports not available, because setListableAvailable ignores its argument.
        return false;
    }

    @Override
    public void setListableAvailable( boolean visible ) {

    }

    @Override
    public String getTag() {
        return null;
    }
}
