/*
 * Models one news item that Jackson reads from JSON, that is exposed through the ClubListable
 * getters and that is passed between Android components as a Parcelable. Only the ten string
 * fields go through the parcel, so likes, comment count, loaded comments and the page counter come
 * back as defaults after a parcel round trip. Comments arrive page by page through
 * addCommentsPage, and AddCommentUser puts a user's comment at the front. cleanComments empties
 * the comment list and resets the page counter.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNews implements ClubListable, Parcelable {

    @JsonProperty("IDSeccion")
    public String idSection;
    @JsonProperty("IDNoticia")
    public String idNews;
    @JsonProperty("Titular")
    public String title;
    @JsonProperty("Introduccion")
    public String introduction;
    @JsonProperty("Cuerpo")
    public String body;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Foto")
    public String picture1;
    @JsonProperty("Foto2")
    public String picture2;
    @JsonProperty("FotoPortada")
    public String picture3;

    @JsonProperty("Likes")
    public Integer likesCount;
    @JsonProperty("HeHechoLike")
    public String showLike;
    @JsonProperty("CantidadComentarios")
    public Integer commentsCount;

    /**
     * Bound to no JSON key; it is set in code and returned by getTag.
     */
    public String tagName;

    public boolean scrollToComments;
    public List<ClubCommentNews> comments;

    /**
     * Counts the non-empty comment pages added since the last cleanComments; after two pages of
     * ten comments it is 2 and comments holds 20 entries.
     */
    public int currentPage = 0;

    public ClubNews() {
        // Empty constructor
    }

    public ClubNews(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public String getImage() {
        if (TextUtils.isEmpty(picture3))
            return picture1;
        else
            return picture3;
    }

    @Override
    public String getText1() {
        return date;
    }

    @Override
    public String getText2() {
        return title;
    }

    @Override
    public String getText3() {
        return introduction;
    }

    @Override
    public String getText4() {
        return "1000";
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public void setButton2Text(String buttonString) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public int getListCellType() {
        return 0;
    }

    @Override
    public String getTag() {
        return tagName;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }

    @Override
    public void setText3(String value) {
        this.introduction = value;
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idSection);
        dest.writeString(idNews);
        dest.writeString(title);
        dest.writeString(introduction);
        dest.writeString(body);
        dest.writeString(date);
        dest.writeString(picture1);
        dest.writeString(picture2);
        dest.writeString(picture3);
        dest.writeString(tagName);
    }

    private void readFromParcel(Parcel in) {
        idSection = in.readString();
        idNews = in.readString();
        title = in.readString();
        introduction = in.readString();
        body = in.readString();
        date = in.readString();
        picture1 = in.readString();
        picture2 = in.readString();
        picture3 = in.readString();
        tagName = in.readString();

    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubNews createFromParcel(Parcel source) {
            return new ClubNews(source);
        }

        @Override
        public ClubNews[] newArray(int size) {
            return new ClubNews[size];
        }
    };

    public boolean hasMakeLike() {
        // Null or empty means no like; otherwise case is ignored, so "s" and "S" return true and
        // any other value returns false.
        if (TextUtils.isEmpty(this.showLike)) {
            return false;
        }
        return showLike.equalsIgnoreCase("S");
    }

    public void addCommentsPage(List<ClubCommentNews> temp) {
        // The list is created lazily so that both add methods work on a fresh instance.
        if (comments == null)
            comments = new ArrayList<>();

        // A null or empty page neither adds entries nor advances currentPage.
        if (temp != null && temp.size() > 0) {
            comments.addAll(temp);
            currentPage += 1;
        }
    }

    public void AddCommentUser(ClubCommentNews comment) {
        if (comments == null)
            comments = new ArrayList<>();

        if (comment != null) {
            // Index 0 puts the newest user comment first; currentPage stays unchanged because it
            // counts added pages only.
            comments.add(0, comment);
        }

    }

    public void cleanComments(){
        if(comments != null){
            comments.clear();
        }
        currentPage = 0;
    }
}
