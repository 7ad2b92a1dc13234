// Stand-in for the sport-lottery plug-in host SDK's application (a host that can't be had): a plain
// Application; no plug-in framework is set up.
package com.sportlottery.sdk.replugin;

import android.app.Application;

public class SportInterfaceApplication extends Application {
}
