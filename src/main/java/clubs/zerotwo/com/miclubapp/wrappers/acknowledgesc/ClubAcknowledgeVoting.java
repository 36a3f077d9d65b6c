/*
 * Holds one vote on a recognition: the voter, a comment and a date, all kept as strings from the
 * JSON. It goes through a Parcel as those three strings in a fixed order. It also implements
 * ClubListable so a generic list can show it, but only getText1 returns data (the voter name). The
 * other getters return null, false or 0, and the setters do nothing. getDialogFormat builds the
 * fuller text meant for a dialog.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ClubAcknowledgeVoting implements Parcelable, ClubListable {

    @JsonProperty("Votante")
    public String nameVoting;
    @JsonProperty("Comentario")
    public String comment;
    @JsonProperty("Fecha")
    public String date;

    public ClubAcknowledgeVoting() {

    }

    public ClubAcknowledgeVoting( Parcel p ) {
        readFromParcel( p );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match readFromParcel: voter, comment, date.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( nameVoting );
        dest.writeString( comment );
        dest.writeString( date );
    }

    private void readFromParcel( Parcel source ) {
        nameVoting = source.readString();
        comment = source.readString();
        date = source.readString();
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public ClubAcknowledgeVoting createFromParcel( Parcel in ) {
            return new ClubAcknowledgeVoting( in );
        }

        @Override
        public ClubAcknowledgeVoting[] newArray( int size ) {
            return new ClubAcknowledgeVoting[size];
        }
    };

    /**
     * Returns null, so no availability text is given for a vote.
     */
    @Override
    public String getAvalaibleText() {
        return null;
    }

    /**
     * Does nothing, and getListCellType always returns 0, so every vote uses the same cell type.
     */
    @Override
    public void setListCellType( int type ) {

    }

    @Override
    public int getListCellType() {
        return 0;
    }

    /**
     * The only list text a vote supplies: the voter's name as it came in the JSON.
     */
    @Override
    public String getText1() {
        return nameVoting;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText3() {
        return null;
    }

    /**
     * Does nothing, so text set through the list interface is not stored and getText3 stays null.
     */
    @Override
    public void setText3( String text ) {

    }

    @Override
    public String getText4() {
        return null;
    }

    @Override
    public String getReservedText() {
        return null;
    }

    @Override
    public boolean isButton2Available() {
        return false;
    }

    @Override
    public void setButton2Text( String text ) {

    }

    @Override
    public String getTextButton2Text() {
        return null;
    }

    @Override
    public String getImage() {
        return null;
    }

    /**
     * Returns false, and setListableAvailable does nothing, so this value cannot change.
     */
    @Override
    public boolean isListableAvailable() {
        return false;
    }

    @Override
    public void setListableAvailable( boolean visible ) {

    }

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Puts the date, the voter and the comment on separate lines, with a blank line before the
     * comment. For example, date "D", voter "V" and comment "C" give "D\nV\n\nC". A null field
     * shows as the word null.
     */
    public String getDialogFormat() {
        return date + "\n" + nameVoting + "\n\n" + comment;
    }
}
