/*
 * Holds one vehicle entry read from JSON (valet parking id, plate and status), ignoring unknown
 * keys; only its status decides whether it can be cancelled.
 */
package clubs.zerotwo.com.miclubapp.wrappers.valetParking;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubMemberVehicle {

    @JsonProperty("IDValetParking")
    public String id;

    @JsonProperty("Placa")
    public String plate;

    @JsonProperty("Estado")
    public String status;

    public ClubMemberVehicle(){

    }

    public ClubMemberVehicle(String id, String plate, String status) {
        this.id = id;
        this.plate = plate;
        this.status = status;
    }

    public boolean canBeCanceled(){
        // A null or empty status means no cancellation; otherwise only "Solicitado", compared
        // without regard to letter case, returns true.
        if(!TextUtils.isEmpty(status)){
            return status.equalsIgnoreCase("Solicitado");
        }
        return false;
    }
}
