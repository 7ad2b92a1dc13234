// Stand-in for budiyev CodeScanner's DecodeCallback (not served).
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(Result result);
}
