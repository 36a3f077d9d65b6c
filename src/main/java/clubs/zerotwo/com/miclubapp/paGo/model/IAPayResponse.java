/*
 * Payment reply: a top-level status code plus a nested entity that carries either an error code
 * and message or an authorization code.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IAPayResponse {
    /**
     * The fields are private and have no setters. With Jackson's default settings, the public
     * getter lets the private field serve as the property that is filled from JSON.
     */
    private String statusCode;
    private ResponseEntity responseEntity;

    public String getStatusCode() {
        return statusCode;
    }

    public ResponseEntity getResponseEntity() {
        return responseEntity;
    }

    /**
     * Decoded from the reply's responseEntity object. Unknown keys in it are skipped, just as they
     * are at the top level.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ResponseEntity {
        private String errorCode;
        private String errorMessage;
        private String authorizationCode;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getAuthorizationCode() {
            return authorizationCode;
        }
    }
}
