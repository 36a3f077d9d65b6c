package clubs.zerotwo.com.miclubapp.wrappers.reservations;

/**
 * Help to map from reservation field type
 */
public enum ClubResFieldType {
    TEXT("Texto"),
    RADIO("Radio"),
    CHECK("Check"),
    LIST("Lista");
    //Variables
    private String stringValue;
    //Init
    private ClubResFieldType(String jsonName) {
        this.stringValue = jsonName;
    }
    //Getter
    @Override
    public String toString() {
        return stringValue;
    }
    //Method
    public boolean equalsIgnoreCase( String otherName ) {
        return stringValue.equalsIgnoreCase(otherName);
    }
}
