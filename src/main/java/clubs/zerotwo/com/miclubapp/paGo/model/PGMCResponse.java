/*
 * Purchase data received from the server (tax, purchase code, total, IP and an object id); absent
 * numbers decode to 0.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PGMCResponse {
    public long iva;
    public String purchaseCode;
    public long totalAmount;
    public String ipAddress;
    public String IDObject;
}
