/*
 * Holds the server's advertising answer: a flag, the body ads and header ads as ClubAdv lists, and
 * a time value kept as text. isShowAd turns the flag into a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.advertising;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ClubAdResponse {

    @JsonProperty("Publicidad")
    public String hasAds;
    @JsonProperty("Publicidades")
    public List<ClubAdv> adsList;
    @JsonProperty("PublicidadesHeader")
    public List<ClubAdv> adsListHeader;
    @JsonProperty("PublicidadTiempo")
    public String time;

    public ClubAdResponse() {

    }


    /**
     * Returns true only when the flag is "S" in either case. Null, an empty string or any other
     * value returns false, so a missing flag never causes a NullPointerException.
     */
    public boolean isShowAd() {
        if ( TextUtils.isEmpty( hasAds ) ) {
            return false;
        }
        return hasAds.equalsIgnoreCase( "S" );
    }

}
