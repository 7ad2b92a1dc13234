/*
 * Single-method interface for objects that can be cleared.
 */
package chat.ccsdk.com.cc.base;

public interface Clearable {
    void clear();
}
