/*
 * Jackson-mapped item with an id and two display fields; unknown JSON properties are ignored, and
 * isChecked is local selection state that is never read from or written to JSON.
 */
package clubs.zerotwo.com.miclubapp.employees.wrappers.access2;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubAccess2Object {

    @JsonProperty("IDObjeto")
    public String id;

    @JsonProperty("Campo1")
    public String field1;

    @JsonProperty("Campo2")
    public String field2;

    // selected in the list of objects to register
    @JsonIgnore
    public boolean isChecked;
}
