/*
 * Storage constants: the Camera folder under the public DCIM directory, computed once at class
 * load, and a client id key.
 */
package chat.ccsdk.com.cc.config;

import android.os.Environment;

import java.io.File;

public class StorageConfig {
    /**
     * 系统相册拍照目录
     */
    public static final String CAMERA_DIR_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Camera";
    public static final String CLIENT_ID_KEY = "chat_sdk_client_id";
}
