/*
 * Bridges a Unity game to FastSdk on Android. Unity code calls the public methods on the
 * singleton, which check JSON input, switch to the activity's UI thread and invoke FastSdk.
 * Listeners installed at init carry SDK results back to Unity through UnityPlayer.UnitySendMessage
 * on the PlatformCallback object. init must run before any other call, because it stores the
 * activity that later calls use and registers the listeners as static fields on FastSdk. Invalid
 * input is only logged, and no failure message is sent to Unity for it. Lifecycle forwarding is
 * inherited from SdkPluginManager.
 */
package com.belrevex.sdkbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class SdkManager extends SdkPluginManager{
    /**
     * SDK_TAG marks logs of calls coming from Unity into the SDK; TAG marks logs of results sent
     * back to Unity.
     */
    private static final String SDK_TAG = "fastsdk-unity-call";
    private static final String TAG = "fastsdk-send-unity";

    @SuppressLint("StaticFieldLeak")
    private static SdkManager instance = null;

    /**
     * Set by init and read by every request method. It is volatile so a call arriving on a Unity
     * thread sees the activity stored on another thread. It is null until init runs, so a request
     * made before init fails at runOnUiThread.
     */
    private volatile Activity mActivity;

    private SdkManager() {
    }

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot build two
     * instances.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Stores the activity first, then registers the listeners; calling it again replaces both, and
     * the new listeners post to the new activity.
     */
    public void init(Activity activity) {
        Log.i(TAG,"init");
        mActivity = activity;
        initFastSdk(activity);

    }

    private void initFastSdk(Activity activity) {

        // Each listener captures the activity passed to init rather than reading mActivity, so
        // callbacks keep using that activity even if mActivity changes later.
        HLSystemListener systemListener = new HLSystemListener() {
            @Override
            public void onInitSuccess(InitResult initResult) {
                activity.runOnUiThread(() -> {
                                        String jsonString = JSONObject.toJSONString(initResult);
                                        Log.i(TAG, "onInitSuccess:" + jsonString);
                                        // UnitySendMessage targets the Unity GameObject named
                                        // PlatformCallback and calls the method named by the
                                        // second argument with the string payload, so renaming
                                        // either side stops delivery without an error here.
                                        UnityPlayer.UnitySendMessage("PlatformCallback", "onInitSuccess", jsonString);
                                    }
                );
            }

            @Override
            public void onInitFailed(String msg) {

                activity.runOnUiThread(() -> {
                            Log.i(TAG, "onInitFailed:" + msg);
                            UnityPlayer.UnitySendMessage("PlatformCallback", "onInitFailed", msg);
                        }
                );
            }

            @Override
            public void onCustomExit() {

                // Unlike the init callbacks, this and onUpdate send to Unity directly on the
                // thread FastSdk calls them on, without posting to the UI thread; the payload here
                // is an empty string.
                Log.i(TAG, "onCustomExit");
                UnityPlayer.UnitySendMessage("PlatformCallback", "onCustomExit","");
            }

            @Override
            public void onExitSuccess(String exitMsg) {

                // Shuts the app down in a fixed order: send the task to the background, finish the
                // activity, bring up the home screen, then kill the process; killProcess comes
                // last because nothing after it runs.
                activity.moveTaskToBack(true);
                // finish掉Activity
                activity.finish();
                // 退到桌面
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                // hardKill
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onUpdate(String updateInfo) {

                Log.i(TAG, "onUpdate:" + updateInfo);
                UnityPlayer.UnitySendMessage("PlatformCallback", "onUpdate", updateInfo);
            }
        };
        // Login and refresh results are serialized whole to JSON with fastjson, so Unity receives
        // the readable properties of LoginResult; failures pass the SDK's message string
        // unchanged.
        HLAccountListener accountListener = new HLAccountListener() {
            @Override
            public void onRefreshUser(LoginResult result) {

                activity.runOnUiThread(() -> {
                                        String jsonString = JSONObject.toJSONString(result);
                                        Log.i(TAG, "onRefreshUser:" + jsonString);
                                        UnityPlayer.UnitySendMessage("PlatformCallback", "onRefreshUser", jsonString);
                                    }
                );
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {

                activity.runOnUiThread(() -> {
                                        String jsonString = JSONObject.toJSONString(loginResult);
                                        Log.i(TAG, "onLoginSuccess:" + jsonString);
                                        UnityPlayer.UnitySendMessage("PlatformCallback", "onLoginSuccess", jsonString);
                                    }
                );
            }

            @Override
            public void onLoginFailed(String msg) {

                activity.runOnUiThread(() -> {
                            Log.i(TAG, "onLoginFailed:" + msg);
                            UnityPlayer.UnitySendMessage("PlatformCallback", "onLoginFailed", msg);
                        }
                );
            }

            // Both logout overloads send the same empty-payload onLogout message, so Unity cannot
            // tell which one fired; neither posts to the UI thread.
            @Override
            public void onLogout(Object... args) {
                Log.i(TAG, "onLogout，此方法已废弃，需更新 fastsdk 后同步");
                UnityPlayer.UnitySendMessage("PlatformCallback", "onLogout","");
            }

            @Override
            public void onLogout() {
                Log.i(TAG, "onLogout");
                UnityPlayer.UnitySendMessage("PlatformCallback", "onLogout","");
            }
        };
        HLPaymentListener paymentListener = new HLPaymentListener() {
            @Override
            public void onPaySuccess(String json) {

                activity.runOnUiThread(() -> {
                            Log.i(TAG, "onPaySuccess result:" + json);
                            UnityPlayer.UnitySendMessage("PlatformCallback", "onPaySuccess", json);
                        }
                );
            }

            @Override
            public void onPayFailed(String msg) {

                activity.runOnUiThread(() -> {
                            Log.i(TAG, "onPayFailed reason:" + msg);
                            UnityPlayer.UnitySendMessage("PlatformCallback", "onPayFailed", msg);
                        }
                );
            }

            @Override
            public void onQuerySuccess(List<GoodsInfo> list) {
                activity.runOnUiThread(() -> {
                            // Goods query results reach Unity under the method name
                            // onPayGoodsList, not onQuerySuccess, as a JSON array of the GoodsInfo
                            // entries.
                            String jsonString = JSON.toJSONString(list);
                            Log.i(TAG, "onQuerySuccess jsonString:" + jsonString);
                            UnityPlayer.UnitySendMessage("PlatformCallback", "onPayGoodsList", jsonString);
                        }
                );
            }
        };
        HLShareListener shareListener = new HLShareListener() {
            @Override
            public void onShareSuccess() {

                activity.runOnUiThread(() -> {
                            Log.i(TAG, "onShareSuccess");
                            UnityPlayer.UnitySendMessage("PlatformCallback", "onShareSuccess", "");
                        }
                );

            }

            @Override
            public void onShareFailed(String msg) {

                activity.runOnUiThread(() -> {
                            Log.i(TAG, "onShareFailed reason:" + msg);
                            UnityPlayer.UnitySendMessage("PlatformCallback", "onShareFailed", msg);
                        }
                );

            }
        };


        // Registration is plain assignment to static fields, so only the most recent init's
        // listeners receive FastSdk callbacks.
        FastSdk.hlSystemListener = systemListener;
        FastSdk.hlAccountListener = accountListener;
        FastSdk.hlPaymentListener = paymentListener;
        FastSdk.hlShareListener = shareListener;
    }

    /**
     * 发起 登录
     */
    public void login() {
        Log.i(SDK_TAG, "Login");
        // Login, logout, goods query, exit and the two center screens take no input; each only
        // posts its FastSdk call to the UI thread, and results come back through the listeners
        // registered in init.
        mActivity.runOnUiThread(() -> FastSdk.login());
    }

    /**
     * 发起 登出
     */
    public void logout(){

        mActivity.runOnUiThread(() -> {
            Log.i(SDK_TAG, "logout");
            FastSdk.logout();
        });

    }

    /**
     * 发起 支付
     * @param jsonStr 通过Unity传来的内部含所有支付字段的 jsonStr
     */
    public void startPay(String jsonStr) {
        Log.i(SDK_TAG, "pay jsonStr:" + jsonStr);
        // An empty string is rejected here on the caller's thread before anything is posted; the
        // remaining checks run on the UI thread after parsing.
        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(SDK_TAG, "Unity start pay jsonStr is empty! please check all params.");
            return;
        }

        mActivity.runOnUiThread(() -> {
            try {
                // fastjson maps the JSON keys onto PayParams; malformed JSON throws and lands in
                // the catch below, which only logs.
                PayParams payParams = JSON.parseObject(jsonStr,PayParams.class);
                Log.i(SDK_TAG, "pay PayParams:" + JSONObject.toJSONString(payParams));

                String itemId = payParams.getItemId();
                if(TextUtils.isEmpty(itemId)) {
                    Log.e(SDK_TAG, "Unity start pay jsonStr itemId is empty! please check all params.");
                    return;
                }

                String itemName = payParams.getItemName();
                if(TextUtils.isEmpty(itemName)) {
                    Log.e(SDK_TAG, "Unity start pay jsonStr itemName is empty! please check all params.");
                    return;
                }

                // Only an amount of exactly zero is rejected here; itemId, itemName and
                // callbackInfo must be non-empty, and any failed check returns from the posted
                // task without paying.
                int itemAmount = payParams.getAmount();
                if(itemAmount==0) {
                    Log.e(SDK_TAG, "Unity start pay jsonStr amount is empty! please check all params.");
                    return;
                }

                int count = payParams.getCount();
                // Optional fields get defaults before paying: with count 0, an empty currency and
                // an empty notifyUrl, the request goes out with count 1, currency CNY and
                // notifyUrl null.
                if(count==0) {
                    payParams.setCount(1);
                }

                String callbackInfo = payParams.getCallbackInfo();
                if(TextUtils.isEmpty(callbackInfo)) {
                    Log.e(SDK_TAG, "Unity start pay jsonStr callbackInfo is empty! please check all params.");
                    return;
                }

                String currency = payParams.getCurrency();
                if(TextUtils.isEmpty(currency)) {
                    payParams.setCurrency("CNY");
                }

                String notifyUrl = payParams.getNotifyUrl();
                if(TextUtils.isEmpty(notifyUrl)) {
                    // An empty notify URL is replaced with null, so FastSdk sees an absent value
                    // rather than an empty string.
                    payParams.setNotifyUrl(null);
                }

                FastSdk.pay(payParams);
            } catch (Exception e) {
                Log.e(SDK_TAG, "PayParams parse jsonStr exception:" + e.getMessage());
            }
        });

    }

    /**
     * 查询 商品列表
     */
    public void queryGoodsInfo() {
        Log.i(SDK_TAG, "queryGoodsInfo");
        mActivity.runOnUiThread(() -> FastSdk.queryGoodsInfo());
    }

    /**
     * 发送埋点数据到聚合SDK
     */
    public void sendEvent(int eventId, String jsonStr) {

        Log.i(SDK_TAG, "sendEvent: " + jsonStr);

        if(TextUtils.isEmpty(jsonStr)) {
            Log.e(SDK_TAG, "sendEvent data is empty! please check Data");
            return;
        }

        mActivity.runOnUiThread(() -> {
            try {
                // The payload is parsed as PlayerInfo whatever the event id is.
                PlayerInfo playerInfo = JSON.parseObject(jsonStr,PlayerInfo.class);

                // eventId is compared with each EventType's getType value. Every matching type is
                // reported with the same PlayerInfo, and an id with no match reports nothing and
                // logs nothing.
                for (EventType type : EventType.values()) {
                    if (type.getType() == eventId) {
                        FastSdk.report(type, playerInfo);
                    }
                }

            } catch (Exception e) {
                Log.e(SDK_TAG, "parse jsonStr exception:" + e.getMessage());
            }
        });

    }

    /**
     * 通过json，参与活动
     * @param eventId 活动类型
     * @param jsonStr 活动数据
     */
    public void accessParticipate(int eventId, String jsonStr) {
        Log.i(SDK_TAG, "accessParticipate jsonStr:" + jsonStr);

        if (TextUtils.isEmpty(jsonStr)) {
            Log.i(SDK_TAG, "Unity start pay jsonStr is empty! please check all params.");
            return;
        }

        // Unlike the other requests, this runs on the caller's thread without posting to the UI
        // thread. The JSON string is not parsed; it is passed whole as the code of an
        // AccessActivityDataInfo, once for each AccessActivityType whose getType equals eventId.
        for (AccessActivityType accessType : AccessActivityType.values()) {
            if (accessType.getType() == eventId) {
                AccessActivityDataInfo info = new AccessActivityDataInfo();
                info.setCode(jsonStr);
                FastSdk.accessParticipate(accessType, info);
            }
        }
    }

    private void testSendData(EventType type) {
        PlayerInfo playerInfo = new PlayerInfo();

        playerInfo.setRoleId("32424");
        playerInfo.setRoleName("昵称");
        playerInfo.setRoleLevel("6");
        playerInfo.setZoneId("1");
        playerInfo.setZoneName("华东大区");
        playerInfo.setServerId("1");
        playerInfo.setServerName("区名称");
        playerInfo.setBalance("66");
        playerInfo.setVip("5");
        playerInfo.setPartyName("帮派名称");
        playerInfo.addExtra("aaa", "test");
        playerInfo.addExtra("bbc", 100);
        playerInfo.addExtra("ccc", 1.2);
        playerInfo.setClassField("");

        FastSdk.report(type, playerInfo);
    }

    /**
     * 发起 退出
     */
    public void exit() {
        Log.i(SDK_TAG, "exit");
        mActivity.runOnUiThread(() -> FastSdk.exit());

    }

    /**
     * 打开 客户中心
     */
    public void openService() {
        Log.i(SDK_TAG, "openService");
        // openService and openAccount pass mActivity as read when the posted task runs, not as it
        // was when the method was called.
        mActivity.runOnUiThread(() -> FastSdk.openService(mActivity));
    }

    /**
     * 打开 账号中心
     */
    public void openAccount() {
        Log.i(SDK_TAG, "openAccount");
        mActivity.runOnUiThread(() -> FastSdk.openAccountCenter(mActivity));
    }



    /**
     * 通过json，发起 设备分享
     */
    public void shareData(int sharePlatform, int shareType, String jsonStr) {

        Log.i(SDK_TAG, "shareData sharePlatform:" + sharePlatform + " shareType:" + shareType + " jsonStr:" + jsonStr);

        if (TextUtils.isEmpty(jsonStr)) {
            Log.e(SDK_TAG, "Unity shareData jsonStr is empty! please check all params.");
            return;
        }

        mActivity.runOnUiThread(() -> {
            try {
                // The JSON is parsed once as HLShareParams before the platform switch, so a parse
                // error skips every platform.
                HLShareParams shareParams = JSON.parseObject(jsonStr, HLShareParams.class);

                // sharePlatform picks the FastSdk share target: 1 WX_CHAT, 2 WX_CIRCLE, 3
                // WX_FAVORITES, 4 QQ, 5 FACEBOOK, 6 SYSTEM; any other value only logs. Within a
                // target, shareType is compared with each HLShareContentType's getType, and an
                // unmatched shareType shares nothing.
                switch (sharePlatform) {
                    case 1:// 微信好友

                        for (HLShareContentType type : HLShareContentType.values()) {
                            if (shareType == type.getType()) {
                                FastSdk.share(HLShareType.WX_CHAT, type, shareParams);
                            }
                        }
                        break;
                    case 2:// 微信朋友圈

                        for (HLShareContentType type : HLShareContentType.values()) {
                            if (shareType == type.getType()) {
                                FastSdk.share(HLShareType.WX_CIRCLE, type, shareParams);
                            }
                        }
                        break;
                    case 3:// 微信收藏

                        for (HLShareContentType type : HLShareContentType.values()) {
                            if (shareType == type.getType()) {
                                FastSdk.share(HLShareType.WX_FAVORITES, type, shareParams);
                            }
                        }
                        break;
                    case 4:// QQ


                        for (HLShareContentType type : HLShareContentType.values()) {
                            if (shareType == type.getType()) {
                                // For the QQ target with content type 3, an empty title aborts:
                                // return leaves the whole posted task, so no share is attempted.
                                // For example, platform 4 and type 3 with no title logs an error
                                // and stops.
                                if(shareType==3){
                                    String title = shareParams.getTitle();
                                    if(TextUtils.isEmpty(title)) {
                                        Log.e(SDK_TAG, "Unity start pay jsonStr callbackInfo is empty! please check all params.");
                                        return;
                                    }
                                }
                                FastSdk.share(HLShareType.QQ, type, shareParams);
                            }
                        }
                        break;
                    case 5:// FaceBook

                        for (HLShareContentType type : HLShareContentType.values()) {
                            if (shareType == type.getType()) {
                                FastSdk.share(HLShareType.FACEBOOK, type, shareParams);
                            }
                        }
                        break;
                    case 6:// 系统分享
                        for (HLShareContentType type : HLShareContentType.values()) {
                            if (shareType == type.getType()) {
                                FastSdk.share(HLShareType.SYSTEM, type, shareParams);
                            }
                        }
                        break;

                    default:
                        Log.e(SDK_TAG, "No share Type:" + shareType);
                }
            } catch (Exception e) {
                Log.e(SDK_TAG, "parse jsonStr exception:" + e.getMessage());
            }

        });

    }

    private void showToast(String msg) {

        // Shows a short toast on the UI thread using the stored activity.
        mActivity.runOnUiThread(() -> Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show());
    }

    public Activity getActivity() {

        // Returns whatever init stored, or null before init.
        return mActivity;
    }

}
