/*
 * JSON-mapped pair of a token string and its expiry text; the empty constructor lets Jackson
 * create the object before it sets the fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubToken {

    public String token;

    public String timeExpires;

    public ClubToken() {
    }

    public ClubToken(String token, String timeExpires) {
        this.token = token;
        this.timeExpires = timeExpires;
    }
}
