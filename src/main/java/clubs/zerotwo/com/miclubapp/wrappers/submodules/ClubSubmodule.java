package clubs.zerotwo.com.miclubapp.wrappers.submodules;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubAppModule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Clase simple para los Submodules. Esta clase refleja la respuesta del WS cuando se
 * trata de consultar la información de un submódulo; los analizadores JSON
 * ignoran cualquier elemento desconocido de la respuesta.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSubmodule {
    /**
     * Id del submodulo
     */
    @JsonProperty(value = "IDSubModulo")
    public String idSubModule;

    /**
     * Id del modulo
     */
    @JsonProperty(value = "IDModulo")
    public String idModule;

    /**
     * Muestra el botón para ver mis reservas
     */
    @JsonProperty(value = "MostrarMisReservas")
    public String showMyReservationsButton;

    /**
     * Listado de noticias
     */
    @JsonProperty(value = "Noticias")
    public List<ClubSubmoduleInfo> news;

    /**
     * Listado de galerías
     */
    @JsonProperty(value = "Galerias")
    public List<ClubSubmoduleInfo> galleries;

    /**
     * Listado de eventos
     */
    @JsonProperty(value = "Eventos")
    public List<ClubSubmoduleInfo> events;

    /**
     * Listado de archivos
     */
    @JsonProperty(value = "Archivos")
    public List<ClubSubmoduleInfo> files;

    /**
     * Listado de reservas de un usuario
     */
    @JsonProperty(value = "Reservas")
    public List<ClubSubReservation> reservations;

    /**
     * Listado de submodulos o módulos
     */
    @JsonProperty(value = "Modulos")
    public List<ClubAppModule> modules;

    /**
     * Método para obtener si se muestra el botón de mis reservas
     * @return Si muestra o no el botón para ver mis reservas
     */
    public boolean isShowMyReservationButton () {
        // An absent or empty flag means the button is hidden. Only "S" in either case turns it on;
        // any other value, such as "N" or "Si", turns it off.
        if (TextUtils.isEmpty(showMyReservationsButton)) return false;
        return  showMyReservationsButton.equalsIgnoreCase("S");
    }
}
