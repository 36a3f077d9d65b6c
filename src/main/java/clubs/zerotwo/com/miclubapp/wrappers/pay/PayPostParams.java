/*
 * One key and value pair, matched by Jackson on the field names.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PayPostParams {
    public String key;
    public String value;
}
