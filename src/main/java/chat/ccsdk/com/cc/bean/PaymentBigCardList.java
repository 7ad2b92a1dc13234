/*
 * Gson-mapped payload holding an avatar URL, a list of quick_words strings and a list of
 * PaymentBigCard entries.
 */
package chat.ccsdk.com.cc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaymentBigCardList implements Serializable {
    @SerializedName("avatar_url")
    public String avatar_url;
    @SerializedName("quick_words")
    public List<String> quick_words;
    @SerializedName("cards")
    public List<PaymentBigCard> cards;
}
