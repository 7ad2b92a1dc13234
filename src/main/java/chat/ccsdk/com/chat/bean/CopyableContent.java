/*
 * Key/value string pair that crosses Android components as a Parcelable, written and read in the
 * order key then value; PaymentBigCard rebuilds its copyable contents through CREATOR.
 */
package chat.ccsdk.com.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CopyableContent implements Parcelable {
    public String key;
    public String value;


    /**
     * Reads in the same order writeToParcel writes; swapping either side would swap key and value.
     */
    protected CopyableContent(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<CopyableContent> CREATOR = new Creator<CopyableContent>() {
        @Override
        public CopyableContent createFromParcel(Parcel in) {
            return new CopyableContent(in);
        }

        @Override
        public CopyableContent[] newArray(int size) {
            return new CopyableContent[size];
        }
    };
}
