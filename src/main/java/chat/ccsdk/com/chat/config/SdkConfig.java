package chat.ccsdk.com.chat.config;

import android.os.Environment;

import java.io.File;

public class SdkConfig {
    /** Where taken photos and videos are stored. */
    public static String CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            + File.separator + "Camera";
}
