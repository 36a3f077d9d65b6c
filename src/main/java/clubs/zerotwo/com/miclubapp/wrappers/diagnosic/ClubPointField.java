/*
 * Models one question field deserialized by Jackson, accepting either of two id keys and ignoring
 * unknown JSON properties, and passable between Android components as a Parcelable. Callers fill
 * valueSelected and valueSelectedString with the chosen answers. The scoring helpers then read
 * those answers to build one of two hand-assembled JSON strings: a diagnostic post, or a scored
 * poll answer with points and a correctness flag.
 */
package clubs.zerotwo.com.miclubapp.wrappers.diagnosic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPointField implements Parcelable {

    @JsonAlias({"IDPreguntaDiagnostico", "IDPreguntaEncuesta"})
    public String id;
    @JsonAlias("EtiquetaCampo")
    public String name;
    @JsonAlias("TipoCampo")
    public String type;
    @JsonProperty("Obligatorio")
    public String required;
    @JsonProperty("Valores")
    public List<ClubPointValue> values;
    /**
     * Selected answers. They are not parcelled, so they are null after a parcel round trip until
     * set again.
     */
    public List<ClubPointValue> valueSelected;
    public String valueSelectedString;

    public ClubPointField(){}

    public ClubPointField(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Raw Creator. Each instance is rebuilt through the Parcel constructor, which reads fields in
     * the same order writeToParcel wrote them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ClubPointField createFromParcel(Parcel in) {
            return new ClubPointField(in);
        }

        @Override
        public ClubPointField[] newArray(int size) {
            return new ClubPointField[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only id, name, type, required and values are written, and the order must match
        // readFromParcel exactly.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(required);
        dest.writeTypedList(values);
    }

    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        required = in.readString();
        // A fresh list is always created, so values is never null after unparcelling, even when it
        // was null before writing.
        values = new ArrayList<>();
        in.readTypedList(values, ClubPointValue.CREATOR);
    }

    public boolean isRequired(){
        if(TextUtils.isEmpty(required))
            return false;
        // Matches "S" or "s"; any other text, null or empty gives false.
        return required.equalsIgnoreCase("S");
    }

    /**
     * True as soon as any selected value reports itself as a finishing value.
     */
    public boolean checkHasFinishAnswer(){
        if(valueSelected == null || valueSelected.size() == 0)
            return false;

        for(ClubPointValue value : valueSelected){
            if(value.isFinishedValue()){
                return true;
            }
        }

        return false;
    }

    public boolean checkCorrectAnswer(){
        // An empty or missing selection counts as correct; otherwise one incorrect value makes the
        // whole answer incorrect.
        if(valueSelected == null || valueSelected.size() == 0)
            return true;

        boolean correcta = true;
        for(ClubPointValue value : valueSelected){
            if(!value.isCorrectValue()){
                correcta = false;
            }
        }

        return correcta;
    }

    public double getWeigth(){
        if(valueSelected == null || valueSelected.size() == 0)
            return 0;

        // A single unparsable or null weight discards the whole sum: weights "2" and "1.5" give
        // 3.5, but "2" and "x" give 0.
        try {
            double peso = 0;
            for(ClubPointValue value : this.valueSelected){
                peso += Double.parseDouble(value.weigth);
            }
            return peso;
        } catch (Exception e){
            return 0;
        }
    }

    /**
     * Joins selected answer ids with commas, for example ids 4 and 7 give "4,7", and gives an
     * empty string when nothing is selected.
     */
    private String getValuesIds(){
        String valuesId = "";
        if(valueSelected == null || valueSelected.size() == 0)
            return valuesId;

        for(ClubPointValue value : this.valueSelected){
            if(!TextUtils.isEmpty(valuesId)){
                valuesId += ",";
            }
            valuesId += value.idAnswer;
        }

        return valuesId;
    }

    public String getDataDiagnosicPost() {

        String terminar = "N";
        if(checkHasFinishAnswer())
            terminar = "S";

        // Only Valor is escaped through JSONObject.quote; the id and the joined ids are inserted
        // as raw text. Peso is the double's text, such as "3.5" or "0.0".
        return "{ " +
                "\"IDPreguntaDiagnostico\":\"" + this.id + "\"," +
                "\"Valor\":" + JSONObject.quote(this.valueSelectedString) + "," +
                "\"ValorID\":\"" + this.getValuesIds() + "\"," +
                "\"Peso\":\"" + this.getWeigth() + "\"," +
                "\"Terminar\":\"" + terminar + "\"" +
                "}";
    }

    public String getDataScorePoll() {

        String correcta = "N";
        if(checkCorrectAnswer())
            correcta = "S";

        return "{ " +
                "\"IDEncuestaPregunta\":\"" + this.id + "\"," +
                "\"Valor\":" + JSONObject.quote(this.valueSelectedString) + "," +
                "\"ValorID\":\"" + this.getValuesIds() + "\"," +
                "\"Puntos\":\"" + (int) this.getWeigth() + "\"," +
                "\"RespuestaCorrecta\":\"" + correcta + "\"" +
                "}";
    }

    public List<ClubPointValue> getCorrectValues() {
        if (values == null)
            return null;

        // The local list shadows the field. The result is a new list, which may be empty, while
        // null is returned only when values itself is null.
        List<ClubPointValue> values = new ArrayList<>();

        for (ClubPointValue value : this.values) {
            if (value.isCorrectValue()) {
                values.add(value);
            }
        }
        return values;
    }
}
