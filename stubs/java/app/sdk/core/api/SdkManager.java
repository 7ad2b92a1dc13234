// Stand-in for app.sdk.core's SdkManager (an outside SDK that can't be had): one manager a process,
// holding the application context and the init callback; no SDK service behind it. As the account
// and billing service, it starts at once, signs in the user the game names, keeps the role the
// game reports, and answers every payment unpaid. getSignedInUser and getSubmittedRole are the
// run's read-out of what the game told the SDK (as GameRecorder is for libgame).
package app.sdk.core.api;

import android.content.Context;

public class SdkManager {
    /** What the app hears from the SDK. */
    public interface Callback {
        void onInitSuccess();
    }

    private static SdkManager instance;
    final Context context;
    Callback callback;
    private boolean loggedIn;
    private String userId = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String serverName = "";
    private String vipInfo = "";
    private String submittedRole = "";

    private SdkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new SdkManager(context);
    }

    public static synchronized SdkManager getInstance(Context context) {
        init(context);
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        callback.onInitSuccess();
    }

    public void login() {
        loggedIn = true;
    }

    public void clearAuthInfos() {
        loggedIn = false;
        userId = "";
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipInfo(String vipInfo) {
        this.vipInfo = vipInfo;
    }

    /** Sends the role set so far to the account service. */
    public void submitRoleInfo() {
        submittedRole = roleId + "|" + roleName + "|" + roleLevel + "|" + serverName + "|" + vipInfo;
    }

    /** Who is signed in ("" when nobody is) and the last role submitted. */
    public String getSignedInUser() {
        return loggedIn ? userId : "";
    }

    public String getSubmittedRole() {
        return submittedRole;
    }

    /** Billing: no payment can be made here, so every order stays unpaid. */
    public boolean pay(String orderId, int money) {
        return false;
    }
}
