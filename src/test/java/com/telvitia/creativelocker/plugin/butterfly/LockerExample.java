/*
 * Runs the butterfly plug-in the way a host locker would, under Robolectric, and prints what each
 * call does instead of asserting anything. It stores a 720x1280 screen size, loads Plugin by class
 * name through the IButterflyPlugin interface, and wraps its view in a FrameLayout so a move has a
 * parent to reposition. It then drives resume, a drawable swap, a random move, a tap, a visibility
 * change and pause in that order, printing after each step.
 */
package com.telvitia.creativelocker.plugin.butterfly;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import com.telvitia.creativelocker.pluginsdk.PluginView;
import com.telvitia.creativelocker.pluginsdk.butterfly.IButterflyPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Plays the locker's part and prints each step; `mvn -q test -Dtest=LockerExample` starts it. */
@RunWith(RobolectricTestRunner.class)
public class LockerExample {

    @Test
    public void run() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // commit() writes the sizes synchronously, so they are already stored when the plug-in is
        // created and its view is built below.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("screen_width", 720).putInt("screen_height", 1280).commit();
        // Loading by name through newInstance needs Plugin to keep a public no-argument
        // constructor; the cast fails at once if Plugin stops implementing IButterflyPlugin.
        IButterflyPlugin plugin = (IButterflyPlugin) Class.forName(
                "com.telvitia.creativelocker.plugin.butterfly.Plugin").newInstance();
        plugin.setContext(context);
        System.out.println("loaded: " + plugin.getName() + " " + plugin.getType() + " "
                + plugin.getVersionName() + "/" + plugin.getVersionCode() + " "
                + plugin.isRequired() + " " + plugin.getPackageName());

        FrameLayout container = new FrameLayout(context);
        // plugin.getResources() is the application's resources here because setContext ran first;
        // without a context it would be null, as PluginTest checks.
        container.addView(plugin.getPluginView(context, plugin.getResources()));
        PluginView view = plugin.getPlugin();
        // The view's root background is the frame animation that onResume and onPause start and
        // stop; PluginTest expects it to have four frames.
        AnimationDrawable anim = (AnimationDrawable) view.findViewById(R.id.root).getBackground();
        // The receiver only prints the click broadcast's action, so the output shows that the tap
        // reached the locker side.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                System.out.println("received: " + intent.getAction());
            }
        }, new IntentFilter("com.telvitia.mixlocker.action.plugin.butterfly.action_click"),
                Context.RECEIVER_NOT_EXPORTED);

        view.onResume();
        System.out.println("onResume: " + anim.getNumberOfFrames() + " frames, running "
                + anim.isRunning());
        // anim is reassigned so the later prints, including the one after onPause, report the
        // newly given drawable rather than the one built with the view.
        anim = (AnimationDrawable) context.getDrawable(R.drawable.fly_anim);
        plugin.setButterflyResource(anim);
        System.out.println("setButterflyResource: running " + anim.isRunning());
        plugin.moveRandomPosition();
        // The X and Y printed are the container's, because the move repositions the view's parent
        // and not the view itself.
        System.out.println("moveRandomPosition: x " + container.getX() + " y " + container.getY());
        view.performClick();
        // Running the main looper delivers the pending broadcast, so the "received" line prints
        // before the visibility line.
        ShadowLooper.idleMainLooper();
        System.out.println("tap: visibility " + view.getVisibility() + " (GONE is 8)");
        // 0 is View.VISIBLE, so this shows the view again after the tap hid it.
        plugin.setVisibility(0);
        System.out.println("setVisibility(0): visibility " + view.getVisibility());
        view.onPause();
        System.out.println("onPause: running " + anim.isRunning());
    }
}
