/*
 * Checks and requests Android runtime permissions for the camera and storage. checkPermissions is
 * the main entry point. When PermissionSettingsHelper.useAppOpsCheck() holds, it tests the camera
 * by opening it and tests other permissions through hasSelfPermission plus PermissionChecker.
 * Otherwise it uses PermissionChecker alone on API 23 and up, adding hasSelfPermission when
 * RomDetector.isMiui() is true. requestPermissions shows a dialog from buildDialog whose positive
 * listener leads to openSettings, and each such dialog is made non-cancelable with a
 * SearchKeyListener.
 */
package com.telmezo.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import java.util.List;

public class PermissionUtils {
    private static final String TAG = "";
    /**
     * Camera plus both storage permissions; storagePermissions holds the same list without the
     * camera entry.
     */
    public static String[] requiredPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 判断本应用是否声明了某个权限
     */
    public static boolean isPermissionDeclared(Activity context, String permission) {

        //获得包管理器
        PackageManager manager = context.getPackageManager();
        // Scans installed packages together with their requested permissions and skips any flagged
        // FLAG_SYSTEM. It returns true only if this app's own entry lists the exact permission
        // string, so a system-flagged install of this app gives false.
        List<PackageInfo> packages = null;
        try {
            //获得所有被包管理器安装的应用包的信息
            packages = manager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //遍历所有的packages
        for (int i = 0; i < packages.size(); i++) {

            PackageInfo packageInfo = packages.get(i);

            //跳过系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;
            }
            // 判断包名，包管理器获取目标包的信息
            if (context.getPackageName().equals(packageInfo.packageName)) {

                //得到该包具有的权限
                String[] permissions = packageInfo.requestedPermissions;
                // requestedPermissions is null when a package requests no permissions.
                if (permissions != null) {

                    for (String p : permissions) {
                        if (permission.equals(p)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 根据缺少的权限弹出引导授权的对话框
     */
    public static void requestPermissions(Activity activity, String... permissions) {

        // Shows at most one dialog: the first entry that is the camera or either storage
        // permission picks the message and listeners, and then the loop stops. For example,
        // {WRITE_EXTERNAL_STORAGE, CAMERA} shows only the storage dialog, and permissions matching
        // neither show nothing.
        for (int i = 0; i < permissions.length; i++) {

            String permission = permissions[i];
            if (permission.equals(Manifest.permission.CAMERA)) {
                PermissionUtils.buildDialog(activity, "", "相机没有被授权，无法拍照与扫描二维码，请先授权", new CameraGoSettingsListener(activity), new CameraCancelListener());
                break;
            }

            if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.buildDialog(activity, "", "相册没有被授权，无法发送和保存照片，请先授权", new StorageGoSettingsListener(activity), new StorageCancelListener());
                break;
            }
        }
    }

    /**
     * 是否有权限
     */
    public static boolean hasSelfPermission(Activity activity, String permission) {
        // On API 19 and up, the app-op result is checked first and then the runtime grant combined
        // with checkOp; below 19, only noteOp and PermissionChecker decide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final AppOpsManager manager = (AppOpsManager)
                    activity.getSystemService(Context.APP_OPS_SERVICE);
            try {
                String op = AppOpsManagerCompat.permissionToOp(permission);
                Log.d(TAG, "hasSelfPermissionForXiaomi....op " + op);
                Log.d(TAG, "hasSelfPermissionForXiaomi....context.getPackageName " + activity.getPackageName());
                if (!TextUtils.isEmpty(op)) {
                    // Any mode other than MODE_ALLOWED returns false before the runtime grant is
                    // looked at.
                    int result = AppOpsManagerCompat.noteProxyOp(activity, op, activity.getPackageName());
                    if (result != AppOpsManagerCompat.MODE_ALLOWED) {

                        return false;
                    }
                }
                int auth = ContextCompat.checkSelfPermission(activity, permission);
                int checkOp = manager.checkOp(op, Binder.getCallingUid(), activity.getPackageName());
                Log.d(TAG, "hasSelfPermissionForXiaomi....checkOp " + checkOp);
                Log.d(TAG, "hasSelfPermissionForXiaomi....auth " + auth);

                // auth 0 is PERMISSION_GRANTED, and checkOp 0 and 1 are MODE_ALLOWED and
                // MODE_IGNORED. So granted plus allowed gives true, granted plus ignored gives
                // false, and any other mode falls back to the runtime grant alone.
                if (auth == 0 && checkOp == 0) {
                    return true;
                } else if (auth == 0 && checkOp == 1) {
                    return false;
                } else {
                    return auth == 0;

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when anything above throws. Here a denial, an app-op denial or any
                // non-granted result from PermissionChecker or ContextCompat returns false.
                if (PermissionChecker.checkCallingOrSelfPermission(activity, permission)
                        == PermissionChecker.PERMISSION_DENIED) {
                    return false;
                } else if (PermissionChecker.checkCallingOrSelfPermission(activity, permission)
                        == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                    return false;
                } else if (PermissionChecker.checkCallingOrSelfPermission(activity, permission)
                        != PermissionChecker.PERMISSION_GRANTED || PermissionChecker.checkSelfPermission(activity, permission)
                        != PermissionChecker.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            // Only the catch path gets here, since every branch of the try returns.
            return true;
        } else {  // 4.4以下根据op判断
            // Below API 19, a permission with no matching app op counts as held.
            String op = AppOpsManagerCompat.permissionToOp(permission);
            if (op == null) { // 说明没有对应的op
                return true;
            }
            //使用兼容
            int noteOp = AppOpsManagerCompat.noteOp(activity, op, android.os.Process.myPid(), activity.getPackageName());
            if (noteOp == AppOpsManagerCompat.MODE_IGNORED) {
                return false;
            }
            if (noteOp == AppOpsManagerCompat.MODE_ALLOWED && PermissionChecker.checkCallingOrSelfPermission(activity, permission)
                    == PermissionChecker.PERMISSION_GRANTED) {
                return true;
            }
            return false;
        }
    }

    /**
     * 相机权限
     */

    public static boolean isCameraAvailable() {
        // Counts the camera as usable only if Camera.open(0) succeeds and returns parameters; a
        // failed open is caught and leaves camera null, so the result is false.
        boolean result = false;
        Camera camera = null;
        try {
            camera = Camera.open(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Computed in finally so the result is set even when open threw; the camera is then
            // released so the check does not keep holding it.
            result = camera != null && camera.getParameters() != null;
            Log.d(TAG, "checkPermissions....camera == null " + (camera == null));
            Log.d(TAG, "checkPermissions....result " + result);

            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
            }
        }
        return result;
    }

    /**
     * @param permissions 使用 new String[]{"",""} 来代表相关权限
     * @return 有任何一个拒绝就false
     */
    public static boolean checkPermissions(Activity activity, String... permissions) {

        // Both ROM flags are read up front, but isMeizu is only logged, while isMiui changes the
        // non app-ops path.
        boolean isMeizu = RomDetector.isMeizu();//魅族
        boolean isMiui = RomDetector.isMiui();//小米


        // App-ops path: any permission that fails its check returns false at once, and true comes
        // only after every entry passes, which includes an empty array.
        if (PermissionSettingsHelper.useAppOpsCheck()) {
            Log.d(TAG, "checkPermissions....");
            Log.d(TAG, "checkPermissions....isMeizu " + isMeizu);
            Log.d(TAG, "checkPermissions....isMiui " + isMiui);
            for (int i = 0; i < permissions.length; i++) {

                //判断是否拥有相机权限
                if (permissions[i].equalsIgnoreCase(Manifest.permission.CAMERA)) {
                    if (!isCameraAvailable()) {
                        return false;
                    }
                } else {
                    boolean selfPermission = hasSelfPermission(activity, permissions[i]);
                    if (!selfPermission) {
                        return false;

                    }

                    // Both results come from the same call, so the chain rejects
                    // PERMISSION_DENIED, PERMISSION_DENIED_APP_OP and any other non-granted value.
                    int result1 = PermissionChecker.checkCallingOrSelfPermission(activity, permissions[i]);
                    int result2 = PermissionChecker.checkCallingOrSelfPermission(activity, permissions[i]);
                    if (result1 == PermissionChecker.PERMISSION_DENIED) {
                        return false;
                    } else if (result2 == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                        return false;
                    } else if (result2 != PermissionChecker.PERMISSION_GRANTED) {
                        return false;
                    }

                }

            }
            return true;
        } else {
            // Below API 23, or with a null array, no check runs and true is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null) {
                for (int i = 0; i < permissions.length; i++) {
                    // On isMiui, the app-op aware hasSelfPermission must pass as well as
                    // PermissionChecker; otherwise only the PermissionChecker result counts.
                    if (isMiui && !hasSelfPermission(activity, permissions[i])) {

                        return false;
                    }
                    int result = PermissionChecker.checkCallingOrSelfPermission(activity, permissions[i]);
                    if (result == PermissionChecker.PERMISSION_DENIED || result == PermissionChecker.PERMISSION_DENIED_APP_OP) {
                        return false;
                    }
                }
            }
            return true;
        }
    }





    /**
     * 跳转设置
     */
    public static void openSettings(Activity activity) {

        // Both GoSettings listeners end up here; the work is delegated to
        // PermissionSettingsHelper.openAppDetails.
        PermissionSettingsHelper.openAppDetails(activity);


    }

    /**
     * Builds, configures and shows the dialog before returning it, so callers get a dialog that is
     * already visible. A null cancel listener is replaced by DismissListener, and the negative
     * button always uses the platform cancel label.
     */
    public static Dialog buildDialog(Context context, String title, String message,
                                     DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener cancelLister) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("", positiveListener);
        if (cancelLister != null) {
            builder.setNegativeButton(android.R.string.cancel, cancelLister);
        } else {
            builder.setNegativeButton(android.R.string.cancel, new DismissListener());
        }
        Dialog alertDialog = builder.create();
        // With cancelable false, neither the back key nor an outside touch closes it, so the user
        // must press a button.
        configureDialog(alertDialog, false);
        alertDialog.show();
        return alertDialog;
    }


    /**
     * Maps the camera and both storage permissions to their app-op names and returns any other
     * string unchanged; for example, CAMERA gives android:camera.
     */
    public static String toAppOpsName(String permission) {
        if (permission.equals(Manifest.permission.CAMERA)) {
            return "android:camera";
        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return "android:read_external_storage";
        } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return "android:write_external_storage";
        }
        return permission;
    }

    /**
     * Generic so that callers keep the concrete dialog type; it sets cancelability and installs
     * SearchKeyListener.
     */
    private static <T extends Dialog> T configureDialog(T dialog, boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setOnKeyListener(new SearchKeyListener());
        return dialog;
    }


}
