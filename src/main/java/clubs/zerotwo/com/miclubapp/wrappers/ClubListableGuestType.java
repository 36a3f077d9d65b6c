/*
 * Single constant FORM mapped to the int 0; equals(int) tests a raw type value against it, and
 * getTypes returns the number of constants, here 1.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

public enum ClubListableGuestType {
    FORM(0);

    private final int intValue;

    ClubListableGuestType(int intValue) {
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
