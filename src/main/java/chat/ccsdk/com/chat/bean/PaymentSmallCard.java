/*
 * Gson-mapped summary of a payment method: a title, a numeric payment type id, content and an icon
 * string. PaymentIcon lists icon identifiers, and each constant stores a string equal to its own
 * name, so value() returns the same text as name().
 */
package chat.ccsdk.com.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentSmallCard implements Serializable {

    @SerializedName("title")
    public String title;
    @SerializedName("payment_type_id")
    public int payment_type_id;
    @SerializedName("content")
    public String content;
    @SerializedName("icon")
    public String icon;


    public enum PaymentIcon {
        PI_BAITIAO("PI_BAITIAO"),
        PI_HUABEI("PI_HUABEI"),
        PI_JD("PI_JD"),
        PI_WECHAT("PI_WECHAT"),
        PI_VISA("PI_VISA"),
        PI_BANKCARD("PI_BANKCARD"),
        PI_YUNSHANFU("PI_YUNSHANFU"),
        PI_ZHIFUBAO("PI_ZHIFUBAO"),
        PI_QQ("PI_QQ"),
        PI_BTC("PI_BTC"),
        PI_OTHER("PI_OTHER");

        private String value;

        PaymentIcon(String s) {
            this.value = s;
        }

        /**
         * Returns the stored string.
         */
        public String value() {
            return value;
        }
    }
}
