/*
 * Maps the OAuth token reply's snake_case keys onto Java fields.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PGAuthToken {
    @JsonProperty("access_token")
    public String accessToken;
    /**
     * Given in seconds; the OAuth client multiplies it by 1000 to get its cache expiry time.
     */
    @JsonProperty("expires_in")
    public long expiresIn;
}
