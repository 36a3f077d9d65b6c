package clubs.zerotwo.com.miclubapp.wrappers.localnotifications;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Dia de la semana de una notificacion local: L, M, X, J, V, S, D
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubLocalDay {

    @JsonProperty("Dia")
    public String day;

    /**
     * The no-argument constructor lets Jackson fill the Dia field during deserialization.
     */
    public ClubLocalDay() {
    }

    public ClubLocalDay(String day) {
        this.day = day;
    }
}
