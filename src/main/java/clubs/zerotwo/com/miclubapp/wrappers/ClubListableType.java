/*
 * Cell kinds CELL=0 and HEADER=1; equals(int) tests a raw value, such as one from getListCellType,
 * against a constant, and getTypes returns their count, 2.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

public enum ClubListableType {
    CELL(0), HEADER(1);

    private final int intValue;

    ClubListableType(int intValue) {
        this.intValue = intValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public boolean equals(int value) {
        return value == intValue;
    }

    public static int getTypes() {
        return values().length;
    }
}
