/*
 * Maps the Disponibilidad array of a JSON answer to tee-hour elements; a missing array leaves the
 * list null.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubResGolfElementResponse {

    @JsonProperty("Disponibilidad")
    public List<ClubGolResHourTeeElement> response;
}
