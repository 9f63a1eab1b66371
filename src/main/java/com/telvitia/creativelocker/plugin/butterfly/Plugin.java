/*
 * Entry point the host uses to describe and drive the butterfly plugin. It reports fixed metadata,
 * lazily builds a single ButterflyPluginImpl on the first getPluginView call, and forwards
 * visibility, drawable and move requests to it. A drawable set before the view exists is held and
 * applied when the view is created, so setButterflyResource and getPluginView may be called in
 * either order.
 */
package com.telvitia.creativelocker.plugin.butterfly;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.telvitia.creativelocker.pluginsdk.PluginView;
import com.telvitia.creativelocker.pluginsdk.butterfly.IButterflyPlugin;
import com.telvitia.creativelocker.pluginsdk.util.TLog;

public class Plugin implements IButterflyPlugin {

    private Context mContext;
    private ButterflyPluginImpl mView;
    /**
     * Pending drawable waiting for the view. It is cleared once applied, so it is used at most
     * once.
     */
    private Drawable mRes;

    public Plugin() {

    }

    @Override
    public String getVersionName() {

        return "1.1";
    }

    @Override
    public int getVersionCode() {
        return 2;
    }

    @Override
    public String getName() {
        return "Butterfly";
    }

    @Override
    public String getType() {
        return "butteryfly";
    }

    @Override
    public String getPackageName() {
        return "com.telvitia.creativelocker.plugin.butterfly";
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public PluginView getPlugin() {
        return mView;
    }

    @Override
    public View getPluginView(Context context, Resources resource) {
        mContext = context;
        // The view is built only once. Later calls update the stored context but return the view
        // bound to the first context, and the resource argument is never used.
        if (mView == null) {
            mView = new ButterflyPluginImpl(context, this);
            if (mRes != null) {
                mView.setButterfly(mRes);
                mRes = null;
            }
        }
        return mView;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Resources getResources() {
        // Null until a context is given through getPluginView or setContext.
        return mContext != null ? mContext.getResources() : null;
    }

    @Override
    public void setResources(Resources resource) {
    }

    @Override
    public void setVisibility(int visibility) {
        // Requests made before getPluginView are dropped, unlike setButterflyResource, which
        // stores its drawable.
        if (mView != null) {
            mView.setVisibility(visibility);
        }
    }

    @Override
    public void setButterflyResource(Drawable res) {
        if (mView != null) {
            mView.setButterfly(res);
        } else {
            mRes = res;
        }
    }

    @Override
    public void moveRandomPosition() {
        // With no view yet, only a log line is written and nothing is queued for later.
        if (mView != null) {
            mView.moveRandomPosition();
        } else {
            TLog.log("插件视图为空无法移动");
        }
    }

}
