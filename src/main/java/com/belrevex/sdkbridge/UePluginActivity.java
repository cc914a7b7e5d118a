/*
 * Hosts the native game as an Android activity and bridges it to the FastSdk platform SDK in both
 * directions. Lifecycle, permission, intent and configuration callbacks are forwarded to FastSdk,
 * and listeners installed in onCreate turn SDK results into strings (objects serialized to JSON
 * with fastjson) and pass them to static native methods. The native side calls the static public
 * methods, which mostly post the real SDK call onto the UI thread. Shared static state ties the
 * two sides together: that holds the live activity, and init results arriving before native calls
 * initSDK are held in pending and delivered once it does.
 */
package com.belrevex.sdkbridge;

import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityDataInfo;
import com.belrevex.access.open.fastaccess.channel.request.AccessActivityType;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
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

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UePluginActivity extends NativeActivity {

    private static final String UE4_SDK_TAG = "[UE4_Android]";

    /**
     * Set in attachBaseContext, so it is non-null before onCreate; every static entry point and
     * the exit listener dereference it and therefore require an attached activity.
     */
    private static UePluginActivity that;

    // 桥接就绪标记：native 层调用 initSDK 后置为 true
    private static volatile boolean nativeReady = false;

    // 待补发的 native 事件队列（就绪前暂存，就绪后按序投递）
    private static final Queue<PendingEvent> pending =
            new ConcurrentLinkedQueue<>();

    /**
     * An init result held back until native is ready; name must be exactly "onInitSuccess" or
     * "onInitFailed", since setNativeReady polls and discards any entry with another name.
     */
    private static class PendingEvent {
        final String name;
        final String payload;

        PendingEvent(String n, String p) { name = n; payload = p; }
    }

    // ==== Java -> C++ callbacks (SDK -> Game) ====
    //回调给初始化成功
    public native static void onInitSuccess(String jsonData);

    //回调给初始化失败
    public native static void onInitFailed(String message);

    //回调给自定义退出窗口
    public native static void onCustomExit();

    //回调给SDK更新游戏公告
    public native static void onUpdate(String data);

    //回调给登录成功
    public native static void onLoginSuccess(String jsonData);

    //回调给刷新用户信息
    public native static void onRefreshUser(String jsonData);

    //回调给登录失败
    public native static void onLoginFailed(String message);

    //回调给登出成功
    public native static void onLogout();

    //回调给支付成功
    public native static void onPaySuccess(String message);

    //回调给支付失败
    public native static void onPayFailed(String message);

    //回调查询商品信息 以json字符串形式返回
    public native static void onGetProductInfo(String jsonStr);

    //回调分享成功
    public native static void onShareSuccess(String message);

    //回调分享失败
    public native static void onShareFailed(String message);

    /**
     * Runs before onCreate, so that is already assigned when initHLSDK installs listeners and when
     * native code first calls a static method.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        that = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are installed before FastSdk.onCreate so that the SDK has somewhere to report
        // results from the moment it starts.
        initHLSDK();
        FastSdk.onCreate(this);
    }

    @Override
    protected void onStart() {
        // In these lifecycle hooks FastSdk is told first and the framework afterwards; only
        // onCreate calls super before the SDK.
        FastSdk.onStart(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        FastSdk.onResume(this);
        super.onResume();
    }

    @Override
    protected void onRestart() {
        FastSdk.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onPause() {
        FastSdk.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        FastSdk.onStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        FastSdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FastSdk.onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        FastSdk.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        FastSdk.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        FastSdk.onRestoreInstanceState(bundle);
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        FastSdk.onWindowFocusChanged(hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity by itself; leaving is
        // handed to FastSdk.exit.
        FastSdk.exit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // FastSdk receives the Application rather than this activity, together with the new
        // configuration.
        FastSdk.onConfigurationChanged(getApplication(), newConfig);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Assigns the four static listener fields on FastSdk; each callback logs and forwards to the
     * same-named native method. Only the two init callbacks check nativeReady, the rest call
     * native directly.
     */
    public void initHLSDK() {
        FastSdk.hlSystemListener = new HLSystemListener() {
            @Override
            public void onInitSuccess(InitResult initResult) {
                // fastjson serializes the InitResult's bean properties into one JSON object
                // string, which is the only payload native receives.
                String jsonString = JSON.toJSONString(initResult);
                Log.i(UE4_SDK_TAG, "onInitSuccess:" + jsonString);
                // Before initSDK has run the native side is not ready for the call, so the result
                // is queued; setNativeReady later replays it in arrival order.
                if (!nativeReady) {
                    pending.add(new PendingEvent("onInitSuccess", jsonString));
                    Log.i(UE4_SDK_TAG, "start onInitSuccess add PendingEvent waiting");
                    // native may have become ready and drained the queue since the check; drain
                    // again so that this result is not left in the queue.
                    if (nativeReady) {
                        setNativeReady(true);
                    }
                } else {
                    UePluginActivity.onInitSuccess(jsonString);
                }
            }

            @Override
            public void onInitFailed(String message) {
                Log.i(UE4_SDK_TAG, "onInitFailed:" + message);
                // Same gating as success: the message is queued until native signals readiness.
                if (!nativeReady) {
                    pending.add(new PendingEvent("onInitFailed", message));
                    Log.i(UE4_SDK_TAG, "start onInitFailed add PendingEvent waiting");
                    // native may have become ready and drained the queue since the check; drain
                    // again so that this result is not left in the queue.
                    if (nativeReady) {
                        setNativeReady(true);
                    }
                } else {
                    UePluginActivity.onInitFailed(message);
                }
            }

            @Override
            public void onCustomExit() {
                Log.i(UE4_SDK_TAG, "onCustomExit");
                UePluginActivity.onCustomExit();
            }

            @Override
            public void onExitSuccess(String msg) {
                Log.i(UE4_SDK_TAG, "onExitSuccess:" + msg);
                // Sends the task to the background and finishes the activity, then opens the home
                // screen with CLEAR_TOP, and finally kills this process so no game state survives
                // the SDK's exit.
                that.moveTaskToBack(true);
                that.finish();
                Intent it = new Intent(Intent.ACTION_MAIN);
                it.addCategory(Intent.CATEGORY_HOME);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                that.startActivity(it);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onUpdate(String data) {
                Log.i(UE4_SDK_TAG, "onUpdate:" + data);
                UePluginActivity.onUpdate(data);
            }
        };

        FastSdk.hlAccountListener = new HLAccountListener() {
            @Override
            public void onRefreshUser(LoginResult loginResult) {
                // The refreshed account is serialized the same way as a login result, so native
                // can parse both with one format.
                String jsonString = JSON.toJSONString(loginResult);
                Log.i(UE4_SDK_TAG, "onRefreshUser:" + jsonString);
                UePluginActivity.onRefreshUser(jsonString);
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                String jsonString = JSON.toJSONString(loginResult);
                Log.i(UE4_SDK_TAG, "onLoginSuccess:" + jsonString);
                UePluginActivity.onLoginSuccess(jsonString);
            }

            @Override
            public void onLoginFailed(String msg) {
                Log.i(UE4_SDK_TAG, "onLoginFailed:" + msg);
                UePluginActivity.onLoginFailed(msg);
            }

            @Override
            public void onLogout() {
                Log.i(UE4_SDK_TAG, "onLogout");
                UePluginActivity.onLogout();
            }
        };

        FastSdk.hlPaymentListener = new HLPaymentListener() {
            @Override
            public void onPaySuccess(String msg) {
                Log.i(UE4_SDK_TAG, "onPaySuccess:" + msg);
                UePluginActivity.onPaySuccess(msg);
            }

            @Override
            public void onPayFailed(String msg) {
                Log.i(UE4_SDK_TAG, "onPayFailed:" + msg);
                UePluginActivity.onPayFailed(msg);
            }

            @Override
            public void onQuerySuccess(List<GoodsInfo> goodsInfos) {
                // The goods list becomes a JSON array string, one object per GoodsInfo; an empty
                // list gives "[]".
                String jsonString = JSON.toJSONString(goodsInfos);
                Log.i(UE4_SDK_TAG, "onLoginSuccess:" + jsonString);
                onGetProductInfo(jsonString);
            }
        };

        FastSdk.hlShareListener = new HLShareListener() {

            @Override
            public void onShareSuccess() {
                Log.i(UE4_SDK_TAG, "onShareSuccess");
                // Share success carries no message from the SDK, so native gets an empty string.
                UePluginActivity.onShareSuccess("");
            }

            @Override
            public void onShareFailed(String msg) {
                Log.i(UE4_SDK_TAG, "onShareFailed:" + msg);
                UePluginActivity.onShareFailed(msg);
            }
        };
    }

    // ==== Java-initiated SDK methods (Game -> SDK) ====
    public static void initSDK() {
        // Called from native when the bridge can receive callbacks; marking ready also flushes any
        // init result queued so far.
        Log.i(UE4_SDK_TAG, "initSDK");
        setNativeReady(true);
    }

    //桥接层回调给java 调用一下
    public static void setNativeReady(boolean ready) {
        // The flag is written before draining, so callbacks arriving from now on go straight to
        // native instead of the queue. The drain runs on the caller's thread, not the UI thread.
        nativeReady = ready;
        PendingEvent e;
        // FIFO order: if a failure and then a success were queued, native receives onInitFailed
        // first and onInitSuccess second.
        while ((e = pending.poll()) != null) {
            if (e.name.equals("onInitSuccess")) {
                onInitSuccess(e.payload);
            } else if (e.name.equals("onInitFailed")) {
                onInitFailed(e.payload);
            }
        }
    }

    public static void login() {
        Log.i(UE4_SDK_TAG, "Login");
        // Native calls arrive off the main thread; runOnUiThread posts the SDK call to the UI
        // thread, or runs it at once if already there.
        that.runOnUiThread(() -> FastSdk.login());
    }

    public static void logout() {
        that.runOnUiThread(() -> {
            Log.i(UE4_SDK_TAG, "logout");
            FastSdk.logout();
        });
    }

    //jsonStr 构建生成的支付订单信息
    public static void startPay(String jsonStr) {
        Log.i(UE4_SDK_TAG, "pay jsonStr:" + jsonStr);
        // An empty or null order string returns without calling FastSdk.pay and without any pay
        // callback to native.
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(UE4_SDK_TAG, "Unity start pay jsonStr is empty! please check all params.");
            return;
        }
        that.runOnUiThread(() -> {
            try {
                // The order string is mapped onto PayParams by field name. Example:
                // {"itemId":"g1","itemName":"Gems","amount":600,"callbackInfo":"o42"} passes the
                // checks, gets count 1, currency "CNY" and a null notifyUrl, then goes to
                // FastSdk.pay.
                PayParams payParams = JSON.parseObject(jsonStr, PayParams.class);
                Log.i(UE4_SDK_TAG, "pay PayParams:" + JSONObject.toJSONString(payParams));

                String itemId = payParams.getItemId();
                if (TextUtils.isEmpty(itemId)) {
                    Log.e(UE4_SDK_TAG, "Unity start pay jsonStr itemId is empty! please check all params.");
                    return;
                }
                String itemName = payParams.getItemName();
                if (TextUtils.isEmpty(itemName)) {
                    Log.e(UE4_SDK_TAG, "Unity start pay jsonStr itemName is empty! please check all params.");
                    return;
                }
                int amount = payParams.getAmount();
                // Only zero is rejected here; a missing amount field parses to 0 and is rejected
                // with it.
                if (amount == 0) {
                    Log.e(UE4_SDK_TAG, "Unity start pay jsonStr amount is empty! please check all params.");
                    return;
                }
                int count = payParams.getCount();
                // A zero or absent count is treated as a single item.
                if (count == 0) {
                    payParams.setCount(1);
                }

                String callbackInfo = payParams.getCallbackInfo();
                if (TextUtils.isEmpty(callbackInfo)) {
                    Log.e(UE4_SDK_TAG, "Unity start pay jsonStr callbackInfo is empty! please check all params.");
                    return;
                }
                String currency = payParams.getCurrency();
                if (TextUtils.isEmpty(currency)) {
                    // Default currency when the order string leaves it out or empty.
                    payParams.setCurrency("CNY");
                }
                String notifyUrl = payParams.getNotifyUrl();
                if (TextUtils.isEmpty(notifyUrl)) {
                    // An empty notify URL is normalised to null so the SDK sees it as unset rather
                    // than as an empty address.
                    payParams.setNotifyUrl(null);
                }

                FastSdk.pay(payParams);
            } catch (Exception e) {
                Log.e(UE4_SDK_TAG, "PayParams parse jsonStr exception:" + e.getMessage());
            }
        });
    }

    public static void queryGoodsInfo() {
        Log.i(UE4_SDK_TAG, "queryGoodsInfo");
        that.runOnUiThread(() -> FastSdk.queryGoodsInfo());
    }

    //type 用来区分不同上报接口 jsonStr 构建生成的参数用户信息
    public static void sendEvent(int type, String jsonStr) {
        // Logs the raw string and its length, or "null" when absent; the preview below shows at
        // most the first 200 characters.
        Log.i(UE4_SDK_TAG, "sendEvent: raw=" + jsonStr + " len=" + (jsonStr == null ? "null" : jsonStr.length()));
        if (jsonStr != null && jsonStr.length() > 0) {
            Log.i(UE4_SDK_TAG, "sendEvent preview: " + jsonStr.substring(0, Math.min(200, jsonStr.length())));
        }
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(UE4_SDK_TAG, "sendEvent data is empty! please check Data");
            return;
        }
        that.runOnUiThread(() -> {
            try {
                // The string is parsed on the UI thread, so a malformed payload is only caught and
                // logged there.
                PlayerInfo playerInfo = JSON.parseObject(jsonStr, PlayerInfo.class);
                // Every EventType whose getType equals type is reported with the same PlayerInfo;
                // if none matches, nothing is reported and nothing is logged.
                for (EventType eventType : EventType.values()) {
                    if (eventType.getType() == type) {
                        FastSdk.report(eventType, playerInfo);
                    }
                }
            } catch (Exception e) {
                Log.e(UE4_SDK_TAG, "parse jsonStr exception:" + e.getMessage());
            }
        });
    }

    public static void accessParticipate(int type, String jsonStr) {
        Log.i(UE4_SDK_TAG, "accessParticipate jsonStr:" + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(UE4_SDK_TAG, "Unity start pay jsonStr is empty! please check all params.");
            return;
        }
        // Matching runs on the caller's thread and posts one UI task per matching activity type;
        // the string is passed unparsed as the info's code.
        for (AccessActivityType accessType : AccessActivityType.values()) {
            if (accessType.getType() == type) {
                that.runOnUiThread(() -> {
                    AccessActivityDataInfo info = new AccessActivityDataInfo();
                    info.setCode(jsonStr);
                    FastSdk.accessParticipate(accessType, info);
                });
            }
        }
    }

    public static void exit() {
        Log.i(UE4_SDK_TAG, "exit");
        // Same path as the back key: FastSdk decides how exiting proceeds and reports through the
        // exit listeners.
        that.runOnUiThread(() -> FastSdk.exit());
    }

    public static void openService() {
        Log.i(UE4_SDK_TAG, "openService");
        // The activity itself is passed as the context for the service screen.
        that.runOnUiThread(() -> FastSdk.openService(that));
    }

    public static void openUserCenter() {
        Log.i(UE4_SDK_TAG, "openUserCenter");
        // Opens the SDK account centre with this activity as its context, on the UI thread.
        that.runOnUiThread(() -> FastSdk.openAccountCenter(that));
    }
    //暂不提供完整的SDK分享接口
    public void shareData() {
        ToastUtils.showToast("接口开发中", Toast.LENGTH_LONG);
        int sharePlatform = 1;
        int shareType = 1;
        String jsonStr = "";
        Log.i(UE4_SDK_TAG, "shareData sharePlatform:" + sharePlatform + " shareType:" + shareType + " jsonStr:" + jsonStr);
        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(UE4_SDK_TAG, "Unity shareData jsonStr is empty! please check all params.");
            return;
        }
        that.runOnUiThread(() -> {
            try {
                HLShareParams params = JSON.parseObject(jsonStr, HLShareParams.class);
                switch (sharePlatform) {
                    case 1:
                        for (HLShareContentType hlShareContentType : HLShareContentType.values()) {
                            if (shareType == hlShareContentType.getType()) {
                                FastSdk.share(HLShareType.WX_CHAT, hlShareContentType, params);
                            }
                        }
                        break;
                    case 2:
                        for (HLShareContentType hlShareContentType : HLShareContentType.values()) {
                            if (shareType == hlShareContentType.getType()) {
                                FastSdk.share(HLShareType.WX_CIRCLE, hlShareContentType, params);
                            }
                        }
                        break;
                    case 3:
                        for (HLShareContentType hlShareContentType : HLShareContentType.values()) {
                            if (shareType == hlShareContentType.getType()) {
                                FastSdk.share(HLShareType.WX_FAVORITES, hlShareContentType, params);
                            }
                        }
                        break;
                    case 4:
                        for (HLShareContentType hlShareContentType : HLShareContentType.values()) {
                            if (shareType == hlShareContentType.getType()) {
                                if (shareType == 3) {
                                    String title = params.getTitle();
                                    if (TextUtils.isEmpty(title)) {
                                        Log.e(UE4_SDK_TAG, "Unity start pay jsonStr callbackInfo is empty! please check all params.");
                                        return;
                                    }
                                }
                                FastSdk.share(HLShareType.QQ, hlShareContentType, params);
                            }
                        }
                        break;
                    case 5:
                        for (HLShareContentType hlShareContentType : HLShareContentType.values()) {
                            if (shareType == hlShareContentType.getType()) {
                                FastSdk.share(HLShareType.FACEBOOK, hlShareContentType, params);
                            }
                        }
                        break;
                    case 6:
                        for (HLShareContentType hlShareContentType : HLShareContentType.values()) {
                            if (shareType == hlShareContentType.getType()) {
                                FastSdk.share(HLShareType.SYSTEM, hlShareContentType, params);
                            }
                        }
                        break;
                    default:
                        Log.e(UE4_SDK_TAG, "No share Type:" + shareType);
                        break;
                }
            } catch (Exception e) {
                Log.e(UE4_SDK_TAG, "parse jsonStr exception:" + e.getMessage());
            }
        });
    }
}
