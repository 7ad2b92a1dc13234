/*
 * Payment card that Gson fills from JSON through @SerializedName keys and that is passed between
 * Android components as a Parcelable. The QR code URL and both lists are private and exposed only
 * through getters. The ids and word are public fields.
 */
package chat.ccsdk.com.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentBigCard implements Parcelable {


    @SerializedName("payment_type_id")
    public String payment_type_id;

    @SerializedName("qrcode_url")
    private String qrcode_url;   //支付二维码

    @SerializedName("copyable_contents")
    private List<CopyableContent> copyable_contents;

    public List<String> getNoticesList() {
        return notices;
    }

    public List<CopyableContent> getCopyableContentsList() {
        return copyable_contents;
    }

    public String getQrcodeUrl() {
        return qrcode_url;
    }

    @SerializedName("notices")
    private List<String> notices;
    @SerializedName("template_id")
    public String template_id;

    @SerializedName("word")
    public String word;

    /**
     * Reads fields in exactly the order writeToParcel writes them: template_id, qrcode_url,
     * copyable_contents, notices, word, payment_type_id. A change to one order must be made in the
     * other as well, or values land in the wrong fields.
     */
    protected PaymentBigCard(Parcel in) {

        template_id = in.readString();
        qrcode_url = in.readString();
        // Rebuilds each CopyableContent through its CREATOR, which matches writeTypedList on the
        // write side.
        copyable_contents = in.createTypedArrayList(CopyableContent.CREATOR);
        notices = in.createStringArrayList();
        word = in.readString();
        payment_type_id = in.readString();
    }

    /**
     * Android uses this static CREATOR to recreate single cards and card arrays from a Parcel.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags. The sequence of writes here is the order that the Parcel constructor reads
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(template_id);
        dest.writeString(qrcode_url);
        dest.writeTypedList(copyable_contents);
        dest.writeStringList(notices);
        dest.writeString(word);
        dest.writeString(payment_type_id);
    }
}
