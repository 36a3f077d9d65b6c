/*
 * Maps each navigation mode of a reservation service to its lowercase key string. toString returns
 * that key, and equalsIgnoreCase compares a received string with it, so "GET_FECHA" matches DATE.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

public enum ClubResServiceNavigation {

    DATE                 ("get_fecha"),
    ELEMENTS             ("get_elementos"),
    DATE_ELEMENTS        ("get_elemento_fecha"),
    RANDOM_ELEMENT       ("get_reserva_aleatoria"),
    ASSISTAN_ELEMENT     ("get_reserva_auxiliar"),
    MODE_ELEMENT         ("get_modalidad"),
    DOUBLE_ELEMENT       ("get_doble_elemento"),
    MULTIPLE_RESERVATION ("get_multiple_reserva");

    private String stringValue;
    private ClubResServiceNavigation(String toString) {
        stringValue = toString;
    }

    public String toString() {
        return stringValue;
    }

    public boolean equalsIgnoreCase (String toEquals) {
        return stringValue.equalsIgnoreCase (toEquals);
    }
}
