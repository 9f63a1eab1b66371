/* Stand-in for the locker's plug-in SDK, which the locker hands in: a plug-in's view. */
package com.telvitia.creativelocker.pluginsdk;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.telvitia.creativelocker.pluginsdk.theme.IThemePlugin;

public abstract class PluginView extends FrameLayout {

    public PluginView(Context context, IPlugin plugin) {
        super(context);
    }

    public abstract void init(Context context);

    public abstract boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX,
                                   float distanceY, int direction);

    public abstract boolean onClick(MotionEvent e);

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestory();

    public abstract void setResources(IThemePlugin plugin);

    protected void startAnimation(AnimationDrawable drawable) {
        if (drawable != null) {
            drawable.start();
        }
    }

    protected void stopAnimation(AnimationDrawable drawable) {
        if (drawable != null) {
            drawable.stop();
        }
    }
}
