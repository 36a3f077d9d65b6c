package clubs.zerotwo.com.miclubapp.employees.wrappers.schedule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Schedule of one element. hours stays null when the JSON lacks the key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSchedule {

    @JsonProperty("NombreElemento")
    public String nameElement;

    // the hours of the day; the first list is the one shown
    @JsonProperty("Horas")
    public List<List<ClubScheduleHour>> hours;
}
