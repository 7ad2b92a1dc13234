/*
 * Callback that receives a single string through deliver.
 */
package chat.ccsdk.com.cc.base;

public interface TextCallback {
    void deliver(String text);
}
