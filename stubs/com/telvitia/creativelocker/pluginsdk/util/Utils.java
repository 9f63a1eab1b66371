/* Stand-in for the locker's plug-in SDK, which the locker hands in: reads what the locker
 * stores in the default SharedPreferences. */
package com.telvitia.creativelocker.pluginsdk.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class Utils {

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
