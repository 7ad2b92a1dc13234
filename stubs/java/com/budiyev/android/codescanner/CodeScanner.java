// Stand-in for budiyev CodeScanner (not served). The camera is a device stand-in: a run or a test
// hands camera frames to onPreviewFrame, and while the preview runs each frame is decoded with
// zxing in the set formats. Opening the camera needs Android's real CAMERA permission.
package com.budiyev.android.codescanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike the library, which drives a real camera, frames arrive only through the static
 * onPreviewFrame, and only the scanner whose startPreview ran most recently receives them, so a
 * later startPreview on another scanner takes over.
 */
public class CodeScanner {
    public static final int CAMERA_BACK = -1;
    public static final List<BarcodeFormat> ALL_FORMATS = Arrays.asList(BarcodeFormat.values());
    private static CodeScanner previewing;

    final Context context;
    final CodeScannerView view;
    /**
     * The camera index, autofocus mode and autofocus flag are stored but never read in this stub,
     * whereas the library applies them to the opened camera.
     */
    int camera = CAMERA_BACK;
    List<BarcodeFormat> formats = ALL_FORMATS;
    AutoFocusMode autoFocusMode = AutoFocusMode.SAFE;
    ScanMode scanMode = ScanMode.SINGLE;
    boolean autoFocusEnabled = true;
    DecodeCallback decodeCallback;
    ErrorCallback errorCallback;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
    }

    public void setAutoFocusMode(AutoFocusMode mode) {
        autoFocusMode = mode;
    }

    public void setScanMode(ScanMode mode) {
        scanMode = mode;
    }

    public void setAutoFocusEnabled(boolean enabled) {
        autoFocusEnabled = enabled;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public void startPreview() {
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (errorCallback != null) errorCallback.onError(new SecurityException("no camera permission"));
            return;
        }
        synchronized (CodeScanner.class) {
            previewing = this;
        }
    }

    public void stopPreview() {
        synchronized (CodeScanner.class) {
            if (previewing == this) previewing = null;
        }
    }

    public void releaseResources() {
        stopPreview();
    }

    /** The camera device: hands one frame to the scanner whose preview runs. True when a code was read. */
    public static boolean onPreviewFrame(Bitmap frame) {
        CodeScanner s;
        synchronized (CodeScanner.class) {
            s = previewing;
        }
        if (s == null || s.scanMode == ScanMode.PREVIEW) return false;
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, s.formats);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (NotFoundException e) {
            return false;
        } catch (Exception e) {
            if (s.errorCallback != null) s.errorCallback.onError(e);
            return false;
        }
        if (s.scanMode == ScanMode.SINGLE) s.stopPreview();
        if (s.decodeCallback != null) s.decodeCallback.onDecoded(result);
        return true;
    }
}
