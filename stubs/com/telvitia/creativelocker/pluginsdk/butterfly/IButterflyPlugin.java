/* Stand-in for the locker's plug-in SDK, which the locker hands in. */
package com.telvitia.creativelocker.pluginsdk.butterfly;

import android.graphics.drawable.Drawable;

import com.telvitia.creativelocker.pluginsdk.IPlugin;

public interface IButterflyPlugin extends IPlugin {

    void setButterflyResource(Drawable res);

    void moveRandomPosition();
}
