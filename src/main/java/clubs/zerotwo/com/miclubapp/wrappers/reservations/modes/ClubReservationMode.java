/*
 * Reservation mode read from JSON by IDTipoModalidad and Nombre, with unknown keys ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.modes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationMode {

    @JsonProperty("IDTipoModalidad")
    public String id;
    @JsonProperty("Nombre")
    public String name;

    /**
     * No-argument constructor that Jackson uses to build instances.
     */
    public ClubReservationMode() {
    }

    /**
     * Builds a mode that has only a name; id stays null.
     */
    public ClubReservationMode(String name) {
        this.name = name;
    }
}
