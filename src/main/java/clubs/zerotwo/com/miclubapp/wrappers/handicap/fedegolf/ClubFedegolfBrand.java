package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Marca (tee) de una cancha de la Federacion
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfBrand {

    /**
     * Unknown JSON properties are ignored, so only Id and Nombre are read.
     */
    @JsonProperty("Id")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
