/*
 * Reply to a user check: a status code and the email tied to the user.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IAValidateUserResponse {
    public String statusCode;
    public String email;
}
