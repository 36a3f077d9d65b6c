/*
 * Holds voting settings read from JSON: a results-button flag, the results URL and two button
 * labels, all kept as raw strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVotingConfig {

    @JsonProperty("BotonResultados")
    public String resultsButtonShow;
    @JsonProperty("URLResultados")
    public String urlResults;
    @JsonProperty("LabelBotonResultados")
    public String labelResults;
    @JsonProperty("LabelBotonRefrescar")
    public String labelRefresh;

    /**
     * True only when the flag is "S" in any case; null, empty or any other value gives false.
     */
    public boolean isAllowShowResults(){
        if (TextUtils.isEmpty(resultsButtonShow))
            return false;
        else
            return resultsButtonShow.equalsIgnoreCase("S");
    }
}
