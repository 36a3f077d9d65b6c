/*
 * Vaccine brand read from JSON: id, name and dose count.
 */
package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Marca de vacuna con su número de dosis
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineBrand {

    @JsonProperty(value = "IDVacuna")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    /**
     * Read as an int, so a missing Dosis key leaves 0.
     */
    @JsonProperty(value = "Dosis")
    public int dosis;
}
