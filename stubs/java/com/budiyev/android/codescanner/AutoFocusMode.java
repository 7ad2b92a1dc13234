// Stand-in for budiyev CodeScanner's AutoFocusMode (not served).
package com.budiyev.android.codescanner;

public enum AutoFocusMode {
    SAFE, CONTINUOUS
}
