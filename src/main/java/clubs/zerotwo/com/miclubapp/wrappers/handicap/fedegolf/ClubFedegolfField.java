/*
 * Jackson target for one course of a club: Id and Nombre become id and name, and other keys are
 * skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Cancha de un club de la Federacion
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfField {

    @JsonProperty("Id")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
