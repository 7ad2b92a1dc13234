/*
 * Pairs the text in content1 with the OrderDetailClickListener to call for it; both are plain
 * stored values, null until set, with no checks.
 */
package chat.ccsdk.com.chat.bean;

import chat.ccsdk.com.chat.base.OrderDetailClickListener;

public class MessageAnchor {
    private OrderDetailClickListener orderDetailClickListener;
    private String content1;

    public String getContent1() {
        return content1;
    }

    public OrderDetailClickListener getOrderDetailClickListener() {
        return orderDetailClickListener;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setOrderDetailClickListener(OrderDetailClickListener orderDetailClickListener) {
        this.orderDetailClickListener = orderDetailClickListener;
    }
}
