/*
 * Carries one text value, content1, and an optional TextCallback for order-detail clicks. Both
 * stay null until their setters run, so code that reads them must handle null.
 */
package chat.ccsdk.com.cc.bean;

import chat.ccsdk.com.cc.base.TextCallback;

public class MessageAnchor {

    public TextCallback getOrderDetailClickListener() {
        return orderDetailClickListener;
    }

    public void setOrderDetailClickListener(TextCallback orderDetailClickListener) {
        this.orderDetailClickListener = orderDetailClickListener;
    }

    private TextCallback orderDetailClickListener;

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    private String content1;
}
