/*
 * The Unity side's requests and callbacks, through SdkManager as UnityHostActivity joins it; what
 * FastSdk received and what reached Unity are read from the log tags FastSdk and UnityPlayer.
 */
package com.belrevex.sdkbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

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
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each test starts from a fresh host built in setUp, and reads its results back from the log tags
 * FastSdk and UnityPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * The controller is kept so tests can drive the lifecycle further (pause, stop, restart,
     * destroy) after setUp has resumed the activity.
     */
    private ActivityController<UnityHostActivity> host;
    /**
     * Singleton bridge; the host activity reaches the same instance through getInstance.
     */
    private SdkManager sdk;

    /**
     * Keeps only the message text of each entry, in the order it was written.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Prefixes are matched literally, so "pay " with a space picks out pay lines and substring(4)
     * then leaves just the JSON.
     */
    static List<String> fastSdk(String prefix) {
        return logs("FastSdk").stream().filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The exit path's shutdown: finishing, the home screen started, the process killed. */
    static void assertShutDown(Activity activity) {
        // All three checks are needed, because a back press or exit must finish, go home and kill
        // the process.
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // Robolectric records the kill instead of ending the JVM, so the test run carries on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Before
    public void setUp() {
        // setup() runs create through resume, so UnityHostActivity.onCreate has already called
        // init and the SDK's onCreate before any test body runs.
        host = Robolectric.buildActivity(UnityHostActivity.class).setup();
        sdk = SdkManager.getInstance();
    }

    @Test
    public void initReportsSuccessToUnity() {
        // Index 0 is the init success produced during setUp; this test does not clear the log.
        assertEquals("PlatformCallback.onInitSuccess: {}", logs("UnityPlayer").get(0));
    }

    @Test
    public void loginAndBothLogoutsReachUnity() {
        // Drops setUp's init line so the indexes below start at this test's calls.
        ShadowLog.clear();
        sdk.login();
        sdk.logout();
        FastSdk.hlAccountListener.onLogout("expired");
        List<String> sent = logs("UnityPlayer");
        // The stub logs in a random guest id, so only the prefix can be compared.
        assertTrue(sent.get(0).startsWith("PlatformCallback.onLoginSuccess: {\"userId\":\"guest-"));
        // The no-argument logout and the listener's onLogout("expired") both reach Unity as an
        // empty message, so the string argument is not passed on.
        assertEquals(Arrays.asList("PlatformCallback.onLogout: ", "PlatformCallback.onLogout: "), sent.subList(1, 3));
    }

    @Test
    public void startPayFillsDefaultsAndReportsResult() {
        ShadowLog.clear();
        sdk.startPay("{\"itemId\":\"gem\",\"itemName\":\"Gem\",\"amount\":600,\"callbackInfo\":\"o-1\",\"notifyUrl\":\"\"}");
        // substring(4) strips "pay " and leaves the PayParams JSON the stub logged.
        JSONObject paid = JSON.parseObject(fastSdk("pay ").get(0).substring(4));
        assertEquals(1, paid.getIntValue("count"));
        // The order gave no count or currency, so these are the defaults the bridge filled in, 1
        // and CNY.
        assertEquals("CNY", paid.getString("currency"));
        // fastjson leaves out null fields, so an empty notifyUrl must have been turned into null
        // rather than kept as "".
        assertFalse(paid.containsKey("notifyUrl"));
        assertEquals(Arrays.asList("PlatformCallback.onPayFailed: unpaid: order o-1 for gem"), logs("UnityPlayer"));

        sdk.startPay("{\"itemId\":\"gem\",\"itemName\":\"Gem\",\"amount\":600,\"count\":3,\"currency\":\"USD\",\"callbackInfo\":\"o-2\",\"notifyUrl\":\"https://localhost/n\"}");
        // The log is not cleared between the two orders, so index 1 is the second order.
        paid = JSON.parseObject(fastSdk("pay ").get(1).substring(4));
        assertEquals(3, paid.getIntValue("count"));
        assertEquals("USD", paid.getString("currency"));
        assertEquals("https://localhost/n", paid.getString("notifyUrl"));
    }

    @Test
    public void startPayStopsOnEachMissingField() {
        ShadowLog.clear();
        // Each entry lacks one required piece in turn: the whole body, then itemId, itemName,
        // amount and callbackInfo, and last valid JSON.
        for (String order : new String[] {"",
                "{\"itemName\":\"Gem\",\"amount\":600,\"callbackInfo\":\"o-1\"}",
                "{\"itemId\":\"gem\",\"amount\":600,\"callbackInfo\":\"o-1\"}",
                "{\"itemId\":\"gem\",\"itemName\":\"Gem\",\"callbackInfo\":\"o-1\"}",
                "{\"itemId\":\"gem\",\"itemName\":\"Gem\",\"amount\":600}",
                "not json"}) {
            sdk.startPay(order);
        }
        assertEquals(0, fastSdk("pay").size());
        // A rejected order is dropped without any failure callback to Unity.
        assertEquals(0, logs("UnityPlayer").size());
    }

    @Test
    public void queryGoodsInfoSendsGoodsList() {
        ShadowLog.clear();
        sdk.queryGoodsInfo();
        // The stub answers with an empty list, which reaches Unity as "[]".
        assertEquals(Arrays.asList("PlatformCallback.onPayGoodsList: []"), logs("UnityPlayer"));
    }

    @Test
    public void sendEventReportsOnlyTheMatchingType() {
        // Type 3 maps to LEVEL_UP. Type 99 has no match, and an empty string under type 1 is
        // dropped too, so only one report is logged.
        sdk.sendEvent(3, "{\"roleId\":\"7\",\"roleLevel\":\"12\"}");
        sdk.sendEvent(99, "{\"roleId\":\"8\"}");
        sdk.sendEvent(1, "");
        assertEquals(Arrays.asList("report LEVEL_UP {\"roleId\":\"7\",\"roleLevel\":\"12\"}"), fastSdk("report"));
    }

    @Test
    public void accessParticipatePassesTheStringAsCodeOfTheMatchingType() {
        // The whole string becomes the code as it is. It is not parsed, so the JSON text itself is
        // what FastSdk receives.
        sdk.accessParticipate(3, "{\"code\":\"GIFT\"}");
        sdk.accessParticipate(99, "x");
        sdk.accessParticipate(1, "");
        assertEquals(Arrays.asList("accessParticipate REDEEM_CODE {\"code\":\"GIFT\"}"), fastSdk("accessParticipate"));
    }

    @Test
    public void exitAndBackKeyShutTheAppDown() {
        // The host's onBackPressed goes straight to SdkManager and does not call super, so the
        // shutdown comes from the SDK's exit answer.
        host.get().onBackPressed();
        assertShutDown(host.get());

        sdk.exit();
        // One exit comes from the back press and one from sdk.exit, so both paths call
        // FastSdk.exit.
        assertEquals(2, fastSdk("exit").size());
        FastSdk.hlSystemListener.onCustomExit();
        // The SDK-initiated custom exit reaches Unity with an empty message.
        assertTrue(logs("UnityPlayer").contains("PlatformCallback.onCustomExit: "));
    }

    @Test
    public void openServiceAndAccountOpenWithTheActivity() {
        sdk.openService();
        sdk.openAccount();
        // The bridge passes the host activity given at init, so its toString matches.
        assertEquals(Arrays.asList("openService " + host.get()), fastSdk("openService"));
        assertEquals(Arrays.asList("openAccountCenter " + host.get()), fastSdk("openAccountCenter"));
    }

    @Test
    public void shareDataPicksThePlatformAndReportsResult() {
        ShadowLog.clear();
        String json = "{\"title\":\"Come play\"}";
        // Platforms 1 to 7 yield only six share calls, so one of these numbers has no share
        // platform and is skipped.
        for (int platform = 1; platform <= 7; platform++) {
            sdk.shareData(platform, 2, json);
        }
        // Content type 9 is unknown, so this call adds no share line.
        sdk.shareData(1, 9, json);
        assertEquals(Arrays.asList("WX_CHAT", "WX_CIRCLE", "WX_FAVORITES", "QQ", "FACEBOOK", "SYSTEM"),
                fastSdk("share").stream().map(msg -> msg.split(" ")[1]).collect(Collectors.toList()));
        assertEquals("share WX_CHAT IMAGE {\"title\":\"Come play\"}", fastSdk("share").get(0));
        // The stub always fails a share, and that failure is forwarded to Unity.
        assertEquals("PlatformCallback.onShareFailed: no share on WX_CHAT", logs("UnityPlayer").get(0));
    }

    @Test
    public void qqLinkShareNeedsATitle() {
        // A QQ link share (platform 4, type 3) with no title is dropped before FastSdk is called.
        sdk.shareData(4, 3, "{}");
        assertEquals(0, fastSdk("share").size());
        sdk.shareData(4, 3, "{\"title\":\"Come play\"}");
        assertEquals(Arrays.asList("share QQ LINK {\"title\":\"Come play\"}"), fastSdk("share"));
    }

    @Test
    public void hostCallbacksAreForwardedToFastSdk() {
        UnityHostActivity activity = host.get();
        // Saving state and a new intent are driven through the controller, so the host's overrides
        // run as in a real lifecycle.
        host.saveInstanceState(new Bundle()).newIntent(new Intent("next"));
        activity.onWindowFocusChanged(true);
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        activity.onConfigurationChanged(new Configuration());
        host.pause().stop().restart().resume();
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The back key's down and up together produce exactly one FastSdk exit, as the assertion
        // below checks.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, fastSdk("exit").size());
        host.pause().stop().destroy();
        // The entry "onConfigurationChanged " + activity matches only the Activity overload, so
        // the host must pass itself.
        for (String call : new String[] {"onCreate", "onStart", "onResume", "onSaveInstanceState", "onNewIntent",
                "onWindowFocusChanged true", "onRequestPermissionsResult 7 [android.permission.CAMERA] [0]",
                "onConfigurationChanged " + activity, "onPause", "onStop", "onRestart", "onDestroy"}) {
            // The call string is the assertion message, so a failure names the callback that was
            // not forwarded.
            assertTrue(call, fastSdk(call).size() > 0);
        }
    }

    @Test
    public void sdkInitiatedMessagesReachUnity() {
        ShadowLog.clear();
        // SDK-initiated messages need no request first; they are read straight from the stub's
        // static listener fields.
        FastSdk.hlSystemListener.onUpdate("{\"version\":\"2.0\"}");
        FastSdk.hlAccountListener.onRefreshUser(new LoginResult("u-1"));
        // The JSON of onUpdate passes through unchanged, while the refreshed user is serialized to
        // {"userId":...}.
        FastSdk.hlSystemListener.onInitFailed("no network");
        assertEquals(Arrays.asList("PlatformCallback.onUpdate: {\"version\":\"2.0\"}",
                "PlatformCallback.onRefreshUser: {\"userId\":\"u-1\"}", "PlatformCallback.onInitFailed: no network"),
                logs("UnityPlayer"));
    }
}
