/*
 * Declares the Android activity callbacks an SDK bridge must handle: lifecycle stages, activity
 * results, intents, saved state, focus, back presses, permission results, key and touch dispatch,
 * configuration changes and resource lookup. A host activity routes its own callbacks through one
 * object that implements these.
 */
package com.belrevex.sdkbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public interface SdkInterface {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    boolean dispatchKeyEvent(Activity activity, KeyEvent event);

    boolean dispatchTouchEvent(Activity activity, MotionEvent event);

    void onConfigurationChanged(Activity activity, Configuration newConfig, Resources superResources);

    /**
     * Takes the activity's default resources and returns the ones the activity should use instead.
     */
    Resources getResources(Resources superResources);

}
