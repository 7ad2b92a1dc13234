/*
 * Parcelable key and value string pair that Android rebuilds through CREATOR. The write and read
 * order of the two strings must stay in step.
 */
package chat.ccsdk.com.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CopyableContent implements Parcelable {

    public String key;
    public String value;

    /**
     * Reads key and then value, the same order writeToParcel writes them. Swapping one order
     * without the other would put each string in the wrong field.
     */
    protected CopyableContent(Parcel in) {
        key = in.readString();
        value = in.readString();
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

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only two strings and no special content such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(key);
        dest.writeString(value);
    }
}
