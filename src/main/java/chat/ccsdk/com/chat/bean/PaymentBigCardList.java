/*
 * Gson-mapped holder of an avatar URL, the list of PaymentBigCard entries and the quick_words
 * strings.
 */
package chat.ccsdk.com.chat.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PaymentBigCardList implements Serializable {
    @SerializedName("avatar_url")
    public String avatar_url;
    @SerializedName("cards")
    public List<PaymentBigCard> cards;
    @SerializedName("quick_words")
    public List<String> quick_words;

}
