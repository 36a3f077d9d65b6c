/*
 * Web view settings read from JSON: URL, header text and two flags kept as strings, which the two
 * methods turn into booleans.
 */
package clubs.zerotwo.com.miclubapp.wrappers.webview;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubWebView {

    @JsonProperty("UrlWebView")
    public String url;
    @JsonProperty("EncabezadoWebView")
    public String header;
    @JsonProperty("MostrarControlesNavegacion")
    public String navigationController;
    @JsonProperty("MostrarEncabezado")
    public String showHeader;

    /**
     * True only for S in either case; null or empty returns false before the comparison, and any
     * other text is false too.
     */
    public boolean showNavigationController() {
        if (TextUtils.isEmpty(navigationController)) {
            return false;
        }
        return navigationController.equalsIgnoreCase("S");
    }

    /**
     * Same rule as above for the header flag; the method shares the field's name, which Java
     * allows.
     */
    public boolean showHeader() {
        if (TextUtils.isEmpty(showHeader)) {
            return false;
        }
        return showHeader.equalsIgnoreCase("S");
    }
}
