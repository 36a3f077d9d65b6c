/*
 * Wraps a pending reminder's title, message and date so that a list built on ClubListable can show
 * them as its first three texts. The ClubListable setters do not change them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

/**
 * Recordatorio pendiente para la lista de ClubRemindersFragment
 */
public class ClubLocalNotificationUI implements ClubListable {

    public String title;
    public String message;
    public String date;

    public ClubLocalNotificationUI(String title, String message, String date) {
        this.title = title;
        this.message = message;
        this.date = date;
    }

    @Override
    public String getText1() {
        return title;
    }

    @Override
    public String getText2() {
        return message;
    }

    @Override
    public String getText3() {
        return date;
    }

    /**
     * setText3 and the other setters ignore their input, so the date shown stays the one given to
     * the constructor.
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

    /**
     * Reports the second button as available, while getTextButton2Text returns null.
     */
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
        // Every reminder row is available, and its layout is the CELL value of ClubListableType.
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
