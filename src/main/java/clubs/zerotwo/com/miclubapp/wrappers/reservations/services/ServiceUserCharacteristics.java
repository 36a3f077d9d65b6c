package clubs.zerotwo.com.miclubapp.wrappers.reservations.services;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Adicionales ya elegidos por un socio o invitado (mismo formato que ServiceCharacteristics.getCharacteristicJson)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceUserCharacteristics {

    /**
     * Unknown keys are ignored.
     */
    @JsonProperty("IDCaracteristica")
    public String id;
    /**
     * Values and their ids arrive as single strings.
     */
    @JsonProperty("Valores")
    public String values;
    /**
     * The ids of the chosen values, kept apart from their texts.
     */
    @JsonProperty("ValoresID")
    public String valuesIds;
}
