/*
 * Payment card data mapped by Gson from snake_case JSON keys and also passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the six fields in one
 * fixed order (template_id, qrcode_url, copyable_contents, notices, word, payment_type_id), which
 * differs from the declaration order. Both sides must change together, or fields are read back
 * shifted.
 */
package chat.ccsdk.com.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentBigCard implements Parcelable {

    @SerializedName("template_id")
    public String template_id;
    @SerializedName("payment_type_id")
    public String payment_type_id;
    @SerializedName("word")
    public String word;
    @SerializedName("qrcode_url")
    private String qrcode_url;
    @SerializedName("copyable_contents")
    private List<CopyableContent> copyable_contents;
    @SerializedName("notices")
    private List<String> notices;


    /**
     * The lists are returned as held, not copied, so callers see and can change this card's data.
     */
    public List<CopyableContent> getCopyableContentsList() {
        return copyable_contents;
    }

    public List<String> getNoticesList() {
        return notices;
    }

    public String getQrcodeUrl() {
        return qrcode_url;
    }



    protected PaymentBigCard(Parcel in) {
        template_id = in.readString();
        qrcode_url = in.readString();
        // CopyableContent.CREATOR rebuilds each element, and a list written as null by
        // writeTypedList is read back as null.
        copyable_contents = in.createTypedArrayList(CopyableContent.CREATOR);
        notices = in.createStringArrayList();
        word = in.readString();
        payment_type_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(template_id);
        dest.writeString(qrcode_url);
        dest.writeTypedList(copyable_contents);
        dest.writeStringList(notices);
        dest.writeString(word);
        dest.writeString(payment_type_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentBigCard> CREATOR = new Creator<PaymentBigCard>() {
        @Override
        public PaymentBigCard createFromParcel(Parcel in) {
            return new PaymentBigCard(in);
        }

        @Override
        public PaymentBigCard[] newArray(int size) {
            return new PaymentBigCard[size];
        }
    };
}
