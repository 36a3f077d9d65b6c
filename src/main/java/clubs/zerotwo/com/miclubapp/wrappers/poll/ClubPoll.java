/*
 * Holds a poll or vote summary (id, name, description, image) read from JSON and passed between
 * Android components as a Parcel. Through ClubListable it exposes only the name as text and
 * reports itself as an available HEADER cell. The remaining getters return null and the setters do
 * nothing.
 */
package clubs.zerotwo.com.miclubapp.wrappers.poll;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.ClubListableType;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubPoll   implements ClubListable, Parcelable {
    /**
     * JsonAlias lets either incoming key fill this field, so one class parses both payload shapes;
     * pollImage below works the same way.
     */
    @JsonAlias({"IDEncuesta","IDVotacion"})
    public String id;
    @JsonProperty("Nombre")
    public String name;
    /**
     * The key contains an accented character, and Jackson fills this field only when the incoming
     * key matches it exactly.
     */
    @JsonProperty("Descripción")
    public  String description;
    @JsonAlias({"ImagenVotacion","ImagenEncuesta"})
    public String pollImage;

    public ClubPoll(){};

    public ClubPoll (Parcel in){
        readFromParcel(in);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClubPoll createFromParcel(Parcel in) {
            return new ClubPoll(in);
        }

        @Override
        public ClubPoll[] newArray(int size) {
            return new ClubPoll[size];
        }
    } ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(pollImage);

    }
    private void readFromParcel(Parcel in){
        id = in.readString();
        name = in.readString();
        description = in.readString();
        pollImage = in.readString();

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return true;
    }

    @Override
    public void setButton2Text(String text) {

    }

    /**
     * Returns null even though pollImage is parsed, so list code gets no image from this object.
     */
    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getText1() {
        return name;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    @Override
    public void setText3(String text) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getAvalaibleText() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    /**
     * The other list types here return 0, but this one reports the HEADER type's int value; the
     * setter below ignores any type passed in.
     */
    @Override
    public int getListCellType() {
        return ClubListableType.HEADER.getIntValue();
    }

    @Override
    public void setListCellType(int type) {

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public boolean isListableAvailable() {
        return true;
    }

    @Override
    public void setListableAvailable(boolean availableValue) {

    }


}
