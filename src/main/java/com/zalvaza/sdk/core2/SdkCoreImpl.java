/*
 * Starts up and coordinates a set of bundled SDKs. It resolves the app id and channel, fetches
 * remote ad and reporting settings over HTTP, and initialises the ad, bridge, analytics,
 * crash-report and device-security libraries from the result. Readiness is tracked by flags
 * (appReady, sdkReady, gameReady, policyReady) and by gameUuid, each paired with a list of pending
 * listeners. A register method calls a listener at once or queues it, and the matching notify
 * method drains the queue and sets the flag. initSdk must run first because it sets mContext,
 * config and logger, which nearly every other method dereferences. The first successful config
 * response runs parseAdConfig, initAdSdk and notifySdkLoad, which releases the work queued by
 * afterPermission, ending in reportLaunch; splash settings are cached in shared preferences
 * between launches.
 */
package com.zalvaza.sdk.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.reyun.wandun.WdMain;
import com.zalvaza.ad.ZUConfig;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.bridge.ZBConfig;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.dmp.ZDConfig;
import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.lib.privacy.ZSPrivacyDialog;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sas.ZTConfig;
import com.zalvaza.sas.ZTSdk;
import com.zalvaza.sdk.ZSConfig;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.third.bugly.BuglyAgent;
import com.zalvaza.sdk.install.ApkInstaller;
import com.zalvaza.sdk.apkcache.ChannelHelper;
import com.zalvaza.sdk.report.ReportConfig;
import com.zalvaza.sdk.http.Callback;
import com.zalvaza.sdk.http.HttpClient;
import com.zalvaza.sdk.http.HttpRequest;
import com.zalvaza.sdk.model.AdConfig;
import com.zalvaza.sdk.model2.AdInfo;
import com.zalvaza.sdk.model2.AdPlatform;
import com.zalvaza.sdk.model2.AdType;
import com.zalvaza.sdk.model3.TextHolder;
import com.zalvaza.sdk.util.Logger;
import com.zalvaza.sdk.util.SharedPrefsCache;
import com.zalvaza.sdk.base2.SdkLogger;
import com.zalvaza.sdk.security.AliSecurityCallback;
import com.zalvaza.sdk.security.AliSecurityHelper;
import com.zalvaza.sdk.security.ReyunSecurityCallback;
import com.zalvaza.sdk.security.ReyunSecurityHelper;
import com.zalvaza.sdk.wechat.SdkHolder;
import com.zalvaza.sdk.wechat.WxReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;

