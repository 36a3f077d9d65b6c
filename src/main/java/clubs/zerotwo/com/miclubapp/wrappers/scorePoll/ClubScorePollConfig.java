/*
 * Score poll settings from JSON; only LabelResultado is kept, as labelResults.
 */
package clubs.zerotwo.com.miclubapp.wrappers.scorePoll;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubScorePollConfig {

    @JsonProperty("LabelResultado")
    public String labelResults;
}
