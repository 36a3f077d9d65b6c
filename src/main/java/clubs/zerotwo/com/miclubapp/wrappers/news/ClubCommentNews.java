/*
 * Holds one comment on a news item: the comment, news and member ids, the text, the author name,
 * the photo and the date. Jackson or the constructor fills it.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCommentNews {

    @JsonProperty("IDComentario")
    public String idComment;
    @JsonProperty("IDNoticia")
    public String idNews;
    @JsonProperty("Comentario")
    public String comment;
    @JsonProperty("IDSocio")
    public String idMember;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Foto")
    public String photo;
    @JsonProperty("Fecha")
    public String date;

    /**
     * Jackson needs this no-argument constructor because the class also declares one with
     * parameters.
     */
    public ClubCommentNews() {
    }

    /**
     * Takes its values in the same order as the fields are declared.
     */
    public ClubCommentNews(String idComment, String idNews, String comment, String idMember, String name, String photo, String date) {
        this.idComment = idComment;
        this.idNews = idNews;
        this.comment = comment;
        this.idMember = idMember;
        this.name = name;
        this.photo = photo;
        this.date = date;
    }
}
