/*
 * Stand-in for the maker's game SDK FastSdk, which no registry serves: only the members the bridge
 * calls. Each request answers through the four listener fields the bridge sets: onCreate reports
 * init success, login a guest login, logout onLogout, pay always answers unpaid, queryGoodsInfo an
 * empty goods list, share a failure and exit success; the other calls log what they got.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityDataInfo;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityType;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.belrevex.access.open.fastaccess.share.HLShareContentType;
import com.belrevex.access.open.fastaccess.share.HLShareParams;
import com.belrevex.access.open.fastaccess.share.HLShareType;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class FastSdk {
    private static final String TAG = "FastSdk";

    public static HLSystemListener hlSystemListener;
    public static HLAccountListener hlAccountListener;
    public static HLPaymentListener hlPaymentListener;
    public static HLShareListener hlShareListener;

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
        ToastUtils.init(activity);
        hlSystemListener.onInitSuccess(new InitResult());
    }

    public static void login() {
        Log.i(TAG, "login");
        hlAccountListener.onLoginSuccess(new LoginResult("guest-" + UUID.randomUUID()));
    }

    public static void logout() {
        Log.i(TAG, "logout");
        hlAccountListener.onLogout();
    }

    public static void pay(PayParams payParams) {
        Log.i(TAG, "pay " + JSON.toJSONString(payParams));
        hlPaymentListener.onPayFailed("unpaid: order " + payParams.getCallbackInfo() + " for " + payParams.getItemId());
    }

    public static void queryGoodsInfo() {
        Log.i(TAG, "queryGoodsInfo");
        hlPaymentListener.onQuerySuccess(new ArrayList<>());
    }

    public static void share(HLShareType shareType, HLShareContentType contentType, HLShareParams shareParams) {
        Log.i(TAG, "share " + shareType + " " + contentType + " " + JSON.toJSONString(shareParams));
        hlShareListener.onShareFailed("no share on " + shareType);
    }

    public static void exit() {
        Log.i(TAG, "exit");
        hlSystemListener.onExitSuccess("exit");
    }

    public static void report(EventType eventType, PlayerInfo playerInfo) {
        Log.i(TAG, "report " + eventType + " " + JSON.toJSONString(playerInfo));
    }

    public static void accessParticipate(AccessActivityType activityType, AccessActivityDataInfo info) {
        Log.i(TAG, "accessParticipate " + activityType + " " + info.getCode());
    }

    public static void openService(Activity activity) {
        Log.i(TAG, "openService " + activity);
    }

    public static void openAccountCenter(Activity activity) {
        Log.i(TAG, "openAccountCenter " + activity);
    }

    public static Resources getResources(Resources superResources) {
        return superResources;
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart " + activity);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume " + activity);
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart " + activity);
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause " + activity);
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy " + activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState " + outState);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState " + savedInstanceState);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged " + hasFocus);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig, Resources superResources) {
        Log.i(TAG, "onConfigurationChanged " + activity + " " + newConfig);
    }

    public static void onConfigurationChanged(Application application, Configuration newConfig) {
        Log.i(TAG, "onConfigurationChanged " + application + " " + newConfig);
    }
}
