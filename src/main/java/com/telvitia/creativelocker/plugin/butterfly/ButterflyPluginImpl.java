/*
 * Shows an animated butterfly view for the lock screen plugin host. The constructor inflates the
 * layout, loads a frame animation as the root image's background, reads stored screen dimensions
 * and, once attached, moves its parent to a random spot in the top half of the screen. Lifecycle
 * callbacks start and stop the animation. A tap hides the view and broadcasts a click action.
 */
package com.telvitia.creativelocker.plugin.butterfly;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.view.ViewHelper;
import com.telvitia.creativelocker.pluginsdk.IPlugin;
import com.telvitia.creativelocker.pluginsdk.PluginView;
import com.telvitia.creativelocker.pluginsdk.theme.IThemePlugin;
import com.telvitia.creativelocker.pluginsdk.util.TLog;
import com.telvitia.creativelocker.pluginsdk.util.Utils;

import java.util.Random;

public class ButterflyPluginImpl extends PluginView {

    private static final String TAG = ButterflyPluginImpl.class.getSimpleName();
    /**
     * Frame animation taken from the root image's background. It stays null if that background is
     * not an AnimationDrawable, and is only replaced when a new background is one.
     */
    private AnimationDrawable mAnimDrawable;
    private int mScreenWidth;
    private int mScreenHeight;
    private ImageView mRoot;

    public ButterflyPluginImpl(Context context, IPlugin plugin) {
        super(context, plugin);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view is what lets findViewById below find the root
        // image.
        inflater.cloneInContext(context).inflate(R.layout.butteryfly, this,
                true);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                handleClickEvent();
            }
        });

        mRoot = findViewById(R.id.root);
        // 图片加载方式:先将图片设置成backgroud
        mRoot.setBackgroundResource(R.drawable.fly_anim);
        Drawable background = mRoot.getBackground();
        // The cast is guarded, so a background of another drawable type leaves mAnimDrawable unset
        // instead of throwing.
        if (background != null && background instanceof AnimationDrawable) {
            mAnimDrawable = (AnimationDrawable) mRoot.getBackground();
        }

        // The screen size is read through Utils with 800 and 480 passed as fallbacks.
        // moveRandomPosition uses these values, not the parent's measured size.
        mScreenHeight = Utils.getInt(getContext(), "screen_height",
                800);
        mScreenWidth = Utils.getInt(getContext(), "screen_width",
                480);

        // The view gets its parent only when it is attached.
        post(new Runnable() {

            @Override
            public void run() {
                // moveRandomPosition returns false without moving while there is no parent, so the
                // first move is deferred to a posted run.
                moveRandomPosition();
            }
        });
    }

    protected void handleClickEvent() {

        // The view is hidden before broadcasting, so the butterfly disappears on its first tap.
        // The broadcast carries no extras.
        setVisibility(View.GONE);
        Intent intent = new Intent(
                "com.telvitia.mixlocker.action.plugin.butterfly.action_click");
        getContext().sendBroadcast(intent);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX,
                          float distanceY, int direction) {
        return false;
    }

    @Override
    public boolean onClick(MotionEvent e) {
        return false;
    }

    @Override
    public void onStop() {
        TLog.log(TAG, "ButterFly Plugin onStop");

    }

    @Override
    public void onPause() {
        // The animation runs only between onResume and onPause.
        stopAnimation(mAnimDrawable);
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void setResources(IThemePlugin plugin) {

    }

    @Override
    public void onResume() {
        TLog.log(TAG, "ButterFly Plugin onResume");
        startAnimation(mAnimDrawable);
    }

    @Override
    public void onStart() {
        TLog.log(TAG, "ButterFly Plugin onStart");
    }

    /**
     * 移动到随机位置,在屏幕的上半部分
     */
    public boolean moveRandomPosition() {
        // Returns false without moving when there is no parent yet or either screen dimension is
        // not positive.
        boolean moved = false;

        View view = (View) getParent();
        TLog.log(TAG, "准备移动到随机位置:" + view);

        if (view != null) {
            TLog.log(TAG, "sw:" + mScreenWidth + " sh:" + mScreenHeight
                    + " ph:" + view.getHeight() + " pw:" + view.getWidth());
        }

        if (view != null && mScreenWidth > 0 && mScreenHeight > 0) {
            TLog.log(TAG, "移动到随机位置");
            // The butterfly's size is clamped to at most 100 px. For a 480x800 screen, 480/4 =
            // 120, so width = 100, left falls in 0..379 and top in 0..299, which keeps it in the
            // upper half.
            int width = mScreenWidth / 4 > 100 ? 100 : mScreenWidth / 4;
            int left = new Random().nextInt(mScreenWidth - width);
            int top = new Random().nextInt(mScreenHeight / 2 - width);

            // The parent is positioned rather than this view, so the whole container moves.
            ViewHelper.setX(view, left);
            ViewHelper.setY(view, top);
            moved = true;
        }

        return moved;
    }

    public void setButterfly(Drawable res) {
        TLog.log(TAG, "setButterfly:" + res);
        // 图片加载方式:先将图片设置成backgroud
        mRoot.setBackgroundDrawable(res);
        // If the new drawable is not an AnimationDrawable, mAnimDrawable keeps the previous
        // animation, and that previous animation is what gets restarted below.
        Drawable background = mRoot.getBackground();
        if (background != null && background instanceof AnimationDrawable) {
            mAnimDrawable = (AnimationDrawable) mRoot.getBackground();
        }
        startAnimation(mAnimDrawable);
    }
}
