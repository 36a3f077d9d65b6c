/*
 * Server error body; only errorMessage is read, and other keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PGServerResponseError {
    private String errorMessage;

    /**
     * Filled from JSON through this getter when Jackson runs with its default settings.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
