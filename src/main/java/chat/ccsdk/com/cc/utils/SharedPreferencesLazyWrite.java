/*
 * Mirrors the default SharedPreferences in memory. getInstance loads every entry once, reads come
 * from that map, and each write updates it at once and also records the change in a pending map.
 * fireSync flushes the pending map on the WalletThread IO executor with a single commit, and
 * hasPendingSync lets only one flush be queued until that task has taken its snapshot. clear
 * empties the mirror and flags the next flush to wipe the stored file first.
 */
package chat.ccsdk.com.cc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;

import chat.ccsdk.com.chat.base.WalletThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedPreferencesLazyWrite {
    private static final String TAG = "SharedPreferencesLazyWrite";

    /**
     * ConcurrentHashMap rejects null values, so this sentinel marks a deleted key in the pending
     * map.
     */
    private static final Object REMOVED = new Object();

    private static final SharedPreferencesLazyWrite sInstance = new SharedPreferencesLazyWrite();
    private static boolean hasInit = false;

    /**
     * Holds changes not yet written, keyed by preference name, where the latest value wins.
     */
    private Map<String, Object> changedSharedPreferenceValues = new ConcurrentHashMap<>();
    private Map<String, Object> sharedPreferenceValues;

    private SharedPreferences realSharedPreferences;

    /**
     * Set by clear and reset by the next flush after it calls Editor.clear.
     */
    private boolean clearAllSharedPreferenceValues;

    private boolean hasPendingSync;

    private SharedPreferencesLazyWrite() {
    }

    private void fireSync() {
        // A task is already queued and will pick up this change when it copies the pending map.
        if (hasPendingSync) {
            return;
        }
        hasPendingSync = true;
        WalletThread.execute(WalletThread.ID.IO, new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor e = realSharedPreferences.edit();
                // The pending map is copied and then emptied, and the flag is reset, so any write
                // after this point schedules a fresh task.
                final Map<String, Object> newSharedPreferenceValues
                        = new ConcurrentHashMap<>(changedSharedPreferenceValues);
                changedSharedPreferenceValues.clear();
                hasPendingSync = false;

                // The wipe runs on the editor before the puts, so values written after clear()
                // survive the commit.
                if (clearAllSharedPreferenceValues) {
                    e.clear();
                    clearAllSharedPreferenceValues = false;
                }

                for (Map.Entry<String, Object> entry : newSharedPreferenceValues.entrySet()) {
                    Object o = entry.getValue();
                    if (o == null || o == REMOVED) {
                        e.remove(entry.getKey());
                    } else {
                        // Only these five types are written. Other value types reach no put and
                        // are silently skipped.
                        if (o instanceof String) {
                            e.putString(entry.getKey(), (String) o);
                        } else if (o instanceof Boolean) {
                            e.putBoolean(entry.getKey(), (boolean) o);
                        } else if (o instanceof Integer) {
                            e.putInt(entry.getKey(), (int) o);
                        } else if (o instanceof Float) {
                            e.putFloat(entry.getKey(), (float) o);
                        } else if (o instanceof Long) {
                            e.putLong(entry.getKey(), (long) o);
                        }
                    }
                }

                // commit writes synchronously, which is why it runs on the IO thread rather than
                // the caller's.
                e.commit();

            }
        });
    }


    /**
     * The context is used only on the first call. init checks hasInit again under its lock, so the
     * load happens only once.
     */
    public static SharedPreferencesLazyWrite getInstance(Context context) {
        if (!hasInit) {
            synchronized (SharedPreferencesLazyWrite.class) {
                init(context);
            }
        }
        return sInstance;
    }

    private synchronized static void init(Context context) {
        if (!hasInit) {
            sInstance.initInternal(context);
            hasInit = true;
        }
    }

    /**
     * Copies all stored entries, skipping null keys and values that the concurrent map cannot
     * hold, and logs the load time at error level.
     */
    private void initInternal(Context context) {
        long myStartTime = System.currentTimeMillis();
        realSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (realSharedPreferences != null) {
            Map<String, ?> kvs = realSharedPreferences.getAll();
            sharedPreferenceValues = new ConcurrentHashMap<>(kvs.size());
            for (Map.Entry<String, ?> entry : kvs.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    sharedPreferenceValues.put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            sharedPreferenceValues = new ConcurrentHashMap<>();
        }
        Log.e(TAG, "load all preferences cost " + (System.currentTimeMillis() - myStartTime));
    }

    /**
     * Drops pending changes and always returns true. The stored file is wiped only when a later
     * write starts a flush.
     */
    public boolean clear() {
        sharedPreferenceValues.clear();
        clearAllSharedPreferenceValues = true;
        changedSharedPreferenceValues.clear();
        return true;
    }

    /**
     * A key counts as present only if it is in the mirror.
     */
    public boolean contains(String key) {
        return sharedPreferenceValues.get(key) != null;
    }

    public Object get(String key, @Nullable Object defaultValue) {
        Object o = sharedPreferenceValues.get(key);
        if (o != null) {
            return o;
        }
        return defaultValue;
    }

    /**
     * A value of another type returns the default: an int 1 stored under the key, read through
     * getBoolean, gives defaultValue.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object o = sharedPreferenceValues.get(key);
        if (o != null && o instanceof Boolean) {
            return (boolean) o;
        }
        return defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        Object o = sharedPreferenceValues.get(key);
        if (o != null && o instanceof Float) {
            return (float) o;
        }
        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object o = sharedPreferenceValues.get(key);
        if (o != null && o instanceof Integer) {
            return (int) o;
        }
        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object o = sharedPreferenceValues.get(key);
        if (o != null && o instanceof Long) {
            return (long) o;
        }
        return defaultValue;
    }

    public String getString(String key, @Nullable String defaultValue) {
        Object o = sharedPreferenceValues.get(key);
        if (o != null && o instanceof String) {
            return (String) o;
        }
        return defaultValue;
    }


    /**
     * Returns false and queues nothing when the same value of the same type is already stored. A
     * value of a different type under the key counts as a change. Calling putBoolean("k", true)
     * twice returns true, then false.
     */
    public boolean putBoolean(String key, boolean value) {
        Object oldValue = sharedPreferenceValues.put(key, value);
        if (oldValue instanceof Boolean && value == (Boolean) oldValue) {
            return false;
        }

        changedSharedPreferenceValues.put(key, value);
        fireSync();
        return true;
    }

    public boolean putFloat(String key, float value) {
        Object oldValue = sharedPreferenceValues.put(key, value);
        // Float == treats NaN as unequal to itself, so putting NaN always queues a write.
        if (oldValue instanceof Float && value == (Float) oldValue) {
            return false;
        }

        changedSharedPreferenceValues.put(key, value);
        fireSync();
        return true;
    }

    public boolean putInt(String key, int value) {
        Object oldValue = sharedPreferenceValues.put(key, value);
        if (oldValue instanceof Integer && value == (Integer) oldValue) {
            return false;
        }

        changedSharedPreferenceValues.put(key, value);
        fireSync();
        return true;
    }

    public boolean putLong(String key, long value) {
        Object oldValue = sharedPreferenceValues.put(key, value);
        if (oldValue instanceof Long && value == (Long) oldValue) {
            return false;
        }

        changedSharedPreferenceValues.put(key, value);
        fireSync();
        return true;
    }

    public boolean putString(String key, @Nullable String value) {
        // A null value is refused without removing the key; use remove to delete it.
        if (value == null) {
            return false;
        }

        Object oldValue = sharedPreferenceValues.put(key, value);

        if (value.equals(oldValue)) {
            return false;
        }

        changedSharedPreferenceValues.put(key, value);
        fireSync();
        return true;
    }

    /**
     * Returns false when the key is not in the mirror. Otherwise it queues the REMOVED sentinel
     * for the next flush.
     */
    public boolean remove(String key) {
        if (sharedPreferenceValues.remove(key) != null) {
            changedSharedPreferenceValues.put(key, REMOVED);
            fireSync();
            return true;
        }
        return false;
    }
}
