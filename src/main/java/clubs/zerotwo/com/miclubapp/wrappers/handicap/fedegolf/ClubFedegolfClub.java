/*
 * Jackson target for one club entry, reading Id and Nombre and ignoring any other key.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Club de la Federacion
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfClub {

    @JsonProperty("Id")
    public String id;
    @JsonProperty("Nombre")
    public String name;
}
