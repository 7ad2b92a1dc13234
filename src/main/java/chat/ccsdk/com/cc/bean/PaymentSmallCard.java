/*
 * Gson-mapped payment option with an int type id, an icon string, a title and content, plus the
 * PaymentIcon enum.
 */
package chat.ccsdk.com.cc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentSmallCard implements Serializable {
    @SerializedName("payment_type_id")
    public int payment_type_id;
    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    /**
     * For each constant, value() returns a string identical to the constant's own name, so value()
     * and name() give the same text.
     */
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

        PaymentIcon(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
