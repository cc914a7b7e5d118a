/*
 * The Unity example: UnityHostActivity does the Unity host's part, then each request is called as
 * the game's C# code would. The run prints the log: the bridge's lines, what the FastSdk stand-in
 * received (tag FastSdk) and each UnitySendMessage that comes back (tag UnityPlayer).
 * Run: mvn -B test -Dtest=UnityHostExample
 */
package com.belrevex.sdkbridge;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Asserts nothing; it prints the log so a reader can follow each call from the Unity side through
 * to FastSdk and back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        // Sends every log line to stdout as it is written, so the printed lines interleave with
        // the section headers.
        ShadowLog.stream = System.out;
        System.out.println("== Unity's player activity starts: init, then lifecycle through SdkManager");
        // setup() drives create to resume, so init and the SDK's onCreate have already run here.
        ActivityController<UnityHostActivity> host = Robolectric.buildActivity(UnityHostActivity.class).setup();
        UnityHostActivity activity = host.get();
        SdkManager sdk = SdkManager.getInstance();

        System.out.println("== C#: login, logout");
        sdk.login();
        sdk.logout();
        System.out.println("== C#: startPay, a good order, then one without itemName");
        sdk.startPay("{\"itemId\":\"gem_60\",\"itemName\":\"60 gems\",\"amount\":600,\"callbackInfo\":\"order-1001\"}");
        // Lacks itemName, so it is dropped: no FastSdk pay line and no Unity callback.
        sdk.startPay("{\"itemId\":\"gem_60\",\"amount\":600,\"callbackInfo\":\"order-1002\"}");
        System.out.println("== C#: queryGoodsInfo, sendEvent 2, accessParticipate 1");
        sdk.queryGoodsInfo();
        sdk.sendEvent(2, "{\"roleId\":\"32424\",\"roleName\":\"hero\",\"roleLevel\":\"6\",\"serverId\":\"1\"}");
        sdk.accessParticipate(1, "{\"day\":3}");
        System.out.println("== C#: shareData to WeChat, then QQ type 3 without a title");
        // Platform 1 goes to WeChat chat; the stub answers it with a share failure.
        sdk.shareData(1, 1, "{\"title\":\"Come play\",\"url\":\"https://example.com/invite\"}");
        // A QQ link share with no title is dropped before FastSdk is called.
        sdk.shareData(4, 3, "{\"url\":\"https://example.com/invite\"}");
        System.out.println("== C#: openService, openAccount");
        sdk.openService();
        sdk.openAccount();

        System.out.println("== host: state, intent, focus, permissions, configuration, key, pause and resume");
        host.saveInstanceState(new Bundle()).newIntent(new Intent("example"));
        activity.onWindowFocusChanged(true);
        activity.onRequestPermissionsResult(7, new String[] {"android.permission.CAMERA"}, new int[] {0});
        // Passes a copy of the current configuration, so the forwarded call carries real values.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        System.out.println("dispatchKeyEvent handled: "
                + sdk.dispatchKeyEvent(activity, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        host.pause().stop().restart().resume();

        System.out.println("== FastSdk on its own: update, refreshed user, custom exit, old logout");
        FastSdk.hlSystemListener.onUpdate("{\"version\":\"2.0\"}");
        FastSdk.hlAccountListener.onRefreshUser(new LoginResult("guest-refreshed"));
        FastSdk.hlSystemListener.onCustomExit();
        // The one-argument logout variant, which reaches Unity as an empty logout message like the
        // plain one.
        FastSdk.hlAccountListener.onLogout("expired");

        System.out.println("== C#: exit");
        // Runs last because exit finishes the activity and marks the process killed.
        sdk.exit();
        // Prints the same three shutdown signs that assertShutDown checks.
        System.out.println("finishing: " + activity.isFinishing()
                + ", next activity: " + shadowOf(activity).getNextStartedActivity()
                + ", process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
