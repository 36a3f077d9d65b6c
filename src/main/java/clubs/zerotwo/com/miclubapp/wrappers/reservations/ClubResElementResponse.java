/*
 * Wraps the Disponibilidad array of a response as a list of ClubResElement and ignores other keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResElementResponse {

    @JsonProperty("Disponibilidad")
    public List<ClubResElement> response;
}
