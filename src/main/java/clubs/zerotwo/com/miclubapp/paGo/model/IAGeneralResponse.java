/*
 * Bare status-and-message reply for calls that return no other data.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IAGeneralResponse {
    public String statusCode;
    public String message;
}
