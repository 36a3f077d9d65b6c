package clubs.zerotwo.com.miclubapp.wrappers.submodules;

/**
 * Enum para los tipos de submodulos
 */
public enum ClubSubType {
    /**
     * Enlace a un submodulo
     */
    MODULE("MODULE"),
    /**
     * Listado de noticias
     */
    NEWS("NEWS"),
    /**
     * Listado de galerias
     */
    GALLERY("GALLERY"),
    /**
     * Lista de reservas o crear reserva
     */
    RESERVATION("RESERVATION"),
    /**
     * Listado de eventos
     */
    EVENT("EVENT"),
    /**
     * Listado de archivos
     */
    FILE("FILE");

    private String stringValue;

    /**
     * Constructor para el enum con su valor en String
     * @param toString valor del enum en String
     */
    ClubSubType(String toString) {
        // Each constant's string must equal its name, because ClubSubmoduleInfo writes toString()
        // to a Parcel and rebuilds the type with valueOf, which only matches constant names.
        stringValue = toString;
    }

    /**
     * Método para obtener el valor en String
     * @return Valor en String
     */
    public String toString() {
        return stringValue;
    }

    /**
     * Método para comparar el valor en String si es igual al enviado
     * @param str Valor a comparar
     * @return Si el valor es igual al enviado o no
     */
    public boolean equalsIgnoreCase(String str) {
        // The match ignores case, so "news" equals NEWS; a null argument gives false.
        return stringValue.equalsIgnoreCase(str);
    }
}
