/*
 * Holds one golf round from a JSON response and lets it be shown as a list row and passed between
 * Android components. Jackson fills the public fields from their annotated keys. The ClubListable
 * getters turn those fields into up to three lines of row text. writeToParcel and readFromParcel
 * copy the JSON-mapped fields in one fixed order so that CREATOR can rebuild the object from a
 * Parcel.
 */
package clubs.zerotwo.com.miclubapp.wrappers.handicap.fedegolf;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped during deserialization, so extra keys in the response do not make
 * the mapping fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFedegolfHandicapGame implements ClubListable, Parcelable {

    @JsonProperty("Cancha")
    public String course;
    @JsonProperty("Club")
    public String club;
    @JsonProperty("PatronCurva")
    public String curvePattern;
    @JsonProperty("Diferencial")
    public String diff;
    @JsonProperty("PatronCampo")
    public String fieldPattern;
    @JsonProperty("Fecha")
    public String date;
    @JsonProperty("Id")
    public String id;
    @JsonProperty("Marca")
    public String record;
    @JsonProperty("Score")
    public String score;
    @JsonProperty("ScoreAjustado")
    public String scoreAdjust;
    @JsonProperty("ScoreColor")
    public String scoreColor;

    /**
     * Free text for the third line of the row; it has no JSON key and gets a value only through
     * setText3.
     */
    public String textCell;

    public ClubFedegolfHandicapGame() {
    }

    @Override
    public String getText1() {
        // Prefixes the raw score, so a score of "82" gives "Score:82".
        return "Score:"+score;
    }

    @Override
    public String getText2() {
        return scoreAdjust;
    }

    @Override
    public String getText3() {
        return textCell;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * The ClubListable setters here ignore their argument, so button text, availability and cell
     * type stay at the fixed values the getters return.
     */
    @Override
    public void setButton2Text(String str) {

    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean isAvailable) {

    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int listCellType) {

    }

    /**
     * This is the only ClubListable setter that stores its value, and getText3 returns what was
     * set last.
     */
    @Override
    public void setText3(String text3) {
        this.textCell = text3;
    }

    /**
     * CREATOR calls this constructor, and it reads the fields in the same order that writeToParcel
     * writes them.
     */
    public ClubFedegolfHandicapGame(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order matters because readFromParcel reads the strings back by position, so adding,
        // removing or moving a field here must be done at the same place there, or values land in
        // the wrong fields.
        parcel.writeString(id);
        parcel.writeString(club);
        parcel.writeString(course);
        parcel.writeString(date);
        parcel.writeString(record);
        parcel.writeString(scoreAdjust);
        parcel.writeString(diff);
        parcel.writeString(curvePattern);
        parcel.writeString(fieldPattern);
        parcel.writeString(score);
        parcel.writeString(scoreColor);
    }

    private void readFromParcel(Parcel src) {
        id = src.readString();
        club = src.readString();
        course = src.readString();
        date = src.readString();
        record = src.readString();
        scoreAdjust = src.readString();
        diff = src.readString();
        curvePattern = src.readString();
        fieldPattern = src.readString();
        score = src.readString();
        scoreColor = src.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object writes only strings and no file descriptors.
        return 0;
    }

    /**
     * Android reads this static field to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubFedegolfHandicapGame createFromParcel(Parcel parcel) {
            return new ClubFedegolfHandicapGame(parcel);
        }

        @Override
        public ClubFedegolfHandicapGame[] newArray(int size) {
            return new ClubFedegolfHandicapGame[size];
        }
    };
}
