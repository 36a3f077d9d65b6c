/*
 * A golf reservation element for one tee time, shown with its hour as the first text and its tee
 * as the fourth. The tee and name fields come from ClubResElement, and the summary joins them. The
 * hour travels in the parcel after the base element's fields.
 */
package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import android.os.Parcel;
import android.os.Parcelable;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResElement;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ClubGolResHourTeeElement extends ClubResElement {

    /**
     * Rebuilds elements through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ClubGolResHourTeeElement createFromParcel(Parcel in) {
            return new ClubGolResHourTeeElement(in);
        }

        public ClubGolResHourTeeElement[] newArray(int size) {
            return new ClubGolResHourTeeElement[size];
        }
    };
    /**
     * Bound from the JSON key "Hora".
     */
    @JsonProperty(value = "Hora")
    public String hour;

    public ClubGolResHourTeeElement() {
    }

    public ClubGolResHourTeeElement(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public String getImage() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getText1() {
        return hour;
    }

    @Override
    public String getText2() {
        return null;
    }

    @Override
    public String getText4() {
        return tee;
    }

    @Override
    public String getSummaryDescrition() {
        // Plain concatenation, so tee "1" and name "A" give "1 A", and a null part appears as the
        // text "null".
        return tee + " " + name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     ***************************************************************************
     *
     * @param out   the destination parcel
     * @param flags the flags May be 0 or
     *              {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}
     * Write data
     ***************************************************************************
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields go first and hour last; readFromParcel must read them in the same order.
        super.writeToParcel(out, flags);
        out.writeString(hour);
    }

    /**
     ***************************************************************************
     * Read data from parcel
     ***************************************************************************
     */
    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        hour = in.readString();
    }

}
