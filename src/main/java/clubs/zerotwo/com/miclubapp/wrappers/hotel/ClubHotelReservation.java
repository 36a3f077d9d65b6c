/*
 * Holds one hotel reservation decoded from JSON by Jackson, skipping unknown keys. It carries the
 * reservation id, tax, total and minimum amounts, a payment-button flag and minimum-amount text.
 * It also keeps the payment parameter objects tied to the reservation.
 */
package clubs.zerotwo.com.miclubapp.wrappers.hotel;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;
import clubs.zerotwo.com.miclubapp.wrappers.pay.PayPostParams;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubHotelReservation {

    @JsonProperty("IDReserva")
    public String id;

    @JsonProperty("iva")
    public String iva;
    @JsonProperty("Valor")
    public double valueTotal;
    @JsonProperty("ValorMinimo")
    public double minValue;
    @JsonProperty("BotonPago")
    public String allowPayButton;
    @JsonProperty("TextoValorMinimo")
    public String minValueText;

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;
    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;
}
