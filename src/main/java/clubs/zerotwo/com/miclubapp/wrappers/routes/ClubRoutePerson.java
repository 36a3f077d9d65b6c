/*
 * Person on a route, read from JSON by IDPersona, Nombre and Tipo, all kept as strings.
 */
package clubs.zerotwo.com.miclubapp.wrappers.routes;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubRoutePerson {

    @JsonProperty("IDPersona")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Tipo")
    public String type;
}
