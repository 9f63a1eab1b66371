/* Stand-in for the locker's plug-in SDK, which the locker hands in. */
package com.telvitia.creativelocker.pluginsdk;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public interface IPlugin {

    String getVersionName();

    int getVersionCode();

    String getName();

    String getType();

    String getPackageName();

    boolean isRequired();

    PluginView getPlugin();

    View getPluginView(Context context, Resources resource);

    void setContext(Context context);

    Context getContext();

    Resources getResources();

    void setResources(Resources resource);

    void setVisibility(int visibility);
}
