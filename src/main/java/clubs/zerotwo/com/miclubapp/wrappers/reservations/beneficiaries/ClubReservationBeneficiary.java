/*
 * Holds a beneficiary's id, name and type, read by Jackson from IDBeneficiario, Nombre and
 * TipoBeneficiario.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.beneficiaries;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubReservationBeneficiary {

    @JsonProperty("IDBeneficiario")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("TipoBeneficiario")
    public String type;

    /**
     * The no-argument constructor lets Jackson create instances.
     */
    public ClubReservationBeneficiary() {
    }

    /**
     * Builds a beneficiary with only a name and type, leaving id null.
     */
    public ClubReservationBeneficiary(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
