/*
 * Route read from JSON: IDRuta and Nombre as strings, and the Personas array as route persons;
 * other keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.routes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRoute {

    @JsonProperty("IDRuta")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Personas")
    public List<ClubRoutePerson> persons;
}
