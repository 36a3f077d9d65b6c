/*
 * Collects values that Jackson writes out as JSON properties. The two constructor arguments are
 * given up front, and the other nine fields are optional and set one by one through setters.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IAJsnModel {
    @JsonProperty
    private String backgroundColorSend;
    @JsonProperty
    private String authorizationToken;
    @JsonProperty
    private String sessionToken;
    @JsonProperty
    private String flowType;
    @JsonProperty
    private String firstName;
    @JsonProperty
    private String lastName;
    @JsonProperty
    private String email;
    @JsonProperty
    private String cellphone;
    @JsonProperty
    private String userType;
    @JsonProperty
    private String documentNumber;
    @JsonProperty
    private String tyc;

    /**
     * This is the only constructor, so every instance starts with these two values filled in.
     */
    public IAJsnModel(String backgroundColorSend, String authorizationToken) {
        this.backgroundColorSend = backgroundColorSend;
        this.authorizationToken = authorizationToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setTyc(String tyc) {
        this.tyc = tyc;
    }
}
