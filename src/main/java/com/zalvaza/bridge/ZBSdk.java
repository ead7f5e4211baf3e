/*
 * Exposes SDK features to a WebView page through static methods: banner, native, interstitial and
 * rewarded ads, device and app info, device id, authorization, analytics events, clipboard and
 * device security sessions. Every method reads or writes the single shared JsAdBridge in
 * bridgeInstance, which holds the context, config, logger, current activity, ad maps and listener
 * lists. initSdk must run before any method that uses context, config or logger, and onResume must
 * have supplied an activity before ad creation, clipboard access or authorization. Results usually
 * flow back asynchronously through listener objects built around the bridge rather than through
 * return values.
 */
package com.zalvaza.bridge;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sas.ZTSdk;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.ads.InterstitialAdImpl;
import com.zalvaza.sdk.ads.ShowInterstitialRunnable;
import com.zalvaza.sdk.ads.NativeAd;
import com.zalvaza.sdk.ads.HideTask;
import com.zalvaza.sdk.ads.RewardedVideoAd;
import com.zalvaza.sdk.ads.ShowRewardedTask;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.bridge.AppLoadListener;
import com.zalvaza.sdk.bridge.ClipboardReader;
import com.zalvaza.sdk.bridge.ClipboardWriter;
import com.zalvaza.sdk.bridge.JsAdBridge;
import com.zalvaza.sdk.bridge.JsAuthCallback;
import com.zalvaza.sdk.bridge.PolicyResultListener;
import com.zalvaza.sdk.bridge.LoginListener;
import com.zalvaza.sdk.base2.SdkLogger;
import com.zalvaza.sdk.security.AliSecurityHelper;
import com.zalvaza.sdk.security.SecurityCallback;
import com.zalvaza.sdk.security.ReyunSecurityHelper;
import com.zalvaza.sdk.util.SharedPrefsCache;
import com.zalvaza.sdk.loader.WxApi;
import com.zalvaza.sdk.wechat.SdkHolder;
import com.zalvaza.sdk.wechat.WxLoginTask;
import com.zalvaza.third.bugly.BuglyAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static bridge exposing SDK features (ads, events, login, clipboard) to JavaScript.
 */
public class ZBSdk {
    /**
     * Shared state for every static method here; replacing its fields through initSdk or onResume
     * changes what all later calls use.
     */
    public static final JsAdBridge bridgeInstance = new JsAdBridge();

