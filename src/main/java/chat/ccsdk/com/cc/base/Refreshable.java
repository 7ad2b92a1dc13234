/*
 * Single-method interface for objects that support a refresh call.
 */
package chat.ccsdk.com.cc.base;

public interface Refreshable {
    void refresh();
}
