/*
 * Represents a recognition group, an id and a name, together with the member list the server sends
 * under Personas. Jackson fills it from JSON, and Parcelable lets it be passed between Android
 * components. Both parcel methods handle the id, then the name, then the members as a typed list
 * of ClubMember, so those three steps must stay in the same order.
 */
package clubs.zerotwo.com.miclubapp.wrappers.acknowledgesc;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
public class ClubAcknowledgeGroup implements Parcelable {

    @JsonProperty("IDGrupoReconocimiento")
    public String id;
    @JsonProperty("Nombre")
    public String name;
    @JsonProperty("Personas")
    public List<ClubMember> members;

    public ClubAcknowledgeGroup() {

    }

    public ClubAcknowledgeGroup( Parcel p ) {
        readFromParcel( p );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString( id );
        dest.writeString( name );
        // The list is written as a count followed by each ClubMember through its own
        // writeToParcel. ClubMember.CREATOR must read back what that method writes.
        dest.writeTypedList( members );
    }

    private void readFromParcel( Parcel source ) {
        id = source.readString();
        name = source.readString();
        // readTypedList fills a list that already exists and does not create one, so an empty list
        // is made first. After reading, members is never null, even when the group was first built
        // with no member list.
        members = new ArrayList<>();
        source.readTypedList( this.members, ClubMember.CREATOR );
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        @Override
        public ClubAcknowledgeGroup createFromParcel( Parcel in ) {
            return new ClubAcknowledgeGroup( in );
        }

        @Override
        public ClubAcknowledgeGroup[] newArray( int size ) {
            return new ClubAcknowledgeGroup[size];
        }
    };
}
