/*
 * Jackson target for a vacation period and its day count; a missing Dias leaves days at 0.
 */
package clubs.zerotwo.com.miclubapp.wrappers.labor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLaborVacations {

    @JsonProperty("Periodo")
    public String period;

    @JsonProperty("Dias")
    public int days;
}
