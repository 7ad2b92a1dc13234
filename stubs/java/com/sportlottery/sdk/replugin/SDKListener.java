// Stand-in for the sport-lottery plug-in host SDK's listener (a host that can't be had).
package com.sportlottery.sdk.replugin;

public interface SDKListener {
    void onComplete(int code, String msg, boolean logout);

    void onError(int code, String msg);
}
