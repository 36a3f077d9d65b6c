/*
 * Maps form field kinds to the code strings they are compared against.
 */
package clubs.zerotwo.com.miclubapp.wrappers.events;

public enum ClubFieldType {
    TEXT("TEXT"),
    TEXTAREA("TEXTAREA"),
    CHECKBOX("CHECKBOX"),
    SELECT("SELECT"),
    RADIO("RADIO"),
    NUMBER("NUMBER"),
    DATE("DATE"),
    TIME("TIME"),
    TITLE("TITULO"),
    RATING("RATING"),
    EMAIL("EMAIL"),
    IMAGE("IMAGEN"),
    MEMBERUNIQUESELECTION("SOCIOUNICO"),
    OUTERSELECT("OUTERSELECT"),
    ;

    private String stringValue;

    ClubFieldType(String value) {
        stringValue = value;
    }

    @Override
    public String toString() {
        return stringValue;
    }

    /**
     * Compares the code string, not the constant name, so TITLE matches "titulo" but not "title".
     */
    public boolean equalsIgnoreCase(String otherValue){
        return stringValue.equalsIgnoreCase(otherValue);
    }
}
