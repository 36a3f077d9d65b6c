/*
 * Holds news-module settings that Jackson parses from JSON: mostly flag strings, with numbered
 * variants mapped to separate keys, plus image-type and image strings. allowAction turns any one
 * of these flag strings into a boolean.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNewsConfig {

    /*ACCIONES DE LAS NOTICIAS*/
    @JsonProperty("PermiteLikesNoticias")
    public String allowLikeNews;

    @JsonProperty("PermiteComentariosNoticias")
    public String allowCommentsNews;

    @JsonProperty("PermiteLikesNoticias2")
    public String allowLikeNews2;

    @JsonProperty("PermiteLikesNoticias3")
    public String allowLikeNews3;

    @JsonProperty("PermiteComentariosNoticias2")
    public String allowCommentsNews2;

    @JsonProperty("PermiteComentariosNoticias3")
    public String allowCommentsNews3;

    /*TIPO DE IMAGEN*/
    @JsonProperty("TipoImagenNoticias")
    public String imageType;

    /**
     * Static, so Jackson neither reads nor writes these; they are plain constants placed beside
     * the image-type fields.
     */
    public static final String EXPANDED_IMAGE = "Expandida";
    public static final String COLLAPSED_IMAGE = "Ajustada";

    @JsonProperty("TipoImagenNoticias2")
    public String imageType2;

    @JsonProperty("TipoImagenNoticias3")
    public String imageType3;

    /* MIS NOTICIAS*/

    @JsonProperty("MisNoticias")
    public String myNeWS;

    @JsonProperty("MisNoticias2")
    public String myNeWS2;

    @JsonProperty("MisNoticias3")
    public String myNeWS3;

    @JsonProperty("PermiteIconoComentariosNoticias")
    public String allowIconCommentsNews;

    @JsonProperty("PermiteIconoComentariosNoticias2")
    public String allowIconCommentsNews2;

    @JsonProperty("PermiteIconoComentariosNoticias3")
    public String allowIconCommentsNews3;

    @JsonProperty("MisGalerias")
    public String myGalleries;

    @JsonProperty("ImagenLike")
    public String likeImage;

    @JsonProperty("ImagenUnlike")
    public String unlikeImage;

    @JsonProperty("ImagenComentarios")
    public String commentsImage;



    /**
     * Takes the flag value itself, not a key name; null or empty gives false, and only "S" or "s"
     * gives true, so allowAction(config.allowLikeNews) is true only when that field holds one of
     * those.
     */
    public boolean allowAction(String action) {
        if(TextUtils.isEmpty(action)) {
            return false;
        }
        return action.equalsIgnoreCase("S");
    }
}
