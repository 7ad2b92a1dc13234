/*
 * Click callback held by MessageAnchor, given a single string argument.
 */
package chat.ccsdk.com.chat.base;

public interface OrderDetailClickListener {
    void onOrderDetailClick(String s);
}
