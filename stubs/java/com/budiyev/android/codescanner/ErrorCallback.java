// Stand-in for budiyev CodeScanner's ErrorCallback (not served).
package com.budiyev.android.codescanner;

public interface ErrorCallback {
    void onError(Exception error);
}
