/*
 * Reads FAQ screen settings from JSON: two thumbnail image values and a flag that decides whether
 * users may create a question.
 */
package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqConfig {

    @JsonProperty("ImagenThumbMeGusta")
    public String likeThumbailQuestion;

    @JsonProperty("ImagenThumbNoMeGusta")
    public String unlikeThumbailQuestion;

    @JsonProperty("MostrarCrearPregunta")
    public String showCreateQuestion;

    /**
     * True only for "S" in any letter case, such as "s"; null, empty or any other text gives
     * false.
     */
    public boolean isAllowShowCreateQuestion(){
        if (TextUtils.isEmpty(showCreateQuestion)) {
            return false;
        } else return showCreateQuestion.equalsIgnoreCase("S");
    }

}
