/* Stand-in for the locker's plug-in SDK, which the locker hands in: logs to android.util.Log. */
package com.telvitia.creativelocker.pluginsdk.util;

import android.util.Log;

public class TLog {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        log("TLog", msg);
    }
}
