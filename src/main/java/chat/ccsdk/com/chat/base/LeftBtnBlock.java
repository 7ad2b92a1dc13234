/*
 * Click callback for the left button stored in a MessageAlert.
 */
package chat.ccsdk.com.chat.base;

public interface LeftBtnBlock {
    void onClick();
}
