/*
 * Golf course entry read from JSON: IDCampo maps to idCourse and Nombre to name, and unknown keys
 * are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubGolfCourseResElement {

    @JsonProperty("IDCampo")
    public String idCourse;
    @JsonProperty("Nombre")
    public String name;
}
