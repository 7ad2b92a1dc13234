// Stand-in for TedPermission 2.x (gun0912 TedPermission, not served): asks Android for the missing
// runtime permissions through a headless fragment of the calling activity and tells the listener
// which were granted or denied; Android's real permission state decides.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    static final String PREFS = "tedpermission";

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** False when a permission was asked for before and Android will no longer show its prompt. */
    public static boolean canRequestPermission(Activity activity, String... permissions) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED
                    && prefs.getBoolean(p, false) && !activity.shouldShowRequestPermissionRationale(p)) {
                return false;
            }
        }
        return true;
    }

    static List<String> denied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    public static class Builder {
        final Context context;
        PermissionListener listener;
        String[] permissions;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            if (listener == null) throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            if (permissions == null || permissions.length == 0) throw new IllegalArgumentException("You must setPermissions() on TedPermission");
            List<String> missing = denied(context, permissions);
            if (missing.isEmpty()) {
                listener.onPermissionGranted();
            } else if (context instanceof Activity) {
                RequestFragment f = new RequestFragment();
                f.builder = this;
                ((Activity) context).getFragmentManager().beginTransaction().add(f, PREFS).commitAllowingStateLoss();
            } else {
                // From a context that is not an Activity, this reports the missing permissions as
                // denied at once, while TedPermission asks through its own activity from any
                // context.
                listener.onPermissionDenied(missing);
            }
        }
    }

    public static class RequestFragment extends Fragment {
        Builder builder;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (builder == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            SharedPreferences.Editor e = getActivity().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            for (String p : builder.permissions) e.putBoolean(p, true);
            e.apply();
            requestPermissions(builder.permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> missing = denied(getActivity(), builder.permissions);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (missing.isEmpty()) builder.listener.onPermissionGranted();
            else builder.listener.onPermissionDenied(missing);
        }
    }
}
