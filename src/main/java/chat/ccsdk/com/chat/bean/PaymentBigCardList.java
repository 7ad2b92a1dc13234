package chat.ccsdk.com.chat.bean;

import com.google.gson.a.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * JSON payload holding an avatar, the payment cards and quick-reply words.
 */
public class PaymentBigCardList implements Serializable {
    @c_2("avatar_url")
    public String avatar_url;
    @c_2("cards")
    public List<PaymentBigCard> cards;
    @c_2("quick_words")
    public List<String> quick_words;

}
