/*
 * Plain JSON holder for a splash banner: its IDBannerApp id, the IDClub value (stored in name) and
 * a photo.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubSplashApp{
    @JsonProperty("IDBannerApp")
    public String id;
    @JsonProperty("IDClub")
    public String name;
    @JsonProperty("Foto")
    public String photo;
}