import net.security.device.api.SecurityDevice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkCoreImpl implements SdkApi {


    /**
     * Each flag is set to true only by its notify method (gameLoadResult, appLoadResult,
     * notifySdkLoad) and is never reset in this class, so later registrations are answered
     * immediately.
     */
    public boolean gameReady;
    public boolean appReady;
    public boolean sdkReady;

    @Override
    public boolean isSdkLoaded() {
        // Becomes true only after an ad-config response has been received and parsed, not when
        // initSdk returns.
        return sdkReady;
    }

    @Override
    public String getVersion() {
        // A fixed string; it is not read from config or the package.
        return "2.0.4.3";
    }

    @Override
    public String getChannel() {
        // config is assigned in initSdk, so calling this earlier throws a NullPointerException.
        return config.getChannel();
    }

    /**
     * logger, mContext and config are all assigned by initSdk and are null until it runs.
     */
    public SdkLogger logger;
    public Application mContext;
    public ZSConfig config;
    /**
     * Empty or null means no login yet, which is how onSdkLoginResult and reportEvent test it. It
     * is written by notifyLogin and also overwritten by reportLaunch from the "game_uuid"
     * preference.
     */
    public String gameUuid;


    /**
     * Pending callbacks. Each list is drained and cleared by its notify method under the instance
     * lock. After that, registrations are answered directly instead of being stored.
     */
    public final ArrayList<ZSSdk.OnLoginListener> loginListeners = new ArrayList<>();
    public final ArrayList<ZSSdk.OnLoadListener> sdkLoadListeners = new ArrayList<>();
    public final ArrayList<ZSSdk.OnLoadListener> appLoadListeners = new ArrayList<>();
    public final ArrayList<ZSSdk.OnLoadListener> gameLoadListeners = new ArrayList<>();

    /**
     * Drained by applyPolicy. Unlike the load and login lists, it is not accessed under the
     * instance lock.
     */
    public final ArrayList<ZSSdk.OnPolicyResult> policyListeners = new ArrayList<>();

    /**
     * These config holders are final and are filled in place: adConfig from the splash cache in
     * initSdk and from parseAdConfig, the other two only from parseAdConfig. They are then handed
     * to the ad, analytics and reporting SDK builders.
     */
    public final AdConfig adConfig = new AdConfig();
    public final ReportConfig reportConfig = new ReportConfig();
    public final TextHolder tdConfig = new TextHolder();

    /**
     * Set only by applyPolicy. Until then, setPolicyListener queues callbacks instead of answering
     * them.
     */
    public boolean policyReady;

    /**
     * Stay null until parseAdConfig finds the matching keys. afterPermission reports a null or
     * empty key with result code 2 instead of initialising that security SDK.
     */
    public String aliSecurityKey = null;
    public String reyunSecurityKey = null;

    public SdkCoreImpl() {
    }

    @Override
    public void onAppLoadResult(ZSSdk.OnLoadListener listener) {
        // The check and the add share the lock that appLoadResult holds while draining the list
        // and setting the flag. A listener therefore cannot slip into the list after it was
        // drained and then never be called.
        synchronized (this) {
            if (listener != null) {
                if (appReady) {
                    listener.onLoad();
                } else {
                    appLoadListeners.add(listener);
                }
            }
        }
    }

    @Override
    public void onSdkLoadResult(ZSSdk.OnLoadListener listener) {
        // Same pattern as onAppLoadResult, paired with notifySdkLoad.
        synchronized (this) {
            if (listener != null) {
                if (sdkReady) {
                    listener.onLoad();
                } else {
                    sdkLoadListeners.add(listener);
                }
            }
        }
    }

    @Override
    public void onGameLoadResult(ZSSdk.OnLoadListener listener) {
        // Same pattern, paired with gameLoadResult.
        synchronized (this) {
            if (listener != null) {
                if (gameReady) {
                    listener.onLoad();
                } else {
                    gameLoadListeners.add(listener);
                }
            }
        }
    }

    @Override
    public void onSdkLoginResult(ZSSdk.OnLoginListener listener) {
        synchronized (this) {
            if (listener != null) {
                // Readiness here is a non-empty gameUuid rather than a flag. A known uuid is
                // passed straight to the listener, otherwise the listener waits for notifyLogin.
                if (TextUtils.isEmpty(gameUuid)) {
                    loginListeners.add(listener);
                } else {
                    listener.onLogin(gameUuid);
                }
            }
        }
    }

    /**
     * Sets up the SDK from the application. Manifest meta-data that holds the appId or channel
     * overrides the one passed in config. If either ends up empty, setup stops after creating the
     * logger, and nothing else is initialised.
     */
    @Override
    public void initSdk(Application application, ZSConfig config) {
        // The passed config object is kept and then mutated in place below (app id, channel, later
        // app name), so the caller's instance sees those changes.
        this.mContext = application;
        this.config = config;

        try {
            // Bundle.getString(key, default) falls back to the current config value when the
            // meta-data key is absent. For example, with no ZS_APP_CHANNEL entry, the channel
            // passed by the caller is kept.
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                config.setAppId(appInfo.metaData.getString("ZS_APP_ID", config.getAppId()));
                config.setChannel(appInfo.metaData.getString("ZS_APP_CHANNEL", config.getChannel()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The logger's second argument is true only when the resolved app id is exactly "1".
        this.logger = new SdkLogger(config.isDebug(), "1".equals(config.getAppId()));

        if (TextUtils.isEmpty(config.getAppId())) {
            logger.error("ZS_APP_ID is empty");
            return;
        }

        if (TextUtils.isEmpty(config.getChannel())) {
            logger.error("ZS_APP_CHANNEL is empty");
            return;
        }

        // For channels containing this marker text, the channel may be replaced with one stored in
        // the APK. The first non-empty of the two APK strings is parsed as a JSON object, and its
        // hume_channel_id value becomes the channel. For example, with an empty first string and a
        // second string of {"hume_channel_id":"abc"}, the channel becomes "abc".
        if (config.getChannel().contains("巨量")) {
            if (!ChannelHelper.initialized) {
                ChannelHelper.loadApkStrings(application);
                ChannelHelper.initialized = true;
            }
            if (!ChannelHelper.initialized) {
                ChannelHelper.loadApkStrings(application);
                ChannelHelper.initialized = true;
            }
            // Reads indexes 0 and 1 of ChannelHelper.apkStrings, so that array must hold at least
            // two entries once loaded.
            String mediaCd = ChannelHelper.apkStrings[0];
            String mediaUserId = ChannelHelper.apkStrings[1];
            String baseStr = !TextUtils.isEmpty(mediaCd) ? mediaCd : !TextUtils.isEmpty(mediaUserId) ? mediaUserId : "";
            HashMap<String, Object> baseMap = null;
            if (!TextUtils.isEmpty(baseStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(baseStr);
                    Iterator iterator = jsonObject.keys();
                    baseMap = new HashMap<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        String value = jsonObject.getString(key);
                        baseMap.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    baseMap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    baseMap = null;
                }
            }
            String humeChannel = "";
            if (baseMap != null && baseMap.size() > 0) {
                // Values were stored via getString, so this cast gets a String. A missing key
                // yields null, which the isEmpty check below treats like an empty string.
                humeChannel = (String) baseMap.get("hume_channel_id");
            }

            if (!TextUtils.isEmpty(humeChannel)) {
                config.setChannel(humeChannel);
            }
        }

        // Without privacy mode, consent is applied immediately. With it, applyPolicy waits for the
        // answer from showPolicyDialog.
        if (!config.isPrivacy()) {
            applyPolicy(true);
        }

        // This must follow the channel override above so the bridge SDK receives the final
        // channel.
        ZBSdk.initSdk(application, new ZBConfig.Builder()
                .appId(config.getAppId())
                .channel(config.getChannel())
                .debug(config.isDebug())
                .build());
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleHook(this));

        // Starts the remote fetch with retry delay 0. Its response arrives asynchronously and
        // drives initAdSdk and notifySdkLoad.
        SdkCoreImpl.this.fetchAdConfig(0);

        // This is the splash data cached by parseAdConfig on an earlier run. It lets the ad SDK
        // start with splash units before the network answers. On a first run the cache is empty
        // and the ad SDK is only initialised from the fetch response. The keys here must match the
        // ones parseAdConfig writes.
        String splashDat = (String) SharedPrefsCache.getInstance(mContext).get("splash_data", "");
        if (!TextUtils.isEmpty(splashDat)) {
            try {
                JSONObject jsonObject = new JSONObject(splashDat);
                // The Modoo splash unit needs no app id. For the other platforms, a splash unit is
                // only read when that platform's app id key is present.
                if (jsonObject.has("modoo_splash")) {
                    String modoo_splash = jsonObject.getString("modoo_splash");
                    if (!TextUtils.isEmpty(modoo_splash)) {
                        adConfig.adUnits.add(new AdInfo("", AdPlatform.Modoo, AdType.SPLASH, modoo_splash, 0));
                    }
                }
                if (jsonObject.has("gdt_app_id")) {
                    adConfig.gdtAppId = jsonObject.getString("gdt_app_id");
                    if (jsonObject.has("gdt_splash")) {
                        String gdt_splash = jsonObject.getString("gdt_splash");
                        if (!TextUtils.isEmpty(gdt_splash)) {
                            adConfig.adUnits.add(new AdInfo("", AdPlatform.GDT, AdType.SPLASH, gdt_splash, 0));
                        }
                    }
                }
                if (jsonObject.has("gro_more_app_id")) {
                    adConfig.groMoreAppId = jsonObject.getString("gro_more_app_id");
                    if (jsonObject.has("gro_more_splash")) {
                        String gro_more_splash = jsonObject.getString("gro_more_splash");
                        if (!TextUtils.isEmpty(gro_more_splash)) {
                            adConfig.adUnits.add(new AdInfo("", AdPlatform.GroMore, AdType.SPLASH, gro_more_splash, 0));
                        }
                    }
                }
                // TopOn needs both its app id and its app key before its splash unit is
                // considered.
                if (jsonObject.has("top_on_app_id")) {
                    adConfig.topOnAppId = jsonObject.getString("top_on_app_id");
                    if (jsonObject.has("top_on_app_key")) {
                        adConfig.topOnAppKey = jsonObject.getString("top_on_app_key");
                        if (jsonObject.has("top_on_splash")) {
                            String top_on_splash = jsonObject.getString("top_on_splash");
                            if (!TextUtils.isEmpty(top_on_splash)) {
                                adConfig.adUnits.add(new AdInfo("", AdPlatform.TopOn, AdType.SPLASH, top_on_splash, 0));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed cache does not stop startup; initAdSdk still runs with whatever
                // units were added before the error.
                e.printStackTrace();
            }
            // On a launch with a cache, initAdSdk therefore runs twice: here with cached splash
            // units, and again after the fetch response with the full parsed list.
            initAdSdk();
        }
    }

    /**
     * Hands the shared adConfig to the ad SDK together with the current app id, debug flag and
     * channel. It is called from the cache path in initSdk and after each successful fetch.
     */
    public final void initAdSdk() {
        if (logger.errorEnabled) {
            Log.d(logger.tag, Logger.callerLocation());
        }

        ZUSdk.initSdk(mContext, new ZUConfig.Builder()
                .setAppId(config.getAppId())
                .setDebug(config.isDebug())
                .setChannel(config.getChannel())
                .setAdConfig(adConfig)
                .build());
    }


    @Override
    public void showPolicyDialog(final Activity activity, String userAgreementUrl, String privacyUrl, final ZSSdk.OnPolicyResult policyResult) {
        // A previously stored agreement skips the dialog. The false default means a fresh install
        // always shows it.
        boolean agreePolicy = (boolean) SharedPrefsCache.getInstance(activity).get("zs_policy_agree", false);
        if (agreePolicy) {
            applyPolicy(true);
            policyResult.onAgree();
            return;
        }

        ZSPrivacyDialog privacyDialog = new ZSPrivacyDialog(activity, userAgreementUrl, privacyUrl, new ZSPrivacyDialog.PrivacyListener() {
            @Override
            public void onNotAgree() {
                // applyPolicy still runs on a decline. It initialises the identifier helper for
                // either answer and uses the flag only to choose which callback queued listeners
                // receive.
                policyResult.onDisAgree();
                applyPolicy(false);
            }

            @Override
            public void onAgree() {
                // Consent is persisted before anyone is notified, so a later showPolicyDialog or
                // setPolicyListener call already sees it.
                SharedPrefsCache.getInstance(activity).put("zs_policy_agree", true);
                policyResult.onAgree();
                applyPolicy(true);
            }
        });
        privacyDialog.show();
    }


    @Override
    public void gameLoadResult() {
        // Queued listeners run while the lock is held, and the flag is set only after the list is
        // cleared. Registration cannot interleave because onGameLoadResult takes the same lock.
        synchronized (this) {
            for (ZSSdk.OnLoadListener loadListener : gameLoadListeners) {
                loadListener.onLoad();
            }
            gameLoadListeners.clear();
            gameReady = true;
        }
    }

    @Override
    public void appLoadResult() {
        // Mirror of gameLoadResult for the app-ready stage.
        synchronized (this) {
            for (ZSSdk.OnLoadListener loadListener : appLoadListeners) {
                loadListener.onLoad();
            }
            appLoadListeners.clear();
            appReady = true;
        }
    }

    /**
     * Clears the stored consent, so the next showPolicyDialog shows the privacy dialog again.
     */
    @Override
    public void clearPolicyInfo() {
        // Uses mContext, so initSdk must already have run.
        SharedPrefsCache.getInstance(mContext).remove("zs_policy_agree");
    }

    @Override
    public void afterPermission() {
        // Wrapping the work in onSdkLoadResult delays it until the first ad config is parsed.
        // tdConfig, reportConfig, the security keys and the server-supplied app name are then
        // filled before the analytics and reporting SDKs are built.
        onSdkLoadResult(new ZSSdk.OnLoadListener() {
            @Override
            public void onLoad() {
                ZTSdk.initSdk(mContext, new ZTConfig.Builder()
                        .setAppId(config.getAppId())
                        .setAppName(config.getAppName())
                        .setDebug(config.isDebug())
                        .setChannel(config.getChannel())
                        .setTdAppId(tdConfig)
                        .build());

                ZDSdk.initSdk(mContext, new ZDConfig.Builder()
                        .setAppId(config.getAppId())
                        .setChannel(config.getChannel())
                        .setDebug(config.isDebug())
                        .setReportConfig(reportConfig)
                        .build());

                // reportMode comes from the first app_config entry's report_config value in
                // parseAdConfig. When it is 0, an activation event is sent right after the
                // reporting SDK is initialised.
                if (reportConfig.reportMode == 0) {
                    ZDSdk.activeEvent();
                }

                // 阿里设备安全 SDK，仅在尚未初始化时执行
                if (AliSecurityHelper.code < 0) {
                    if (TextUtils.isEmpty(aliSecurityKey)) {
                        AliSecurityHelper.notifyResult(2, "Ali Security Param Error.");
                    } else {
                        boolean aliAvailable;
                        try {
                            // The class is probed by name first. If the security library is
                            // absent, the failure is reported with code 1 instead of crashing at
                            // the direct call below. A missing key is reported with code 2.
                            Class.forName("net.security.device.api.SecurityDevice");
                            aliAvailable = true;
                        } catch (Throwable e) {
                            AliSecurityHelper.notifyResult(1, "Ali Security Sdk Error.");
                            aliAvailable = false;
                        }
                        if (aliAvailable) {
                            SecurityDevice.getInstance().init(mContext.getApplicationContext(), aliSecurityKey, new AliSecurityCallback());
                        }
                    }
                }

                // 热云安全 SDK，仅在尚未初始化时执行
                if (ReyunSecurityHelper.code < 0) {
                    if (TextUtils.isEmpty(reyunSecurityKey)) {
                        ReyunSecurityHelper.notifyResult(2, "Reyun Security Param Error.");
                    } else {
                        boolean reyunAvailable;
                        try {
                            // Same probe as above for the second security library, with the same
                            // result codes: 1 when the library is absent, 2 when the key is
                            // missing.
                            Class.forName("com.reyun.wandun.WdMain");
                            reyunAvailable = true;
                        } catch (Throwable e) {
                            ReyunSecurityHelper.notifyResult(1, "Reyun Security Sdk Error.");
                            reyunAvailable = false;
                        }
                        if (reyunAvailable) {
                            WdMain.getInstance().init(mContext.getApplicationContext(), config.getChannel(), reyunSecurityKey, new ReyunSecurityCallback());
                            WdMain.getInstance().cc();
                        }
                    }
                }

                // The launch report is sent last with delay 0, so its callback receives 1.
                reportLaunch(SdkCoreImpl.this, 0);
            }
        });
    }


    @Override
    public void reportEvent(HashMap<String, String> params) {
        // Events are dropped without any request until a gameUuid is known.
        if (TextUtils.isEmpty(gameUuid)) {
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("app", config.getAppName());
        requestParams.put("channel", config.getChannel());
        requestParams.put("gameUuid", gameUuid);
        // Caller params are added last, so they win on a key clash. For example, a params entry
        // "channel" → "x" replaces the configured channel in this request.
        requestParams.putAll(params);
        HttpRequest request = new HttpRequest();
        request.url = "https://stats.example/report";
        request.headers = headers;
        request.params = requestParams;
        request.method = 0;
        request.timeout = 3;
        HttpClient.getInstance().send(mContext, request, new Callback() {
            @Override
            public void onResponse(Object response) {
                logger.debug("上报成功");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                logger.debug("上报失败");
            }
        });
    }

    @Override
    public void reportError(String action, String desc) {

        // Example: appName "A", channel "c", gameUuid null and desc "d" give
        // "appName=A,channel=c,sdkVersion=,uuid=null,info=d". The sdkVersion field is always blank
        // here, and a null value is formatted as the text "null".
        String params = String.format(Locale.getDefault(), "appName=%s,channel=%s,sdkVersion=%s,uuid=%s,info=%s",
                config.getAppName(),
                config.getChannel(),
                "",
                gameUuid,
                desc);

        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("title", action);
        requestParams.put("info", params);
        HttpRequest request = new HttpRequest();
        request.url = "https://track.example/?s=Eventalarm.report";
        request.headers = headers;
        request.params = requestParams;
        request.method = 1;
        request.timeout = 3;
        // No callback is passed, so nothing in this class observes whether the error report was
        // delivered.
        HttpClient.getInstance().send(mContext, request, null);
    }

    @Override
    public void setPolicyListener(ZSSdk.OnPolicyResult policyResult) {
        if (policyResult == null) {
            return;
        }
        // Once consent has been applied, the answer is given immediately. In privacy mode it
        // follows the stored agreement flag (false after a decline or clearPolicyInfo). Without
        // privacy mode it is always agree.
        if (policyReady) {
            if (config.isPrivacy()) {
                boolean agreePolicy = (boolean) SharedPrefsCache.getInstance(mContext).get("zs_policy_agree", false);
                if (agreePolicy) {
                    policyResult.onAgree();
                } else {
                    policyResult.onDisAgree();
                }
            } else {
                policyResult.onAgree();
            }
        } else {
            // Queued until applyPolicy runs, which then answers with the result it was given.
            policyListeners.add(policyResult);
        }
    }

    /**
     * Waiting listeners receive the uuid before the field is updated. Both steps happen under the
     * lock, so onSdkLoginResult sees either an empty uuid and queues, or the new uuid and calls
     * directly.
     */
    public final void notifyLogin(String gameUuid) {
        synchronized (this) {
            for (ZSSdk.OnLoginListener loginListener : loginListeners) {
                loginListener.onLogin(gameUuid);
            }
            loginListeners.clear();

            this.gameUuid = gameUuid;
        }
    }

    /**
     * Called after every successful fetch response. Later calls find the list empty and leave
     * sdkReady true.
     */
    public final void notifySdkLoad() {
        synchronized (this) {
            for (ZSSdk.OnLoadListener loadListener : sdkLoadListeners) {
                loadListener.onLoad();
            }
            sdkLoadListeners.clear();
            sdkReady = true;
        }
    }

    /**
     * Sends the launch report. delay is the last retry delay in seconds, and the callback gets
     * delay + 1. For example, the first call (0) passes 1.
     */
    public static void reportLaunch(SdkCoreImpl sdk, int delay) {
        // For example, the first call (delay 0) passes 1 to LoginCallback.
        int nextDelay = delay + 1;
        // gameUuid is reloaded from preferences on every call, replacing any value set by
        // notifyLogin. It becomes empty when nothing is stored.
        sdk.gameUuid = (String) SharedPrefsCache.getInstance(sdk.mContext).get("game_uuid", "");
        HashMap<String, String> map = new HashMap<>();
        String imei = ZSUtils.getIMEI(sdk.mContext);
        if (!TextUtils.isEmpty(imei)) {
            map.put("imei", imei);
        }
        // The oaid is read from a static field that may still be empty if the identifier helper
        // started in applyPolicy has not produced a value; it is sent only when non-empty.
        String oaid = ZSUtils.oaid;
        if (!TextUtils.isEmpty(oaid)) {
            map.put("oaid", oaid);
        }
        String androidId = ZSUtils.getAndroidId(sdk.mContext);
        if (!TextUtils.isEmpty(androidId)) {
            map.put("android_id", androidId);
        }
        String mac = ZSUtils.getMac(sdk.mContext);
        if (mac != null && !TextUtils.isEmpty(mac)) {
            map.put("mac", mac);
        }
        // clientUuid is a fallback used only when there is neither a stored gameUuid nor any
        // device identifier. For example, with no imei, oaid, android id, mac or stored uuid, the
        // request carries clientUuid, app, os and channel. With a stored uuid, gameUuid is sent
        // alongside whatever identifiers were found.
        if (TextUtils.isEmpty(sdk.gameUuid)) {
            if (map.size() == 0) {
                map.put("clientUuid", ZSUtils.getClientUuid(sdk.mContext));
            }
        } else {
            map.put("gameUuid", sdk.gameUuid);
        }
        map.put("app", sdk.config.getAppName());
        // os is always sent as "0" from this class.
        map.put("os", "0");
        map.put("channel", sdk.config.getChannel());

        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.putAll(map);
        HttpRequest request = new HttpRequest();
        request.url = "https://stats.example/rl";
        request.headers = headers;
        request.params = requestParams;
        request.method = 0;
        request.timeout = 1;
        HttpClient.getInstance().send(sdk.mContext, request, new LoginCallback(sdk, nextDelay));
    }

    /**
     * 获取 广告参数
     */
    public final void fetchAdConfig(int delay) {
        // For example, the initial call from initSdk (delay 0) gives nextDelay 1.
        int nextDelay = delay + 1;
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("app_id", config.getAppId());
        requestParams.put("channel", config.getChannel());
        HttpRequest request = new HttpRequest();
        request.url = "https://admin.example/api/ad_config/index";
        request.headers = headers;
        request.params = requestParams;
        request.method = 1;
        request.timeout = 20;
        HttpClient.getInstance().send(mContext, request, new Callback() {
            @Override
            public void onResponse(Object msg) {
                // The order matters: parsing fills adConfig, initAdSdk passes it on, and only then
                // does notifySdkLoad release queued listeners such as the one from
                // afterPermission. The ad SDK and reporting SDKs therefore start with the parsed
                // values.
                synchronized (this) {
                    // The response object is cast to String, so the HTTP layer must deliver the
                    // body as text.
                    parseAdConfig(SdkCoreImpl.this, (String) msg);
                    initAdSdk();
                    notifySdkLoad();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // For example, the first failure (delay 0) schedules a retry after 1 second.
                scheduleRetry(SdkCoreImpl.this, 0, nextDelay);
            }
        });
    }

    /**
     * Expected shape:
     * {"code":200,"data":{"app_info":{"param":{...}},"ad_id_list":[...],"app_config":[{...}]}}. A
     * code other than 200, including the default 0 when code cannot be read, only logs an error.
     * For example, code 500 logs "errCode=500" and changes nothing. The caller still runs
     * initAdSdk and notifySdkLoad afterwards.
     */
    public static void parseAdConfig(SdkCoreImpl sdk, String msg) {
        sdk.logger.debug("msg=%s", msg);
        JSONObject json = null;
        try {
            json = new JSONObject(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null && json.has("code")) {
            int code = 0;
            try {
                code = json.getInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject jsonData = null;
            if (code != 200) {
                sdk.logger.error("sdk init error，errCode=%d", code);
            } else {
                try {
                    jsonData = json.getJSONObject("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonData != null) {
                    try {
                        // Each section below has its own try block, so a failure here does not
                        // stop ad_id_list or app_config from being read. Inside this block,
                        // however, the first JSONException skips all remaining keys. If app_info
                        // or param is missing, even the resets below are skipped, so cached splash
                        // units stay and ad_id_list units are appended to them.
                        JSONObject adIdJo = jsonData.getJSONObject("app_info").getJSONObject("param");
                        // gdtAppId is neither reset nor read from param here. Its value can only
                        // come from the splash cache loaded in initSdk.
                        sdk.adConfig.groMoreAppId = "";
                        sdk.adConfig.topOnAppId = "";
                        sdk.adConfig.topOnAppKey = "";
                        sdk.adConfig.tradPlusAppId = "";
                        // Clearing adUnits drops the cached splash units added by initSdk, so the
                        // list reflects only this response.
                        sdk.adConfig.adUnits.clear();
                        if (adIdJo.has("m_ad_app_id")) {
                            try {
                                sdk.adConfig.groMoreAppId = adIdJo.getString("m_ad_app_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (adIdJo.has("at_ad_app_id")) {
                            try {
                                sdk.adConfig.topOnAppId = adIdJo.getString("at_ad_app_id");
                                if (adIdJo.has("at_ad_app_key")) {
                                    sdk.adConfig.topOnAppKey = adIdJo.getString("at_ad_app_key");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (adIdJo.has("tp_ad_app_id")) {
                            try {
                                sdk.adConfig.tradPlusAppId = adIdJo.getString("tp_ad_app_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (adIdJo.has("td_app_id")) {
                            try {
                                sdk.tdConfig.value = adIdJo.getString("td_app_id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (adIdJo.has("ocean_engine_id")) {
                            sdk.reportConfig.oceanEngineId = adIdJo.getString("ocean_engine_id");
                        }
                        if (adIdJo.has("turbo_app_id")) {
                            sdk.reportConfig.turboAppId = adIdJo.getString("turbo_app_id");
                            if (adIdJo.has("turbo_app_name")) {
                                sdk.reportConfig.turboAppName = adIdJo.getString("turbo_app_name");
                            }
                        }
                        if (adIdJo.has("gdt_action_set_id")) {
                            sdk.reportConfig.gdtActionSetId = adIdJo.getString("gdt_action_set_id");
                            if (adIdJo.has("gdt_secret_key")) {
                                sdk.reportConfig.gdtSecretKey = adIdJo.getString("gdt_secret_key");
                            }
                        }
                        // Crash reporting is versioned as "<versionName>.<build number>". For
                        // example, versionName "1.2" and build 34 give "1.2.34". If the package
                        // lookup fails, the version starts with ".".
                        if (adIdJo.has("bugly_app_id")) {
                            String buglyAppId = adIdJo.getString("bugly_app_id");
                            PackageManager packageManager = sdk.mContext.getPackageManager();
                            String versionName;
                            try {
                                versionName = packageManager.getPackageInfo(sdk.mContext.getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                versionName = "";
                            }
                            BuglyAgent.init(sdk.mContext, buglyAppId, sdk.config.getChannel(),
                                    versionName + "." + ApkInstaller.getBuildNumber(sdk.mContext),
                                    sdk.config.isDebug());
                        }

                        if (adIdJo.has("wx_app_id")) {
                            String wxAppId = adIdJo.getString("wx_app_id");
                            Context context = sdk.mContext;
                            // Registration is done at most once per process, guarded by
                            // SdkHolder.initialized. An empty id skips it.
                            if (!TextUtils.isEmpty(wxAppId) && !SdkHolder.initialized) {
                                (SdkHolder.wxManager = ApkInstaller.createWxApi(context, wxAppId, true))
                                        .registerApp(wxAppId, 0L);
                                // The receiver is registered on the application context, so it
                                // stays registered for the life of the process.
                                context.registerReceiver(new WxReceiver(),
                                        new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
                                SdkHolder.initialized = true;
                            }
                        }
                        if (adIdJo.has("ali_security_app_key")) {
                            sdk.aliSecurityKey = adIdJo.getString("ali_security_app_key");
                        }
                        if (adIdJo.has("reyun_security_oid")) {
                            sdk.reyunSecurityKey = adIdJo.getString("reyun_security_oid");
                        }
                        // The server-supplied name replaces config's app name. It is then used by
                        // the analytics init in afterPermission and by the event, error and launch
                        // reports.
                        if (adIdJo.has("zs_app_name")) {
                            String appName = adIdJo.getString("zs_app_name");
                            sdk.config.setAppName(appName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray configJArray = null;
                    try {
                        configJArray = jsonData.getJSONArray("ad_id_list");
                        for (int i = 0; i < configJArray.length(); i++) {
                            JSONObject jsonObject = configJArray.getJSONObject(i);
                            // Entries missing ad_union, ad_type or ad_unit_id, or holding null for
                            // any of them, are skipped. ad_id and ecpm are optional and default to
                            // "" and 0. A JSONException, such as a non-numeric ad_union, ends the
                            // loop but keeps the units already added.
                            if (!jsonObject.has("ad_union") || jsonObject.isNull("ad_union")) {
                                continue;
                            }
                            if (!jsonObject.has("ad_type") || jsonObject.isNull("ad_type")) {
                                continue;
                            }
                            if (!jsonObject.has("ad_unit_id") || jsonObject.isNull("ad_unit_id")) {
                                continue;
                            }

                            String adId = "";
                            if (jsonObject.has("ad_id") && !jsonObject.isNull("ad_id")) {
                                adId = jsonObject.getString("ad_id");
                            }
                            double ecpm = 0;
                            if (jsonObject.has("ecpm") && !jsonObject.isNull("ecpm")) {
                                ecpm = jsonObject.getDouble("ecpm");
                            }

                            AdInfo adInfo = new AdInfo(adId,
                                    AdPlatform.getType(jsonObject.getInt("ad_union")),
                                    AdType.getType(jsonObject.getInt("ad_type")),
                                    jsonObject.getString("ad_unit_id"),
                                    ecpm);
                            sdk.adConfig.adUnits.add(adInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Sorting runs even when the list above failed partway, so the partial list is
                    // still ordered.
                    Collections.sort(sdk.adConfig.adUnits, new AdPriorityComparator(sdk));

                    try {
                        JSONArray channelJArray = jsonData.getJSONArray("app_config");
                        // Only the first app_config entry is read. Its list of platform codes
                        // replaces rewardAds.
                        JSONObject jsonObject = channelJArray.getJSONObject(0);

                        // rewardAds is cleared only after this array is found, so a missing
                        // app_config entry or a missing array keeps the previous list.
                        JSONArray rewardPlatformCodes = jsonObject.getJSONArray("rewarded_video_ad_config");
                        sdk.adConfig.rewardAds.clear();
                        for (int i = 0; i < rewardPlatformCodes.length(); i++) {
                            sdk.adConfig.rewardAds.add(AdPlatform.getType(rewardPlatformCodes.getInt(i)));
                        }

                        // report_channel is read first. If it is missing, the exception also skips
                        // report_config, and both keep their previous values.
                        sdk.reportConfig.reportChannel = jsonObject.getInt("report_channel");
                        sdk.reportConfig.reportMode = jsonObject.getInt("report_config");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Builds the cache that initSdk reads on the next launch. The keys must stay in
                    // step with initSdk. Only non-empty app ids are written. For each platform, the
                    // last splash unit in sorted order is the one written, since later puts
                    // overwrite earlier ones.
                    JSONObject obj = new JSONObject();

                    if (!TextUtils.isEmpty(sdk.adConfig.gdtAppId)) {
                        try {
                            obj.put("gdt_app_id", sdk.adConfig.gdtAppId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(sdk.adConfig.groMoreAppId)) {
                        try {
                            obj.put("gro_more_app_id", sdk.adConfig.groMoreAppId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(sdk.adConfig.topOnAppId)) {
                        try {
                            obj.put("top_on_app_id", sdk.adConfig.topOnAppId);
                            if (!TextUtils.isEmpty(sdk.adConfig.topOnAppKey)) {
                                obj.put("top_on_app_key", sdk.adConfig.topOnAppKey);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: with sorted units [GDT splash "a", GDT splash "b"], gdt_splash ends
                    // up as "b". A GDT, GroMore or TopOn splash unit is written even when its app
                    // id key is not, but initSdk only reads that unit when the matching app id key
                    // is also present.
                    for (int i = 0; i < sdk.adConfig.adUnits.size(); i++) {
                        AdInfo adInfo = sdk.adConfig.adUnits.get(i);
                        if (adInfo.adType == AdType.SPLASH) {
                            if (AdPlatform.GDT == adInfo.platform) {
                                try {
                                    obj.put("gdt_splash", adInfo.adUnitId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (AdPlatform.GroMore == adInfo.platform) {
                                try {
                                    obj.put("gro_more_splash", adInfo.adUnitId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if (AdPlatform.TopOn == adInfo.platform) {
                                try {
                                    obj.put("top_on_splash", adInfo.adUnitId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Checked separately from the chain above because Modoo has no app id
                            // key, and initSdk reads modoo_splash on its own.
                            if (AdPlatform.Modoo == adInfo.platform) {
                                try {
                                    obj.put("modoo_splash", adInfo.adUnitId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // This is written whenever code is 200 and data is present, even if obj is
                    // just "{}". That string is non-empty, so the next initSdk parses it, adds
                    // nothing and still calls initAdSdk early.
                    SharedPrefsCache.getInstance(sdk.mContext).put("splash_data", obj.toString());
                }
            }
        }
    }

    /**
     * Each call creates its own Timer and schedules one DelayedTask, converting seconds to
     * milliseconds. For example, delay 3 fires after 3000 ms. The type value is passed through to
     * the task unchanged; fetchAdConfig passes 0.
     */
    public static void scheduleRetry(SdkCoreImpl sdk, int type, int delay) {
        Timer timer = new Timer();
        DelayedTask task = new DelayedTask(sdk, type, delay);
        timer.schedule(task, delay * 1000L);
    }

    /**
     * The identifier helper is started for either answer and may be started again on each call.
     * Wrapping it in try means an exception there cannot stop the queued listeners from being
     * answered below.
     */
    public final void applyPolicy(boolean result) {
        try {
            MdidSdkHelper.InitSdk(mContext, true, new OaidListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The flag is set before the list is walked, so a setPolicyListener call made from inside
        // a callback answers directly instead of adding to the list being iterated.
        policyReady = true;
        for (ZSSdk.OnPolicyResult policyResult : policyListeners) {
            if (result) {
                policyResult.onAgree();
            } else {
                policyResult.onDisAgree();
            }
        }
        policyListeners.clear();
    }
}
