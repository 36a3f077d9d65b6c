/*
 * Wraps the Auxiliares array of a response as a list of ClubReservationAssistant and ignores other
 * keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.assistant;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationAssistantResponse {

    @JsonProperty("Auxiliares")
    public List<ClubReservationAssistant> response;
}
