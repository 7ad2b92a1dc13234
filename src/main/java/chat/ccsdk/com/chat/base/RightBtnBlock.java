/*
 * Click callback for the right button stored in a MessageAlert.
 */
package chat.ccsdk.com.chat.base;

public interface RightBtnBlock {
    void onClick();
}
