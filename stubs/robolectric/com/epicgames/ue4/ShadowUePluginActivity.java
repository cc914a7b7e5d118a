/*
 * Stand-in for the UE4 engine's native side under Robolectric: it receives the 13 native callbacks
 * of UePluginActivity and logs each with its payload under the tag UE4Native.
 */
package com.epicgames.ue4;

import android.util.Log;

import com.belrevex.sdkbridge.UePluginActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = UePluginActivity.class, isInAndroidSdk = false)
public class ShadowUePluginActivity extends ShadowNativeActivity {
    private static final String TAG = "UE4Native";

    @Implementation
    protected static void onInitSuccess(String jsonData) {
        Log.i(TAG, "onInitSuccess: " + jsonData);
    }

    @Implementation
    protected static void onInitFailed(String message) {
        Log.i(TAG, "onInitFailed: " + message);
    }

    @Implementation
    protected static void onCustomExit() {
        Log.i(TAG, "onCustomExit: ");
    }

    @Implementation
    protected static void onUpdate(String data) {
        Log.i(TAG, "onUpdate: " + data);
    }

    @Implementation
    protected static void onLoginSuccess(String jsonData) {
        Log.i(TAG, "onLoginSuccess: " + jsonData);
    }

    @Implementation
    protected static void onRefreshUser(String jsonData) {
        Log.i(TAG, "onRefreshUser: " + jsonData);
    }

    @Implementation
    protected static void onLoginFailed(String message) {
        Log.i(TAG, "onLoginFailed: " + message);
    }

    @Implementation
    protected static void onLogout() {
        Log.i(TAG, "onLogout: ");
    }

    @Implementation
    protected static void onPaySuccess(String message) {
        Log.i(TAG, "onPaySuccess: " + message);
    }

    @Implementation
    protected static void onPayFailed(String message) {
        Log.i(TAG, "onPayFailed: " + message);
    }

    @Implementation
    protected static void onGetProductInfo(String jsonStr) {
        Log.i(TAG, "onGetProductInfo: " + jsonStr);
    }

    @Implementation
    protected static void onShareSuccess(String message) {
        Log.i(TAG, "onShareSuccess: " + message);
    }

    @Implementation
    protected static void onShareFailed(String message) {
        Log.i(TAG, "onShareFailed: " + message);
    }
}
