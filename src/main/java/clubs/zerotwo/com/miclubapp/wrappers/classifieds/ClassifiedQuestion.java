/*
 * Models one question asked on a classified ad together with its answer, decoded from JSON, and
 * shows it to list screens as a CELL row through ClubListable. getText1 returns the question,
 * getText2 the answer and getText3 the question date. The answer date is stored and parceled but
 * is not returned by any interface method.
 */
package clubs.zerotwo.com.miclubapp.wrappers.classifieds;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedQuestion implements Parcelable, ClubListable {

    @JsonProperty("IDPregunta")      public String idQuestion;
    @JsonProperty("Pregunta")        public String question;
    @JsonProperty("FechaPregunta")   public String questionDate;
    /**
     * Keys missing from the JSON leave these fields null, and the matching getters then return
     * null.
     */
    @JsonProperty("Respuesta")       public String answer;
    @JsonProperty("FechaRespuesta")  public String answerDate;

    public ClassifiedQuestion() {

    }

    public ClassifiedQuestion(Parcel parcel) {
        this.readFromParcel(parcel);
    }

    /**
     * The five fields go in a fixed order that readFromParcel repeats. Classified uses CREATOR to
     * rebuild its questions list from the same parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idQuestion);
        dest.writeString(question);
        dest.writeString(questionDate);
        dest.writeString(answer);
        dest.writeString(answerDate);
    }

    private void readFromParcel(Parcel in) {
        idQuestion = in.readString();
        question = in.readString();
        questionDate = in.readString();
        answer = in.readString();
        answerDate = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ClassifiedQuestion createFromParcel(Parcel source) {
            return new ClassifiedQuestion(source);
        }

        @Override
        public ClassifiedQuestion[] newArray(int size) {
            return new ClassifiedQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Questions carry no image and no availability text.
     */
    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getText1() {
        return question;
    }

    @Override
    public String getText2() {
        return answer;
    }

    @Override
    public String getText3() {
        return questionDate;
    }

    /**
     * Text4, the tag and the reserved text always return null for questions.
     */
    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * The setters here ignore their argument, so getter values come only from JSON or a parcel.
     */
    @Override
    public void setText3(String string) {

    }

    @Override
    public void setButton2Text(String text) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    /**
     * Constant flags: the second button is reported available and the listable unavailable.
     */
    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public int getListCellType() {
        return ClubListableType.CELL.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable(boolean available) {

    }
}
