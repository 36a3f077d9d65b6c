/*
 * Common accessors that a list row is read through: four text slots, an image, a tag, availability
 * and reserved texts, a second button, and an int cell type compared against ClubListableType
 * values.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

public interface ClubListable {
    String getTag();
    String getText1();
    String getText2();
    String getText3();
    void setText3(String text);
    String getText4();
    String getAvalaibleText();
    String getReservedText();
    boolean isListableAvailable();
    void setListableAvailable(boolean available);
    String getImage();
    String getTextButton2Text();
    void setButton2Text(String text);
    boolean isButton2Available();
    int getListCellType();
    void setListCellType(int type);
}
