/*
 * Comment left on a directory contact, read by Jackson from Nombre, Comentario, Calificacion and
 * Fecha and passed between Android components as a Parcelable. The rating and date stay strings,
 * as the server sends them.
 */
package clubs.zerotwo.com.miclubapp.wrappers.directory;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubContactComment implements Parcelable {

    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Comentario")
    public String comment;
    @JsonProperty("Calificacion")
    public String rating;
    @JsonProperty("Fecha")
    public String date;

    public ClubContactComment() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them. Changing one order
     * without the other would put values into the wrong fields.
     */
    public ClubContactComment(Parcel in) {
        name = in.readString();
        comment = in.readString();
        rating = in.readString();
        date = in.readString();
    }

    public static final Creator<ClubContactComment> CREATOR = new Creator<ClubContactComment>() {
        @Override
        public ClubContactComment createFromParcel(Parcel in) {
            return new ClubContactComment(in);
        }

        @Override
        public ClubContactComment[] newArray(int size) {
            return new ClubContactComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(comment);
        dest.writeString(rating);
        dest.writeString(date);
    }
}
