/*
 * LruCache that counts each byte array by its length, so maxSize is a budget in bytes.
 */
package chat.ccsdk.com.chat.utils;

import android.util.LruCache;

final class ByteArrayLruCache extends LruCache<String, byte[]> {
    ByteArrayLruCache(int maxSize) {
        super(maxSize);
    }
    @Override
    protected int sizeOf(String key, byte[] value) {
        return value.length;
    }
}
