/*
 * Jackson-mapped pair of a type id and its name; any other JSON property is ignored.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2TypeObjects {

    @JsonProperty("IDTipo")
    public String id;

    @JsonProperty("Nombre")
    public String name;
}
