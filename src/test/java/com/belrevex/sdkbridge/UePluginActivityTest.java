/*
 * The UE4 side's requests and callbacks, through UePluginActivity launched with the engine
 * stand-in; what FastSdk received and what reached native are read from the log tags FastSdk and
 * UE4Native.
 */
package com.belrevex.sdkbridge;

import static com.belrevex.sdkbridge.SdkManagerTest.assertShutDown;
import static com.belrevex.sdkbridge.SdkManagerTest.fastSdk;
import static com.belrevex.sdkbridge.SdkManagerTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Unlike the Unity tests, each callback reaches native only after initSDK; before that the bridge
 * holds it in its static queue.
 */
@RunWith(RobolectricTestRunner.class)
public class UePluginActivityTest {
    /**
     * Rebuilt in every setUp, so each test gets a new activity while the static bridge state is
     * reset by hand.
     */
    private ActivityController<UePluginActivity> game;

    @Before
    public void setUp() {
        // The bridge's ready flag and queue are static: reset them, dropping a result left queued.
        UePluginActivity.setNativeReady(false);
        // Cleared before the build so the onCreate and lifecycle lines from setup() stay visible
        // to the tests.
        ShadowLog.clear();
        // setup() runs onCreate, whose init success is held, because native is marked not ready.
        game = Robolectric.buildActivity(UePluginActivity.class).setup();
    }

    @Test
    public void activityStartsAndForwardsItsLifecycle() {
        game.pause().stop().restart().resume().newIntent(new Intent("next")).pause().saveInstanceState(new Bundle())
                .stop().destroy();
        for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onSaveInstanceState", "onDestroy"}) {
            // The trailing space keeps each prefix exact, for example "onStart " does not also
            // match "onStartX".
            assertTrue(call, fastSdk(call + " ").size() > 0);
        }
    }

    @Test
    public void initResultsWaitForNativeAndArriveInOrder() {
        // Arrives before initSDK, so it is queued behind the init success from setUp and nothing
        // reaches native yet.
        FastSdk.hlSystemListener.onInitFailed("retry");
        assertEquals(0, logs("UE4Native").size());
        // Releases the queue in arrival order: success from onCreate first, then "retry".
        UePluginActivity.initSDK();
        // Native is now ready, so this result is passed through at once and lands last.
        FastSdk.hlSystemListener.onInitFailed("late");
        assertEquals(Arrays.asList("onInitSuccess: {}", "onInitFailed: retry", "onInitFailed: late"), logs("UE4Native"));
    }

    @Test
    public void requestsAnswerThroughTheNativeCallbacks() {
        // Marks native ready first, so the answers below are not held. The clear then drops the
        // init success that was released.
        UePluginActivity.initSDK();
        ShadowLog.clear();
        UePluginActivity.login();
        UePluginActivity.logout();
        UePluginActivity.startPay("{\"itemId\":\"gem\",\"itemName\":\"Gem\",\"amount\":600,\"callbackInfo\":\"o-1\"}");
        UePluginActivity.queryGoodsInfo();
        UePluginActivity.sendEvent(2, "{\"roleId\":\"7\"}");
        UePluginActivity.sendEvent(99, "{\"roleId\":\"8\"}");
        UePluginActivity.accessParticipate(1, "day-3");
        UePluginActivity.accessParticipate(99, "x");
        UePluginActivity.openService();
        UePluginActivity.openUserCenter();
        assertTrue(logs("UE4Native").get(0).startsWith("onLoginSuccess: {\"userId\":\"guest-"));
        // The goods query answers native as onGetProductInfo, where Unity gets onPayGoodsList.
        assertEquals(Arrays.asList("onLogout: ", "onPayFailed: unpaid: order o-1 for gem", "onGetProductInfo: []"),
                logs("UE4Native").subList(1, 4));
        // Type 2 maps to ENTER_GAME and 99 is dropped; accessParticipate likewise maps 1 to
        // SIGN_IN and drops 99.
        assertEquals(Arrays.asList("report ENTER_GAME {\"roleId\":\"7\"}"), fastSdk("report"));
        assertEquals(Arrays.asList("accessParticipate SIGN_IN day-3"), fastSdk("accessParticipate"));
        // The prefix "open" takes both lines, so the list also checks their order.
        assertEquals(Arrays.asList("openService " + game.get(), "openAccountCenter " + game.get()), fastSdk("open"));
    }

    @Test
    public void startPayFillsDefaultsAndStopsOnMissingFields() {
        // Only the last order is complete, and its empty notifyUrl checks the same defaults as on
        // the Unity side.
        for (String order : new String[] {"",
                "{\"itemName\":\"Gem\",\"amount\":600,\"callbackInfo\":\"o-1\"}",
                "{\"itemId\":\"gem\",\"amount\":600,\"callbackInfo\":\"o-1\"}",
                "{\"itemId\":\"gem\",\"itemName\":\"Gem\",\"callbackInfo\":\"o-1\"}",
                "{\"itemId\":\"gem\",\"itemName\":\"Gem\",\"amount\":600}",
                "{\"itemId\":\"gem\",\"itemName\":\"Gem\",\"amount\":600,\"callbackInfo\":\"o-2\",\"notifyUrl\":\"\"}"}) {
            UePluginActivity.startPay(order);
        }
        // No initSDK here, so callbacks stay queued and only the FastSdk side is checked.
        assertEquals(1, fastSdk("pay ").size());
        JSONObject paid = JSON.parseObject(fastSdk("pay ").get(0).substring(4));
        assertEquals("o-2", paid.getString("callbackInfo"));
        assertEquals(1, paid.getIntValue("count"));
        assertEquals("CNY", paid.getString("currency"));
        assertFalse(paid.containsKey("notifyUrl"));
    }

    @Test
    public void exitAndBackKeyShutTheAppDown() {
        UePluginActivity.exit();
        assertShutDown(game.get());
        // The back press also calls FastSdk.exit, which gives two exit lines.
        game.get().onBackPressed();
        assertEquals(2, fastSdk("exit").size());
    }

    @Test
    public void shareDataOnlyShowsItsToast() {
        // The activity's shareData shows a fixed toast and never calls FastSdk.share.
        game.get().shareData();
        assertEquals("接口开发中", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fastSdk("share").size());
    }

    @Test
    public void sdkInitiatedMessagesReachNative() {
        UePluginActivity.initSDK();
        ShadowLog.clear();
        FastSdk.hlSystemListener.onUpdate("{\"version\":\"2.0\"}");
        FastSdk.hlAccountListener.onRefreshUser(new LoginResult("u-1"));
        // Custom exit and logout reach native with empty messages.
        FastSdk.hlSystemListener.onCustomExit();
        FastSdk.hlAccountListener.onLogout();
        assertEquals(Arrays.asList("onUpdate: {\"version\":\"2.0\"}", "onRefreshUser: {\"userId\":\"u-1\"}",
                "onCustomExit: ", "onLogout: "), logs("UE4Native"));
    }
}
