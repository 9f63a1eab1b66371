/*
 * Checks the butterfly plug-in against what the locker relies on, using Robolectric's application,
 * shadows and captured logs. Each test starts from a Plugin given the application context in
 * setUp. showView builds its view inside a fresh FrameLayout and keeps that parent in mContainer,
 * because the position checks read the container's X and Y. Some tests store new screen sizes and
 * then replace mPlugin with a new Plugin so the next view is built under those values; these new
 * plugins never get setContext, so their view comes only from the context passed to getPluginView.
 */
package com.telvitia.creativelocker.plugin.butterfly;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvitia.creativelocker.pluginsdk.PluginView;
import com.telvitia.creativelocker.pluginsdk.butterfly.IButterflyPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    private Application mContext;
    private IButterflyPlugin mPlugin;
    /**
     * Null until showView runs, and replaced on every call, so it always refers to the parent of
     * the latest built view.
     */
    private FrameLayout mContainer;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mPlugin = new Plugin();
        mPlugin.setContext(mContext);
    }

    /**
     * Returns getPlugin() rather than the view it added, which only works because the plug-in
     * keeps and reuses the one view it built.
     */
    private PluginView showView() {
        mContainer = new FrameLayout(mContext);
        mContainer.addView(mPlugin.getPluginView(mContext, mContext.getResources()));
        return mPlugin.getPlugin();
    }

    private static ImageView root(View view) {
        return view.findViewById(R.id.root);
    }

    /**
     * Looks for an exact message match among the logs Robolectric captured for the tag.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    /** The container stays in [0, right) x [0, bottom) and spreads over it. */
    private void assertMovesWithin(int right, int bottom) {
        // For example, with right 380 the loop must see every X in [0, 380) over 200 moves, and
        // the largest must reach at least 304 (380 * 0.8).
        float maxX = 0;
        float maxY = 0;
        for (int i = 0; i < 200; i++) {
            mPlugin.moveRandomPosition();
            // The upper bound is strict, so a container placed exactly at right or bottom fails.
            assertTrue(mContainer.getX() >= 0 && mContainer.getX() < right);
            assertTrue(mContainer.getY() >= 0 && mContainer.getY() < bottom);
            maxX = Math.max(maxX, mContainer.getX());
            maxY = Math.max(maxY, mContainer.getY());
        }
        assertTrue(maxX >= right * 0.8f && maxY >= bottom * 0.8f);
    }

    @Test
    public void identityIsWhatTheLockerReads() {
        assertEquals("Butterfly", mPlugin.getName());
        assertEquals("butteryfly", mPlugin.getType());
        assertEquals("1.1", mPlugin.getVersionName());
        assertEquals(2, mPlugin.getVersionCode());
        assertTrue(mPlugin.isRequired());
        assertEquals(mContext.getPackageName(), mPlugin.getPackageName());
    }

    @Test
    public void viewIsBuiltOnceWithTheFourFrameAnimation() {
        // There is no view before getPluginView is first called.
        assertNull(mPlugin.getPlugin());
        View view = mPlugin.getPluginView(mContext, mContext.getResources());
        assertEquals(4, ((AnimationDrawable) root(view).getBackground()).getNumberOfFrames());
        // A second call returns the same instance instead of building a new view.
        assertSame(view, mPlugin.getPluginView(mContext, mContext.getResources()));
        assertSame(view, mPlugin.getPlugin());
    }

    @Test
    public void animationFollowsTheLockScreen() {
        PluginView view = showView();
        AnimationDrawable anim = (AnimationDrawable) root(view).getBackground();
        view.onStart();
        view.onResume();
        assertTrue(anim.isRunning());
        view.onPause();
        assertFalse(anim.isRunning());
        view.onStop();
        // onStart and onStop are checked only by their log lines under the ButterflyPluginImpl
        // tag.
        assertTrue(logged("ButterflyPluginImpl", "ButterFly Plugin onStart"));
        assertTrue(logged("ButterflyPluginImpl", "ButterFly Plugin onStop"));
    }

    @Test
    public void butterflyGivenBeforeTheViewIsTheLatestAndAppliedOnBuild() {
        AnimationDrawable latest = (AnimationDrawable) mContext.getDrawable(R.drawable.fly_anim);
        // The first drawable is overwritten, so only the latest one given before the build may end
        // up on the view.
        mPlugin.setButterflyResource(new AnimationDrawable());
        mPlugin.setButterflyResource(latest);
        assertSame(latest, root(showView()).getBackground());
        // The drawable is already running without any onResume call, so applying it at build time
        // also starts it.
        assertTrue(latest.isRunning());
    }

    @Test
    public void butterflyGivenAfterAppliesAtOnceAndAStillImageKeepsTheAnimation() {
        ImageView root = root(showView());
        AnimationDrawable anim = (AnimationDrawable) mContext.getDrawable(R.drawable.fly_anim);
        mPlugin.setButterflyResource(anim);
        assertSame(anim, root.getBackground());
        assertTrue(anim.isRunning());

        // A still image given after the animation must neither stop it nor replace the one that
        // onPause later stops.
        mPlugin.setButterflyResource(mContext.getDrawable(R.drawable.butterfly));
        assertTrue(anim.isRunning());
        mPlugin.getPlugin().onPause();
        assertFalse(anim.isRunning());
    }

    @Test
    public void randomPositionStaysInTheTopHalfForStoredAndDefaultSizes() {
        // With no view built, the move must only log a line under the TLog tag.
        mPlugin.moveRandomPosition();
        assertTrue(logged("TLog", "插件视图为空无法移动"));
        showView();
        // Attaching the container to a window and running the looper must itself trigger a move,
        // seen through its log line under ButterflyPluginImpl.
        mContext.getSystemService(WindowManager.class)
                .addView(mContainer, new WindowManager.LayoutParams());
        shadowOf(mContext.getMainLooper()).idle();
        assertTrue(logged("ButterflyPluginImpl", "移动到随机位置"));
        // No sizes are stored yet, so this is the bound under the plug-in's default sizes.
        assertMovesWithin(380, 300);

        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putInt("screen_width", 200).putInt("screen_height", 600).commit();
        mPlugin = new Plugin();
        showView();
        // With a stored 200x600 screen the container must stay within 150 by 250, inside the top
        // half (600 / 2 = 300).
        assertMovesWithin(150, 250);
    }

    @Test
    public void randomPositionNeedsAParentAndAStoredSize() {
        // A view built with null resources and never added to a parent must refuse to move.
        assertFalse(((ButterflyPluginImpl) mPlugin.getPluginView(mContext, null)).moveRandomPosition());

        PreferenceManager.getDefaultSharedPreferences(mContext).edit()
                .putInt("screen_width", 0).commit();
        mPlugin = new Plugin();
        ButterflyPluginImpl view = (ButterflyPluginImpl) showView();
        mContainer.setX(7);
        assertFalse(view.moveRandomPosition());
        // A failed move must leave the container where it was, here at X 7.
        assertEquals(7f, mContainer.getX(), 0f);
    }

    @Test
    public void tapHidesTheButterflyAndTellsTheLocker() {
        View view = showView();
        view.performClick();
        assertEquals(View.GONE, view.getVisibility());
        // The tap must both hide the view and send one broadcast with this action.
        assertEquals("com.telvitia.mixlocker.action.plugin.butterfly.action_click",
                shadowOf(mContext).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void visibilityReachesTheViewOnceItExists() {
        // Visibility given before any view exists is not kept, so the view is built visible.
        mPlugin.setVisibility(View.INVISIBLE);
        View view = showView();
        assertEquals(View.VISIBLE, view.getVisibility());
        mPlugin.setVisibility(View.INVISIBLE);
        assertEquals(View.INVISIBLE, view.getVisibility());
    }

    @Test
    public void contextGivesItsResourcesAndNoneWhileUnset() {
        Plugin plugin = new Plugin();
        // Without a context there are no resources to return.
        assertNull(plugin.getResources());
        plugin.setContext(mContext);
        assertSame(mContext, plugin.getContext());
        assertSame(mContext.getResources(), plugin.getResources());
    }
}
