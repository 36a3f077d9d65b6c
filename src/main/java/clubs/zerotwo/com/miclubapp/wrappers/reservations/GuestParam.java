/*
 * Collects one guest's data for a reservation and serializes it by hand in toString. The
 * constructors chain toward the three-argument one, each adding fields. toString writes only the
 * optional keys that were set, so the JSON shape depends on which constructor built the object.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.services.ServiceCharacteristics;

import java.util.List;

public class GuestParam {

    String IDReservaGeneralInvitado;
    String IDSocio;
    String Nombre;
    String Cedula;
    String Correo;
    String SeleccionadoGrupo;
    List<ServiceCharacteristics> Adicionales;

    public GuestParam(String IDSocio, String Nombre, List<ServiceCharacteristics> Adicionales) {
        this.IDSocio = IDSocio;
        this.Nombre = Nombre;
        this.Adicionales = Adicionales;
    }

    public GuestParam(String IDSocio, String Nombre, String Cedula, String Correo, List<ServiceCharacteristics> Adicionales) {
        this(IDSocio, Nombre, Adicionales);
        this.Cedula = Cedula;
        this.Correo = Correo;
    }

    public GuestParam(String IDReservaGeneralInvitado, String IDSocio, String Nombre, String Cedula, String Correo, List<ServiceCharacteristics> Adicionales) {
        this(IDSocio, Nombre, Cedula, Correo, Adicionales);
        this.IDReservaGeneralInvitado = IDReservaGeneralInvitado;
    }

    /**
     * Used for group selection. With no additionals, toString writes an empty Adicionales array,
     * and the boolean becomes "S" or "N".
     */
    public GuestParam(String IDReservaGeneralInvitado, String IDSocio, String Nombre, boolean isGroupSelected) {
        this(IDSocio, Nombre, null);
        this.IDReservaGeneralInvitado = IDReservaGeneralInvitado;
        this.SeleccionadoGrupo = isGroupSelected ? "S" : "N";
    }

    @Override
    public String toString() {
        // IDSocio and Nombre are always written, with null turned into an empty string.
        String json = "{\"IDSocio\":\"" + value(IDSocio) + "\",\"Nombre\":\"" + value(Nombre) + "\"";
        if (IDReservaGeneralInvitado != null)
            json += ",\"IDReservaGeneralInvitado\":\"" + IDReservaGeneralInvitado + "\"";
        // Correo is written only together with Cedula, so a guest with an email but a null Cedula
        // sends neither.
        if (Cedula != null)
            json += ",\"Cedula\":\"" + Cedula + "\",\"Correo\":\"" + value(Correo) + "\"";
        if (SeleccionadoGrupo != null)
            json += ",\"SeleccionadoGrupo\":\"" + SeleccionadoGrupo + "\"";
        String aditionals = "";
        if (Adicionales != null) {
            for (ServiceCharacteristics characteristic : Adicionales) {
                if (!aditionals.isEmpty())
                    aditionals += ",";
                // When a general reservation guest id is set, each additional's JSON is built with
                // that id. Items are joined by commas with no trailing comma.
                aditionals += IDReservaGeneralInvitado == null ? characteristic.getCharacteristicJson()
                        : characteristic.getCharacteristicJson(IDReservaGeneralInvitado);
            }
        }
        // For example, ("12","7","Ana",true) yields
        // {"IDSocio":"7","Nombre":"Ana","IDReservaGeneralInvitado":"12","SeleccionadoGrupo":"S","Adicionales":[]}.
        return json + ",\"Adicionales\":[" + aditionals + "]}";
    }

    private static String value(String text) {
        return text == null ? "" : text;
    }
}
