/*
 * The fields carry no JSON names, so Jackson matches keys spelled exactly like the field names.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayPaGoConfig {
    public String terminalCode;
    public String commerceId;
    public String commerceCode;
    public String duesMaxim;
    public String fileTermsPaGo;
}
