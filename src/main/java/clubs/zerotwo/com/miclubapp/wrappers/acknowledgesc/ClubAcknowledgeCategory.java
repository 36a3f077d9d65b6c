/*
 * Jackson fills this class from a server JSON object that describes one recognition category: its
 * name, description, colours, images, vote count, selectable options and vote details. JSON keys
 * the class does not map are skipped rather than failing the parse.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ClubAcknowledgeCategory {

    @JsonProperty("IDCategoriaReconocimiento")
    public String id;
    @JsonProperty("ColorLetra")
    public String textColor;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Descripcion")
    public String description;
    @JsonProperty("BannerCategoria")
    public String imageBanner;
    @JsonProperty("ImagenCategoria")
    public String image;
    @JsonProperty("Votos")
    public int votes;
    @JsonProperty("Opciones")
    public List<ClubAcknowledgeField> fields;
    @JsonProperty("DetalleVotos")
    public List<ClubAcknowledgeVoting> votings;
    @JsonProperty("BannerInterna")
    public String imageDetailBanner;

    /**
     * This field has no JsonProperty, so Jackson binds it only to a key with this exact name; it
     * stays null until a caller assigns a list.
     */
    public ArrayList<ClubAcknowledgeField> valueSelected;

    public ClubAcknowledgeCategory() {

    }
}
