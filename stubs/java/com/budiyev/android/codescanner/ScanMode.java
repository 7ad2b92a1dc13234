// Stand-in for budiyev CodeScanner's ScanMode (not served): stop after one code, go on, or only preview.
package com.budiyev.android.codescanner;

public enum ScanMode {
    SINGLE, CONTINUOUS, PREVIEW
}
