/*
 * Carries a payment receipt between Android components as a Parcelable. The whole receipt is read
 * and written as Strings, except for the success flag. The Parcel constructor and writeToParcel
 * have to handle the fields in exactly the same order, because a Parcel has no field names.
 * CREATOR is what Android uses to rebuild an instance on the receiving side.
 */
package clubs.zerotwo.com.miclubapp.paGo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PGVoucherInfo implements Parcelable {
    /**
     * Written as a single byte because this code does not use a boolean Parcel write.
     */
    public boolean bSuccessTransaction;
    public String numberDues;
    public String numberCard;
    public String franchise;
    public String status;
    public String total;
    public String terminalNumber;
    public String authNumber;
    public String ip;
    public String orderNumber;

    public PGVoucherInfo() {
        // Empty constructor
    }

    /**
     * Reads back in the order writeToParcel wrote. For example, a flag written as byte 1 gives 1
     * != 0, which is true.
     */
    public PGVoucherInfo(Parcel in) {
        bSuccessTransaction = in.readByte() != 0;
        numberDues = in.readString();
        numberCard = in.readString();
        franchise = in.readString();
        status = in.readString();
        total = in.readString();
        terminalNumber = in.readString();
        authNumber = in.readString();
        ip = in.readString();
        orderNumber = in.readString();
    }

    /**
     * Returns 0 because the receipt holds only a byte and Strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is written as 1 and false as 0; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (bSuccessTransaction ? 1 : 0));
        dest.writeString(numberDues);
        dest.writeString(numberCard);
        dest.writeString(franchise);
        dest.writeString(status);
        dest.writeString(total);
        dest.writeString(terminalNumber);
        dest.writeString(authNumber);
        dest.writeString(ip);
        dest.writeString(orderNumber);
    }

    /**
     * Android finds this static field by name to create instances and arrays from a Parcel.
     */
    public static final Creator<PGVoucherInfo> CREATOR = new Creator<PGVoucherInfo>() {
        @Override
        public PGVoucherInfo createFromParcel(Parcel source) {
            return new PGVoucherInfo(source);
        }

        @Override
        public PGVoucherInfo[] newArray(int size) {
            return new PGVoucherInfo[size];
        }
    };
}
