/*
 * Jackson target holding the Url, Referer and Source values from the server and ignoring other
 * keys.
 */
package clubs.zerotwo.com.miclubapp.wrappers.pasalapagina;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PasalapaginaInfo {

    @JsonProperty("Url")
    public String url;
    @JsonProperty("Referer")
    public String referer;
    @JsonProperty("Source")
    public String source;
}
