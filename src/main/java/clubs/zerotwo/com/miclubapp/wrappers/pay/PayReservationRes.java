/*
 * Holds a reservation result that Jackson parses from JSON: id, total value, post action and
 * parameters, reminder settings and a PaGo payload.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayReservationRes {

    @JsonProperty("IDReserva")
    public String id;

    /**
     * A primitive, so a missing key leaves it at 0.0 rather than null.
     */
    @JsonProperty("ValorReserva")
    public double valueTotal;

    @JsonProperty("Action")
    public String action;

    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;

    @JsonProperty("PermiteRecordatorio")
    public String allowLocalNotification;

    @JsonProperty("MensajeRecordatorio")
    public String messageNotification;

    @JsonProperty("FechaRecordatorio")
    public String dateNotification;

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;

    public boolean isallowLocalNotification() {

        // Null or empty gives false; "S" in any case gives true, and any other value gives false.
        if (TextUtils.isEmpty(allowLocalNotification)) {
            return false;
        }
        return allowLocalNotification.equalsIgnoreCase("S");

    }


}
