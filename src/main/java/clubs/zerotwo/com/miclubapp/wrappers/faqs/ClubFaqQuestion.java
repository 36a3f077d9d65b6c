/*
 * Models one FAQ question and its answer from JSON, passes it between Android components as a
 * Parcelable and lists it through ClubListable. The five strings go into and out of the parcel in
 * one fixed order. In a list cell only the question text and the date it was asked appear. The
 * answer and the answer date stay in the public fields for other code to read. Every other
 * listable text is null, both availability flags are false and the setters do nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqQuestion implements Parcelable, ClubListable {

    @JsonProperty("IDPregunta")
    public String id;

    @JsonProperty("Pregunta")
    public String question;

    @JsonProperty("FechaPregunta")
    public String dateQuestion;

    @JsonProperty("Respuesta")
    public String answer;

    @JsonProperty("FechaRespuesta")
    public String dateAnswer;

    public ClubFaqQuestion() {

    }

    /**
     * Must read in the same order that writeToParcel writes: id, question, question date, answer
     * and answer date.
     */
    public ClubFaqQuestion(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.question);
        dest.writeString(this.dateQuestion);
        dest.writeString(this.answer);
        dest.writeString(this.dateAnswer);
    }

    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.question = in.readString();
        this.dateQuestion = in.readString();
        this.answer = in.readString();
        this.dateAnswer = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubFaqQuestion createFromParcel(Parcel source) {
            return new ClubFaqQuestion(source);
        }

        @Override
        public ClubFaqQuestion[] newArray(int size) {
            return new ClubFaqQuestion[size];
        }
    };

    @Override
    public int getListCellType() {
        return 0;
    }

    /**
     * The first line of the list cell is the question itself, and getText2 gives the date it was
     * asked as the raw string received.
     */
    @Override
    public String getText1() {
        return question;
    }

    @Override
    public String getText2() {
        return dateQuestion;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return false;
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
    public void setListableAvailable(boolean isAvailable) {
    }

    /**
     * No second button is offered for questions, unlike exchange history and guest history rows,
     * which return true.
     */
    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public void setButton2Text(String text) {

    }

    /**
     * Ignored, because getListCellType always answers 0.
     */
    @Override
    public void setListCellType(int text) {

    }


    @Override
    public String getTag() {
        return null;
    }


}
