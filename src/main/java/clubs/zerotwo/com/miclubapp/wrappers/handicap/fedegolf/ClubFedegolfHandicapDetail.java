/*
 * Jackson target that keeps only the Cuerpo text of a handicap detail response and ignores other
 * keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfHandicapDetail {

    @JsonProperty("Cuerpo")
    public String body;
}
