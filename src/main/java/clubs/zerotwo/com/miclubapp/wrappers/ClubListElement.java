/*
 * Wraps a single string as a list item, with no JSON binding and no Parcelable support. getText1
 * returns the wrapped value. Unlike the other ClubListable classes here, the cell type is stored:
 * setListCellType writes the package-private type field, and getListCellType returns it, 0 until
 * set.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

public class ClubListElement implements ClubListable {

    public  String value;
    /**
     * Public, but no method in this class reads it.
     */
    public int positionHeader;

    int type;

    public ClubListElement(String val) {
        value=val;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return value;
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
    public void setText3(String value) {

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
    public void setListableAvailable(boolean value) {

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
    public void setButton2Text(String value) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public int getListCellType() {
        return type;
    }

    @Override
    public void setListCellType(int type) {
        this.type = type;
    }

}