    /**
     * Converts a JSON object into a HashMap by walking its keys and converting each value with
     * toValue, so nested objects and arrays become maps and lists; an empty object gives an empty
     * map.
     */
    private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    /**
     * Recursive helper for toMap: objects become HashMaps, arrays become ArrayLists with each
     * element converted in turn, JSONObject.NULL becomes Java null and other values pass through
     * unchanged; for example {"a":[1,{"b":null}]} becomes {a=[1,{b=null}]}.
     */
    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }
    
    /**
     * JavaScript numbers arrive as double, and each cast truncates toward zero, so top 120.9
     * becomes 120 and -0.5 becomes 0. The bridge takes id, interval, left, top, width, height, an
     * order different from this method's parameters.
     */
    @JavascriptInterface
    public static int createBannerAd(String adUnitId, double top, double left, double width, double height, double intervals) {
        return bridgeInstance.createBannerAd(adUnitId, (int) intervals, (int) left, (int) top, (int) width, (int) height);
    }

    /**
     * Same truncation as the banner overload; the bridge takes left before top, so the arguments
     * are swapped on the way through.
     */
    @JavascriptInterface
    public static int createNativeAd(String adUnitId, double top, double left, double width, double height) {
        return bridgeInstance.createNativeAd(adUnitId, (int) left, (int) top, (int) width, (int) height);
    }

    @JavascriptInterface
    public static void hideBannerAd(double bannerId) {
        bridgeInstance.hideBannerAd((int) bannerId);
    }

    @JavascriptInterface
    public static void setBannerAdLeft(double bannerId, double left) {
        bridgeInstance.setBannerLeft((int) bannerId, (int) left);
    }

    @JavascriptInterface
    public static void setBannerAdTop(double bannerId, double top) {
        bridgeInstance.setBannerTop((int) bannerId, (int) top);
    }

    @JavascriptInterface
    public static void setNativeAdLeft(double nativeId, double left) {
        bridgeInstance.setNativeAdLeft((int) nativeId, (int) left);
    }

    @JavascriptInterface
    public static void setNativeAdTop(double nativeId, double top) {
        bridgeInstance.setNativeAdTop((int) nativeId, (int) top);
    }

    /**
     * Showing a banner is done by asking the bridge to load it for that id.
     */
    @JavascriptInterface
    public static void showBannerAd(double bannerId) {
        bridgeInstance.loadBanner((int) bannerId);
    }

    @JavascriptInterface
    public static void showNativeAd(double nativeId) {
        bridgeInstance.loadNative((int) nativeId);
    }

    @JavascriptInterface
    public static void updateApp(String name, String version, double versionCode, String updateUrl, String md5, String desc, boolean forced) {
        bridgeInstance.downloadUpdate(name, version, (int) versionCode, desc, md5, updateUrl, forced);
    }

    @JavascriptInterface
    public static void destroyBannerAd(double bannerId) {
    }

    @JavascriptInterface
    public static void destroyNativeAd(double nativeId) {
    }

    @JavascriptInterface
    public static void shareAppMessage(String icon, String buttonTitle, String slogan, String target, String content, double tag) {
    }

    /**
     * Uses the context stored by initSdk; a fractional duration is truncated, so 250.8 vibrates
     * for 250 ms.
     */
    @JavascriptInterface
    public static void vibrate(double timeoutMillis) {
        Vibrator vibrator = (Vibrator) bridgeInstance.context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate((int) timeoutMillis);
    }

    /**
     * Delegates to the int overload so both entry points share one hide path; 3.7 hides native ad
     * 3.
     */
    @JavascriptInterface
    public static void hideNativeAd(double nativeId) {
        hideNativeAd((int) nativeId);
    }

    @JavascriptInterface
    public static void hideBannerAd(int bannerId) {
        bridgeInstance.hideBannerAd(bannerId);
    }

    /**
     * An id with no native ad does nothing. The hide is posted to the activity's UI thread only
     * when an inner ad exists, while load(null) runs at once on the calling thread, so it may
     * start before the hide has run.
     */
    @JavascriptInterface
    public static void hideNativeAd(int nativeId) {
        JsAdBridge bridge = bridgeInstance;
        ZUNativeAd ad = bridge.nativeAds.get(nativeId);
        if (ad != null) {
            // Remove the id as an object, not as a list index
            bridge.nativeLoadingIds.remove(Integer.valueOf(nativeId));
            NativeAd nativeAd = (NativeAd) ad;
            if (nativeAd.ad != null) {
                nativeAd.activity.runOnUiThread(new HideTask(nativeAd));
            }
            ad.load(null);
        }
    }

    @JavascriptInterface
    public static void setBannerAdLeft(int bannerId, int left) {
        bridgeInstance.setBannerLeft(bannerId, left);
    }

    @JavascriptInterface
    public static void setBannerAdTop(int bannerId, int top) {
        bridgeInstance.setBannerTop(bannerId, top);
    }

    @JavascriptInterface
    public static void setNativeAdLeft(int nativeId, int left) {
        bridgeInstance.setNativeAdLeft(nativeId, left);
    }

    @JavascriptInterface
    public static void setNativeAdTop(int nativeId, int top) {
        bridgeInstance.setNativeAdTop(nativeId, top);
    }

    /**
     * Reads the config passed to initSdk, so initSdk must have run first.
     */
    @JavascriptInterface
    public static boolean isDebug() {
        return bridgeInstance.config.isDebug();
    }

    /**
     * Integer overload with the same argument reordering as the double version but no truncation.
     */
    @JavascriptInterface
    public static int createBannerAd(String adUnitId, int top, int left, int width, int height, int intervals) {
        return bridgeInstance.createBannerAd(adUnitId, intervals, left, top, width, height);
    }

    @JavascriptInterface
    public static int createNativeAd(String adUnitId, int top, int left, int width, int height) {
        return bridgeInstance.createNativeAd(adUnitId, left, top, width, height);
    }

    @JavascriptInterface
    public static void showBannerAd(int bannerId) {
        bridgeInstance.loadBanner(bannerId);
    }

    @JavascriptInterface
    public static void showNativeAd(int nativeId) {
        bridgeInstance.loadNative(nativeId);
    }

    @JavascriptInterface
    public static void updateApp(String url, String name, int versionCode, String desc, String md5, String version, boolean forced) {
        bridgeInstance.downloadUpdate(name, version, versionCode, desc, md5, url, forced);
    }

    @JavascriptInterface
    public static void destroyBannerAd(int bannerId) {
    }

    @JavascriptInterface
    public static void destroyNativeAd(int nativeId) {
    }

    @JavascriptInterface
    public static void shareAppMessage(String target, String title, String content, String url, String tryPlay, int tag) {
    }

    @JavascriptInterface
    public static void vibrate(int timeoutMillis) {
        Vibrator vibrator = (Vibrator) bridgeInstance.context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(timeoutMillis);
    }

    @JavascriptInterface
    public static String getChannel() {
        return bridgeInstance.config.getChannel();
    }

    @JavascriptInterface
    public static String getPackageName() {
        return bridgeInstance.context.getApplicationInfo().packageName;
    }

    @JavascriptInterface
    public static String getAppName() {
        Context context = bridgeInstance.context;
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    @JavascriptInterface
    public static String getSystemInfo() {
        return bridgeInstance.getDeviceInfoJson();
    }

    /**
     * getBytes uses the platform default charset and NO_WRAP keeps the Base64 text on one line so
     * the page receives a single string.
     */
    @JavascriptInterface
    public static String getSystemInfoBase64() {
        return Base64.encodeToString(bridgeInstance.getDeviceInfoJson().getBytes(), Base64.NO_WRAP);
    }

    @JavascriptInterface
    public static boolean isInstall(String target) {
        return bridgeInstance.isWeChatInstalled(target);
    }

    /**
     * 初始化SDK
     *
     * @param context 上下文
     * @param config  配置
     */
    public static void initSdk(Context context, ZBConfig config) {
        JsAdBridge bridge = bridgeInstance;
        // The application context is stored so the long-lived static bridge holds no activity; the
        // activity is supplied separately by onResume.
        bridge.context = context.getApplicationContext();
        bridge.config = config;
        // The second logger flag is true only when the app id is exactly "1"; calling equals on
        // the literal makes a null app id give false instead of throwing.
        bridge.logger = new SdkLogger(config.isDebug(), "1".equals(config.getAppId()));
    }

    /**
     * 加载插屏广告
     *
     * @param adUnitId 广告位ID
     */
    @JavascriptInterface
    public static void loadInterstitialAd(String adUnitId) {
        JsAdBridge bridge = bridgeInstance;
        // An unknown id is ignored, so createInterstitialAd must run first; the listener
        // registered for the same id receives the load result.
        ZUInterstitialAd ad = bridge.interstitialAds.get(adUnitId);
        if (ad != null) {
            ad.load(bridge.interstitialListeners.get(adUnitId));
        }
    }

    /**
     * 展示插屏广告
     *
     * @param adUnitId 广告位ID
     */
    @JavascriptInterface
    public static void showInterstitialAd(String adUnitId, String placement) {
        JsAdBridge bridge = bridgeInstance;
        ZUInterstitialAd ad = bridge.interstitialAds.get(adUnitId);
        if (ad != null) {
            ZUInterstitialAd.ZUInterstitialAdListener listener = bridge.interstitialListeners.get(adUnitId);
            InterstitialAdImpl interstitialAd = (InterstitialAdImpl) ad;
            // The listener is attached before the checks so the error paths below report through
            // the same listener a successful show would use.
            interstitialAd.showListener = listener;
            BaseAd loadedAd = interstitialAd.interstitialAd;
            // Three outcomes: no inner ad gives error -1, an inner ad whose loaded flag is false
            // gives -400, otherwise the show is posted to the UI thread with the placement.
            if (loadedAd == null) {
                interstitialAd.notifyShowError(-1, "\u8bf7\u5148\u52a0\u8f7d\u63d2\u5c4f\u5e7f\u544a");
            } else if (!loadedAd.loaded) {
                interstitialAd.notifyShowError(-400, "\u63d2\u5c4f\u5e7f\u544a\u5df2\u88ab\u5c55\u793a");
            } else {
                interstitialAd.activity.runOnUiThread(new ShowInterstitialRunnable(interstitialAd, placement));
            }
        }
    }

    public static void destroyInterstitialAd(String adUnitId) {
    }

    /**
     * 创建插屏广告位
     *
     * @param adUnitId 广告位ID
     */
    @JavascriptInterface
    public static void createInterstitialAd(String adUnitId) {
        JsAdBridge bridge = bridgeInstance;
        // Creation happens once per id; a repeated call keeps the existing ad and listener. The ad
        // is built with bridge.activity, which stays unset until onResume has run.
        if (bridge.interstitialAds.get(adUnitId) == null) {
            ZUAdSlot slot = new ZUAdSlot.Builder().setAdUnitId(adUnitId).build();
            ZUInterstitialAd ad = ZUSdk.createInterstitialAd(bridge.activity, slot);
            bridge.interstitialAds.put(adUnitId, ad);
            JsAdBridge.InterstitialListener listener = bridge.new InterstitialListener(adUnitId);
            bridge.interstitialListeners.put(adUnitId, listener);
        }
    }

    /**
     * 创建激励视频广告位
     *
     * @param adUnitId 广告位ID
     * @param userId   用户唯一的ID
     */
    public static void createRewardedVideoAd(String adUnitId, String userId) {
        JsAdBridge bridge = bridgeInstance;
        // Trace for one id: ("A","u1") creates; ("A","u1") again does nothing; ("A","u2")
        // recreates with the new user; ("A","") does nothing because an empty user id never forces
        // recreation.
        if (bridge.rewardedVideoAds.get(adUnitId) == null
                || !TextUtils.isEmpty(userId) && !userId.equals(bridge.rewardedUserIds.get(adUnitId))) {
            if (TextUtils.isEmpty(userId)) {
                // An empty user id is only reported; the ad is still created and the empty id is
                // stored.
                ZSSdk.reportError("bug\u67e5\u627e", "\u4f20\u5165\u7684userId\u4e3a\u7a7a");
            }
            bridge.rewardedUserIds.put(adUnitId, userId);
            ZUAdSlot slot = new ZUAdSlot.Builder().setAdUnitId(adUnitId).setUserId(userId).build();
            ZURewardedVideoAd ad = ZUSdk.createRewardedVideoAd(bridge.activity, slot);
            bridge.rewardedVideoAds.put(adUnitId, ad);
            JsAdBridge.RewardedVideoListener listener = bridge.new RewardedVideoListener(adUnitId);
            bridge.rewardedVideoListeners.put(adUnitId, listener);
        }
    }

    /**
     * 拉取激励视频广告
     *
     * @param adUnitId 广告位ID
     */
    @JavascriptInterface
    public static void loadRewardedVideoAd(String adUnitId) {
        JsAdBridge bridge = bridgeInstance;
        // Unknown ids are ignored; the listener stored by createRewardedVideoAd receives the load
        // result.
        ZURewardedVideoAd ad = bridge.rewardedVideoAds.get(adUnitId);
        if (ad != null) {
            ad.load(bridge.rewardedVideoListeners.get(adUnitId));
        }
    }

    /**
     * 展示激励视频广告
     *
     * @param adUnitId 广告位ID
     */
    @JavascriptInterface
    public static void showRewardedVideoAd(String adUnitId, String extraInfo) {
        JsAdBridge bridge = bridgeInstance;
        ZURewardedVideoAd ad = bridge.rewardedVideoAds.get(adUnitId);
        if (ad != null) {
            ZURewardedVideoAd.ZURewardedVideoAdListener listener = bridge.rewardedVideoListeners.get(adUnitId);
            RewardedVideoAd rewardedAd = (RewardedVideoAd) ad;
            // As with interstitials, the listener is set first so show errors and show events go
            // to the same place.
            rewardedAd.showListener = listener;
            BaseAd loadedAd = rewardedAd.ad;
            // Error -1 when nothing has been fetched, -400 when the inner ad's loaded flag is
            // false, otherwise the show runs on the UI thread with extraInfo.
            if (loadedAd == null) {
                rewardedAd.notifyShowError(-1, "\u8bf7\u5148\u52a0\u8f7d\u6fc0\u52b1\u5e7f\u544a");
            } else if (!loadedAd.loaded) {
                rewardedAd.notifyShowError(-400, "\u6fc0\u52b1\u5e7f\u544a\u5df2\u88ab\u5c55\u793a");
            } else {
                rewardedAd.activity.runOnUiThread(new ShowRewardedTask(rewardedAd, extraInfo));
            }
        }
    }

    @JavascriptInterface
    public static void log(String message) {
        // Uses the logger created in initSdk, whose output depends on the debug flag given there.
        bridgeInstance.logger.debug(message);
    }


    @JavascriptInterface
    public static void gameLoadResult() {
        ZSSdk.gameLoadResult();
    }

    @JavascriptInterface
    public static void destroyRewardedAd(String adUnitId) {
    }

    public static void onResume(Activity activity) {
        // The activity from the latest resume is the one used for UI-thread posting, ad creation
        // and authorization.
        bridgeInstance.activity = activity;
    }

    public static void onPause(Activity activity) {
    }

    public static void onJSEvent(JSEvalCallback callback) {
        JsAdBridge bridge = bridgeInstance;
        // The flag is set on every registration so the bridge knows at least one JS listener
        // exists.
        bridge.jsEvalEnabled = true;
        bridge.jsEvalCallbacks.add(callback);
    }

    public static void offJSEvent(JSEvalCallback callback) {
        JsAdBridge bridge = bridgeInstance;
        bridge.jsEvalCallbacks.remove(callback);
        // The flag is recomputed from the list size, so it turns false only after the last
        // registered callback is removed.
        bridge.jsEvalEnabled = bridge.jsEvalCallbacks.size() > 0;
    }

    public static void onCSEvent(CSEvalCallback callback) {
        JsAdBridge bridge = bridgeInstance;
        // Same pattern as onJSEvent, for the C# side callbacks.
        bridge.csCallEnabled = true;
        bridge.csEvalCallbacks.add(callback);
    }

    public static void offCSEvent(CSEvalCallback callback) {
        JsAdBridge bridge = bridgeInstance;
        bridge.csEvalCallbacks.remove(callback);
        // Recomputed from the remaining callbacks, as in offJSEvent.
        bridge.csCallEnabled = bridge.csEvalCallbacks.size() > 0;
    }

    public static void getClipboardData() {
        JsAdBridge bridge = bridgeInstance;
        // Reading is posted to the activity's UI thread; ClipboardReader receives the bridge so it
        // can hand the result back from there.
        bridge.activity.runOnUiThread(new ClipboardReader(bridge));
    }

    @JavascriptInterface
    public static void setClipboardData(String data) {
        JsAdBridge bridge = bridgeInstance;
        // Writing is also posted to the UI thread, so the call returns before the clipboard
        // changes.
        bridge.activity.runOnUiThread(new ClipboardWriter(bridge, data));
    }

    @JavascriptInterface
    public static String login() {
        JsAdBridge bridge = bridgeInstance;
        // The id cached under "zs_did" wins; the fallback chain below runs only when nothing is
        // cached.
        String deviceId = (String) SharedPrefsCache.getInstance(bridge.context).get("zs_did", "");
        if (TextUtils.isEmpty(deviceId)) {
            // Fall back through the available device identifiers and cache the result
            deviceId = ZSUtils.oaid;
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = ZSUtils.getIMEI(bridge.context);
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = ZSUtils.createDeviceId(bridge.context);
                }
            }
            // Caching makes the id stable: once a generated id is stored, later calls return it
            // even if an oaid becomes available afterwards.
            SharedPrefsCache.getInstance(bridge.context).put("zs_did", deviceId);
        }
        return deviceId;
    }

    @JavascriptInterface
    public static void authorize(String type) {
        JsAdBridge bridge = bridgeInstance;
        // Only the "wx" type is handled; any other type does nothing and no callback fires.
        if ("wx".equals(type)) {
            Activity activity = bridge.activity;
            JsAuthCallback callback = new JsAuthCallback(bridge);
            WxApi api = SdkHolder.wxManager;
            // No manager gives ERR_INIT and a manager reporting not installed gives ERR_INSTALL;
            // either non-OK result fails the callback with -1.
            if ((api == null ? SdkHolder.ErrorCode.ERR_INIT
                    : !api.isInstalled() ? SdkHolder.ErrorCode.ERR_INSTALL : SdkHolder.ErrorCode.ERR_OK)
                    != SdkHolder.ErrorCode.ERR_OK) {
                callback.sendAuthorResult(-1, "\u5fae\u4fe1\u6ca1\u6709\u521d\u59cb\u5316", "");
            } else {
                // The callback goes into a single static slot before the login task is posted, so
                // the task can find it; a second authorize replaces the first callback.
                SdkHolder.callback = callback;
                activity.runOnUiThread(new WxLoginTask(""));
            }
        }
    }

    @JavascriptInterface
    public static void loginEvent(String account, String userId, boolean success) {
        // The user id is set on BuglyAgent before forwarding, so crash reports sent afterwards
        // carry it.
        BuglyAgent.setUserId(userId);
        ZDSdk.loginEvent(userId, account, success);
    }

    @JavascriptInterface
    public static void logout() {
        ZSSdk.clearPolicyInfo();
    }

    @JavascriptInterface
    public static void registerEvent(String account, String userId, boolean success) {
        BuglyAgent.setUserId(userId);
        ZDSdk.registerEvent(account, userId, success);
    }

    @JavascriptInterface
    public static void activeEvent() {
        ZDSdk.activeEvent();
    }

    @JavascriptInterface
    public static void payEvent(String orderId, String paymentType, String paymentName, String channel, int amount, String currencyType, String couponName, boolean isOld, int couponAmount, boolean isFirstPay) {
        ZDSdk.payEvent(paymentType, paymentName, channel, amount, currencyType, couponName, isOld, couponAmount, isFirstPay);
    }

    @JavascriptInterface
    public static void nextDayStayEvent() {
        ZDSdk.nextDayStayEvent();
    }

    @JavascriptInterface
    public static void weekStayEvent() {
        ZDSdk.weekStayEvent();
    }

    @JavascriptInterface
    public static void onEventBegin(String event, String attributes) {
        // Empty
    }

    @JavascriptInterface
    public static void onEventEnd(String event, String attributes) {
        // Empty
    }

    @JavascriptInterface
    public static void onEvent(String event, String attributes) {
        JsAdBridge bridge = bridgeInstance;
        // The map stays null when attributes are empty or do not parse, and the event is still
        // sent without attributes.
        HashMap map = null;
        if (!TextUtils.isEmpty(attributes)) {
            try {
                map = toMap(new JSONObject(attributes));
            } catch (Exception e) {
            }
        }
        ZTSdk.onEvent(bridge.context, event, map);
    }

    @JavascriptInterface
    public static void onPageStart(String page) {
        ZTSdk.onPageStart(bridgeInstance.context, page);
    }

    @JavascriptInterface
    public static void onPageEnd(String page) {
        ZTSdk.onPageEnd(bridgeInstance.context, page);
    }

    @JavascriptInterface
    public static void keyEvent(String event, String attributes) {
        JSONObject object = null;
        // An empty event name sends nothing; invalid attributes print a stack trace and the event
        // is sent with a null object.
        if (!TextUtils.isEmpty(event)) {
            if (!TextUtils.isEmpty(attributes)) {
                try {
                    object = new JSONObject(attributes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ZDSdk.customEvent(event, object);
        }
    }

    @JavascriptInterface
    public static void onCustomEvent(String attributes) {
        JsAdBridge bridge = bridgeInstance;
        if (!TextUtils.isEmpty(attributes)) {
            try {
                JSONObject object = new JSONObject(attributes);
                // Both uid and module are required; if either is missing nothing is sent. type,
                // value and des default to empty strings.
                if (object.has("uid")) {
                    String uid = object.getString("uid");
                    if (object.has("module")) {
                        String module = object.getString("module");
                        String type = object.has("type") ? object.getString("type") : "";
                        String value = object.has("value") ? object.getString("value") : "";
                        String des = object.has("des") ? object.getString("des") : "";
                        ZTSdk.onCustomEvent(bridge.context, uid, module, type, value, des);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public static void onDeviceSession(String platform) {
        JsAdBridge bridge = bridgeInstance;
        // Deliver the session at once when it is ready, otherwise queue the callback
        if ("reyun".equals(platform)) {
            SecurityCallback callback = bridge.new DeviceSessionListener(platform);
            int resultCode = ReyunSecurityHelper.code;
            if (resultCode >= 0) {
                callback.onResult(resultCode, ReyunSecurityHelper.message);
            } else {
                ReyunSecurityHelper.callbacks.add(callback);
            }
        } else {
            // Any platform other than "reyun", null included, uses the ali helper and is labelled
            // "ali".
            SecurityCallback callback = bridge.new DeviceSessionListener("ali");
            int resultCode = AliSecurityHelper.code;
            if (resultCode >= 0) {
                callback.onResult(resultCode, AliSecurityHelper.message);
            } else {
                AliSecurityHelper.callbacks.add(callback);
            }
        }
    }

    @JavascriptInterface
    public static void putBuglyUserData(String key, String value) {
        BuglyAgent.putUserData(bridgeInstance.context, key, value);
    }

    @JavascriptInterface
    public static void reportEvent(String params) {
        // Params are logged before parsing so malformed input can still be seen in debug output.
        bridgeInstance.logger.debug("params=%s", params);
        HashMap map;
        // Empty or unparseable params leave the map null, and the report is still made.
        if (!TextUtils.isEmpty(params)) {
            try {
                map = toMap(new JSONObject(params));
            } catch (Exception e) {
                map = null;
            }
        } else {
            map = null;
        }
        ZSSdk.reportEvent(map);
    }

    @JavascriptInterface
    public static void reportError(String tag, String message) {
        ZSSdk.reportError(tag, message);
    }

    @JavascriptInterface
    public static void onAppLoadResult() {
        // Each call builds a new listener around the shared bridge and hands it to ZSSdk to
        // receive the load result.
        ZSSdk.onAppLoadResult(new AppLoadListener(bridgeInstance));
    }

    @JavascriptInterface
    public static void onSdkLoginResult() {
        // Same pattern as onAppLoadResult, for the SDK login result.
        ZSSdk.onSdkLoginResult(new LoginListener(bridgeInstance));
    }

    @JavascriptInterface
    public static void onPolicyResult() {
        // Same pattern again, for the policy result.
        ZSSdk.onPolicyResult(new PolicyResultListener(bridgeInstance));
    }
}
