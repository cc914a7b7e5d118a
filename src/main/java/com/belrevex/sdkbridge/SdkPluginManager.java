/*
 * Forwards each SdkInterface callback from the host activity to the matching static FastSdk
 * method, so the SDK sees the activity's lifecycle, results, intents, saved state, permissions and
 * configuration changes. It is abstract and is extended by SdkManager, which adds the Unity-facing
 * requests. A host must call these methods from its own activity callbacks for FastSdk to receive
 * those events.
 */
package com.belrevex.sdkbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belrevex.access.open.fastaccess.channel.FastSdk;

public abstract class SdkPluginManager implements SdkInterface {

    @Override
    public void onCreate(Activity activity) {
        FastSdk.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        FastSdk.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        FastSdk.onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        FastSdk.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        FastSdk.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        FastSdk.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        FastSdk.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FastSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        FastSdk.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        FastSdk.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        FastSdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        FastSdk.onWindowFocusChanged(hasFocus);
    }

    /**
     * The back key does not forward a back event; it starts FastSdk's exit flow, whose success
     * callback in SdkManager shuts the app down.
     */
    @Override
    public void onBackPressed() {
        FastSdk.exit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Key and touch dispatch bypass FastSdk entirely and hand the event to the given activity's
     * window and then to its own key or touch handlers, as Activity's default dispatch does,
     * returning whether it was handled; a host whose dispatch override forwards here is not
     * called again.
     */
    @Override
    public boolean dispatchKeyEvent(Activity activity, KeyEvent event) {
        return activity.getWindow().superDispatchKeyEvent(event)
                || event.dispatch(activity, activity.getWindow().getDecorView().getKeyDispatcherState(), activity);
    }

    @Override
    public boolean dispatchTouchEvent(Activity activity, MotionEvent ev) {
        return activity.getWindow().superDispatchTouchEvent(ev) || activity.onTouchEvent(ev);
    }

    /**
     * The activity's default resources are passed along with the new configuration.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig, Resources superResources) {
        FastSdk.onConfigurationChanged(activity, newConfig, superResources);
    }

    /**
     * Returns whichever Resources FastSdk supplies for the activity's default ones.
     */
    @Override
    public Resources getResources(Resources superResources) {
        return FastSdk.getResources(superResources);
    }

}
