/*
 * Jackson target for a payment reply carrying an action, an id, a total, post parameters and a
 * PaGo payload; unknown keys are ignored.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import clubs.zerotwo.com.miclubapp.paGo.model.PGMCResponse;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayResponse {
    @JsonProperty("Action")
    public String action;

    /**
     * Filled from either alias key or from the field name "id".
     */
    @JsonAlias({"IDEventoRegistro", "IDDomicilio"})
    public String id;

    @JsonProperty("ValorReserva")
    public double valueTotal;

    @JsonProperty("ParametrosPost")
    public List<PayPostParams> paramPost;

    @JsonProperty("ParametrosPaGo")
    public PGMCResponse iapago;
}
