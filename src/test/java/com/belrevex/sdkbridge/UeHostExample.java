/*
 * The UE4 example: does the engine's part. It launches UePluginActivity with the engine stand-in of
 * stubs/robolectric, calls initSDK once the init result is held, then the static entry points as
 * native code would. The run prints the log: the bridge's lines, what the FastSdk stand-in received
 * (tag FastSdk) and each native callback that comes back (tag UE4Native).
 * Run: mvn -B test -Dtest=UeHostExample
 */
package com.belrevex.sdkbridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Process;

import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UeHostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        System.out.println("== engine launches UePluginActivity; native is not ready yet");
        UePluginActivity.setNativeReady(false);
        ActivityController<UePluginActivity> game = Robolectric.buildActivity(UePluginActivity.class).setup();
        UePluginActivity activity = game.get();
        System.out.println("== native: initSDK");
        UePluginActivity.initSDK();

        System.out.println("== native: login, logout");
        UePluginActivity.login();
        UePluginActivity.logout();
        System.out.println("== native: startPay, a good order, then one without callbackInfo");
        UePluginActivity.startPay("{\"itemId\":\"gem_60\",\"itemName\":\"60 gems\",\"amount\":600,\"callbackInfo\":\"order-2001\"}");
        UePluginActivity.startPay("{\"itemId\":\"gem_60\",\"itemName\":\"60 gems\",\"amount\":600}");
        System.out.println("== native: queryGoodsInfo, sendEvent 3, accessParticipate 2");
        UePluginActivity.queryGoodsInfo();
        UePluginActivity.sendEvent(3, "{\"roleId\":\"7\",\"roleName\":\"ranger\",\"roleLevel\":\"12\",\"serverId\":\"2\"}");
        UePluginActivity.accessParticipate(2, "{\"inviter\":\"7\"}");
        System.out.println("== native: openService, openUserCenter");
        UePluginActivity.openService();
        UePluginActivity.openUserCenter();
        System.out.println("== shareData");
        activity.shareData();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        System.out.println("== FastSdk on its own: update, refreshed user, custom exit, logout");
        FastSdk.hlSystemListener.onUpdate("{\"version\":\"2.0\"}");
        FastSdk.hlAccountListener.onRefreshUser(new LoginResult("guest-refreshed"));
        FastSdk.hlSystemListener.onCustomExit();
        FastSdk.hlAccountListener.onLogout();

        System.out.println("== engine: pause and resume, then exit");
        game.pause().resume();
        UePluginActivity.exit();
        System.out.println("finishing: " + activity.isFinishing()
                + ", next activity: " + shadowOf(activity).getNextStartedActivity()
                + ", process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }
}
