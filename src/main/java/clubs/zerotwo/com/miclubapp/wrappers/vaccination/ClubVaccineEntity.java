/*
 * Vaccine entity with id and name from JSON, plus a two-argument constructor for building entries
 * in code.
 */
package clubs.zerotwo.com.miclubapp.wrappers.vaccination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Entidad donde se aplica la vacuna
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubVaccineEntity {

    @JsonProperty(value = "IDEntidad")
    public String id;

    @JsonProperty(value = "Nombre")
    public String name;

    /**
     * No-argument constructor that Jackson uses when reading JSON.
     */
    public ClubVaccineEntity() {
    }

    /**
     * Sets both fields directly, for entries not read from JSON.
     */
    public ClubVaccineEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
