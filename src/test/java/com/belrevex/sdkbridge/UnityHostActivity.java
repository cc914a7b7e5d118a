/*
 * Stands in for Unity's player activity, the host that loads SdkManager: it calls init and routes
 * its own callbacks through SdkManager.getInstance(), as a Unity game's activity does.
 */
package com.belrevex.sdkbridge;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Every lifecycle and input override ends in SdkManager, which forwards to FastSdk; the tests read
 * the forwarded calls back from the FastSdk log.
 */
public class UnityHostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init comes before onCreate so the bridge is set up with this activity before the SDK's
        // onCreate answers. The init success that SdkManagerTest reads comes from this pair.
        SdkManager.getInstance().init(this);
        SdkManager.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.getInstance().onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkManager.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        // When pausing, stopping or destroying, SdkManager is told before super runs, the reverse
        // of the create-side order.
        SdkManager.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        SdkManager.getInstance().onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        SdkManager.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the intent is forwarded; the bridge is not given the activity here.
        SdkManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SdkManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SdkManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SdkManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so a back press does not finish the activity by default; closing
        // runs through SdkManager's exit path.
        SdkManager.getInstance().onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super is not called here; whatever SdkManager returns is what the framework gets.
        return SdkManager.getInstance().dispatchKeyEvent(this, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return SdkManager.getInstance().dispatchTouchEvent(this, ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // super.getResources() skips this class's getResources override, which itself routes
        // through SdkManager.
        SdkManager.getInstance().onConfigurationChanged(this, newConfig, super.getResources());
    }

    @Override
    public Resources getResources() {
        // Every resource lookup on this activity goes through SdkManager, which is handed the
        // framework's own Resources.
        return SdkManager.getInstance().getResources(super.getResources());
    }
}
