/*
 * Connects a script layer to ad, app-update and device-information services. Script calls create
 * and control banner, native, interstitial and rewarded-video ads, and ad events return through
 * inner listener classes that can report each event two ways. When jsEvalEnabled is set, an event
 * becomes a zsCall JavaScript statement handed to every JSEvalCallback. When csCallEnabled is set,
 * it becomes an event name plus a string argument handed to every CSEvalCallback. Banner and
 * native ads get integer ids from counters, while interstitial and rewarded ads are keyed by ad
 * unit id; a load request marks an id pending so the next load success shows it.
 */
package com.zalvaza.sdk.bridge;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUBannerAd;
import com.zalvaza.ad.ZUInterstitialAd;
import com.zalvaza.ad.ZUNativeAd;
import com.zalvaza.ad.ZURewardedVideoAd;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.bridge.ZBConfig;
import com.zalvaza.bridge.listener.CSEvalCallback;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.lib.update.service.AppDownloadService;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.R;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.sdk.ads.BannerAdImpl;
import com.zalvaza.sdk.ads.HideBannerRunnable;
import com.zalvaza.sdk.ads.SdkLoadListener;
import com.zalvaza.sdk.ads.SetLeftRunnable;
import com.zalvaza.sdk.ads.SetTopRunnable;
import com.zalvaza.sdk.ads.ShowBannerRunnable;
import com.zalvaza.sdk.ads.LoadBannerRunnable;
import com.zalvaza.sdk.ads.NativeAd;
import com.zalvaza.sdk.ads.SetLeftTask;
import com.zalvaza.sdk.ads.SetTopTask;
import com.zalvaza.sdk.ads.ShowTask;
import com.zalvaza.sdk.ads.RewardedVideoAd;
import com.zalvaza.sdk.base.BaseAd;
import com.zalvaza.sdk.dialog.UpdateDialog;
import com.zalvaza.sdk.wechat.SdkHolder;
import com.zalvaza.sdk.install.ApkInstaller;
import com.zalvaza.sdk.loader.WxApi;
import com.zalvaza.sdk.base2.SdkLogger;
import com.zalvaza.sdk.security.SecurityCallback;
import com.zalvaza.sdk.update.UpdateConfig;
import com.zalvaza.sdk.manager.UpdateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The inner listeners read the enable flags and callback lists when each event fires, so toggling
 * a flag or registering a callback affects the next event without recreating any listener.
 */
public class JsAdBridge implements JsCallback {
    public Context context;
    public Activity activity;
    public ZBConfig config;
    public SdkLogger logger;

    /**
     * Cache for getDeviceInfoJson: null or empty until the first call builds it, then returned
     * unchanged by every later call.
     */
    public String deviceInfoJson;

    /**
     * Gates JavaScript-statement delivery; it is checked separately from csCallEnabled, so one
     * event can go out on both channels or on neither.
     */
    public boolean jsEvalEnabled = false;
    /**
     * evalJs hands each formatted statement to every entry here in list order; an empty list means
     * statements are built and dropped.
     */
    public final ArrayList<JSEvalCallback> jsEvalCallbacks = new ArrayList<>();
    /**
     * Gates delivery of event-name and argument pairs through dispatchCsCall.
     */
    public boolean csCallEnabled = false;
    public final ArrayList<CSEvalCallback> csEvalCallbacks = new ArrayList<>();

    /**
     * Last banner id handed out; it is incremented before use, so the first banner gets id 1 and
     * this bridge does not reuse ids.
     */
    public int bannerCount = 0;
    /**
     * The banner methods cast each value to BannerAdImpl to reach its activity, inner ad and
     * listener slots.
     */
    public final HashMap<Integer, ZUBannerAd> bannerAds = new HashMap<>();
    /**
     * One listener per banner id, created alongside the ad but attached as load listener only when
     * loadBanner runs.
     */
    public final HashMap<Integer, BannerListener> bannerListeners = new HashMap<>();
    /**
     * Banner ids whose load was requested and not yet shown or hidden; only ids found here are
     * shown automatically on load success. Entries are boxed Integers, so removals cast to Integer
     * to remove by value rather than by index.
     */
    public final ArrayList<Integer> bannerLoadingIds = new ArrayList<>();
    /**
     * Keyed by ad unit id; InterstitialListener looks its ad up here by that id to request the
     * next one after a show.
     */
    public final HashMap<String, ZUInterstitialAd> interstitialAds = new HashMap<>();
    public final HashMap<String, InterstitialListener> interstitialListeners = new HashMap<>();
    /**
     * Keyed by ad unit id; RewardedVideoListener reads the shown ad's priority from here and
     * requests the next ad.
     */
    public final HashMap<String, ZURewardedVideoAd> rewardedVideoAds = new HashMap<>();
    public final HashMap<String, RewardedVideoListener> rewardedVideoListeners = new HashMap<>();
    public final HashMap<String, String> rewardedUserIds = new HashMap<>();

    /**
     * Last native id handed out, counted separately from bannerCount, so a banner and a native ad
     * can share the same number.
     */
    public int nativeCount = 0;
    /**
     * Values are cast to NativeAd by the positioning methods and by NativeListener.
     */
    public final  HashMap<Integer, ZUNativeAd> nativeAds = new HashMap<>();
    public final HashMap<Integer, NativeListener> nativeListeners = new HashMap<>();
    /**
     * Native ids waiting for an automatic show after load; handled the same way as
     * bannerLoadingIds.
     */
    public final ArrayList<Integer> nativeLoadingIds = new ArrayList<>();

    /**
     * Builds the device description once and caches it, so later calls return the first snapshot
     * even if Bluetooth, location or Wi-Fi state changes afterwards. Values go into a map that
     * fastjson serializes; key order follows HashMap iteration, not the order of the put calls.
     */
    public String getDeviceInfoJson() {
        if (TextUtils.isEmpty(deviceInfoJson)) {
            HashMap<String, Object> deviceInfoMap = new HashMap<>();

            // 手机品牌
            deviceInfoMap.put("brand", Build.BRAND);
            // 手机型号
            deviceInfoMap.put("model", Build.MODEL);

            Resources systemResource = context.getResources();
            DisplayMetrics systemDisplayMetrics = systemResource.getDisplayMetrics();
            WindowManager windowService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Below API 17 the app's own metrics serve for both pairs, so screen and window sizes
            // report the same values there.
            DisplayMetrics displayMetrics = systemDisplayMetrics;
            // getRealMetrics counts the whole panel including system bars, so screenHeight can
            // exceed windowHeight, for example 2340 against 2210 when a 130-pixel navigation bar
            // is excluded from the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // 设备屏幕真实尺寸
                displayMetrics = new DisplayMetrics();
                windowService.getDefaultDisplay().getRealMetrics(displayMetrics);
            }
            deviceInfoMap.put("screenWidth", displayMetrics.widthPixels);
            deviceInfoMap.put("screenHeight", displayMetrics.heightPixels);

            // 应用窗口的宽度
            deviceInfoMap.put("windowWidth", systemDisplayMetrics.widthPixels);
            deviceInfoMap.put("windowHeight", systemDisplayMetrics.heightPixels);
            // 状态栏的高度
            int statusBarHeightId = systemResource.getIdentifier("status_bar_height", "dimen", "android");
            // The status bar height is resolved by name from the framework's dimen resources
            // rather than from a constant.
            deviceInfoMap.put("statusBarHeight", systemResource.getDimensionPixelSize(statusBarHeightId));
            // 系统语言
            deviceInfoMap.put("language", Locale.getDefault().getLanguage());

            // 应用版本号
            PackageManager packageManager = context.getPackageManager();
            String appVersionName;
            try {
                appVersionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A missing package entry leaves an empty version string instead of aborting the
                // whole description.
                appVersionName = "";
            }
            deviceInfoMap.put("version", appVersionName);
            deviceInfoMap.put("versionCode", ApkInstaller.getVersionCode(context));
            // 操作系统及版本
            deviceInfoMap.put("system", Build.VERSION.RELEASE);
            // 客户端平台
            deviceInfoMap.put("platform", "android");
            // 客户端基础库版本
            deviceInfoMap.put("SDKVersion", 1);

            // 获取OAID
            String OAID = ZSUtils.oaid;
            // 获取设备唯一标识码（IMEI）
            String IMEI = ZSUtils.getIMEI(context);
            // 获取Android ID
            String androidID = ZSUtils.getAndroidId(context);
            // Each identifier is added only when non-empty, so an unavailable one leaves its key
            // absent rather than present with an empty value; mac and ip are added
            // unconditionally.
            if (!TextUtils.isEmpty(OAID)) {
                deviceInfoMap.put("oaid", OAID);
            }
            if (!TextUtils.isEmpty(IMEI)) {
                deviceInfoMap.put("imei", IMEI);
            }
            if (!TextUtils.isEmpty(androidID)) {
                deviceInfoMap.put("androidId", androidID);
            }
            // mac地址
            deviceInfoMap.put("mac", ZSUtils.getMac(context));
            // IP地址
            deviceInfoMap.put("ip", ZSUtils.getIP(context));

            // 蓝牙的开启情况
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on hardware without Bluetooth, which is reported as
            // false.
            deviceInfoMap.put("bluetoothEnabled", adapter != null && adapter.isEnabled());

            // 位置信息的开启情况
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either provider being enabled is enough for locationEnabled to be true.
            deviceInfoMap.put("locationEnabled", gps || network);

            // Wifi的连接情况
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo for TYPE_WIFI returns null on devices without Wi-Fi, reported as not
            // connected.
            deviceInfoMap.put("wifiEnabled", networkInfo != null && networkInfo.isConnected());

            // Stored before returning, so getDeviceInfoJson builds the map only on its first call
            // while the string stays non-empty.
            deviceInfoJson = JSON.toJSONString(deviceInfoMap);
        }
        return deviceInfoJson;
    }

    /**
     * Writes the request into the UpdateConfig obtained from getInstance on the calling thread,
     * then validates and acts on the UI thread. The runnable reads every value back from that
     * config object, so all fields must be set before it is posted.
     */
    public void downloadUpdate(String updateApkName, String versionName, int versionCode, String versionInfo, String md5, String downloadUrl, boolean isForce) {
        // 初始化UpdateConfig
        final UpdateConfig update = UpdateConfig.getInstance(activity);
        // 设置更新文件名
        update.fileName = updateApkName + ".apk";
        // The ".apk" suffix was appended to fileName just above, which is what the later endsWith
        // check in the runnable tests for.
        update.versionName = versionName;
        // 已是最新版本时给出提示
        update.showLatestToast = true;
        // 设置版本号
        update.lastVersion = versionCode;
        // 设置版本更新日志
        update.note = versionInfo;
        // 设置版本md5
        update.md5 = md5;
        // 设置更新地址
        update.url = downloadUrl;
        // 设置通知栏图标
        update.notificationIcon = R.mipmap.ic_launcher;
        // 设置更新类
        UpdateManager updateManager = new UpdateManager();
        // The force flag travels on the UpdateManager attached to the config, not on the config
        // itself.
        updateManager.forceUpdate = isForce;
        update.updateManager = updateManager;
        // Dialog and Toast calls must run on the main thread, so validation and the chosen action
        // are posted there even when the script calls from another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 开始更新程序
                boolean isUpdate = true;
                // 判断设置的版本名称是否为空
                if (TextUtils.isEmpty(update.versionName)) {
                    // An empty versionName abandons the update with no message to the user.
                    isUpdate = false;
                // 判断设置的应用名称是否为空或者没有以.apk结尾
                } else if (TextUtils.isEmpty(update.fileName) || !update.fileName.endsWith(".apk")) {
                    isUpdate =  false;
                // Without mounted external storage there is no directory to save the update in.
                } else if (UpdateConfig.contextRef.get().getExternalCacheDir() == null) {
                    isUpdate = false;
                } else {
                    // 设置更新程序的保存目录
                    update.saveDir = UpdateConfig.contextRef.get().getExternalCacheDir().getPath();
                    // 判断需要通知栏图标
                    if (update.notificationIcon != -1) {
                        // 设置provider名称
                        ApkInstaller.authority = UpdateConfig.contextRef.get().getPackageName() + ".fileProvider";
                        // 设置默认的更新类
                        if (update.updateManager == null) {
                            // Fallback manager; on this path one was already assigned before the
                            // runnable was posted.
                            update.updateManager = new UpdateManager();
                        }
                    } else {
                        // A notification icon of -1 abandons the update; otherwise the
                        // FileProvider authority is built from the package name so the installer
                        // can share the saved APK.
                        isUpdate = false;
                    }
                }
                // 判断是否需要更新程序
                if (isUpdate) {
                    // 静默更新
                    boolean silent = update.lastVersion == Integer.MIN_VALUE;
                    // Integer.MIN_VALUE as versionCode selects silent mode, which starts
                    // AppDownloadService with no dialog; any other value is compared against the
                    // installed version code.
                    if (silent) {
                        // 开启静默更新服务
                        UpdateConfig.contextRef.get().startService(new Intent(UpdateConfig.contextRef.get(), AppDownloadService.class));
                    // 手动升级程序
                    } else if (update.lastVersion > ApkInstaller.getVersionCode(UpdateConfig.contextRef.get())) {
                        // 显示自定义的对话框
                        update.updateDialog = new UpdateDialog(UpdateConfig.contextRef.get());
                        // Reached when the offered version is newer, for example lastVersion 12
                        // against installed 10; with 10 or lower the latest-version Toast shows
                        // instead, because showLatestToast was set to true above.
                        update.updateDialog.show();
                    // 版本更新提示
                    } else if (update.showLatestToast) {
                        Toast toast = Toast.makeText(UpdateConfig.contextRef.get(), R.string.zs_latest_version, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });
    }

    /**
     * The platform is a key such as "wechat", not an Android package name.
     */
    public boolean isWeChatInstalled(String platform) {
        // Delegates to SdkHolder.wxManager; any other platform key, or a manager that has not been
        // set, yields false.
        if ("wechat".equals(platform)) {
            WxApi api = SdkHolder.wxManager;
            if (api != null) {
                return api.isInstalled();
            }
        }
        return false;
    }

    /**
     * One instance per banner id serves as both load listener and show listener, so every event
     * for a banner reports the same id.
     */
    public class BannerListener implements ZUBannerAd.ZUBannerAdLoadListener, ZUBannerAd.ZUBannerAdListener {
        public final int adId;

        public BannerListener(int adId) {
            this.adId = adId;
        }

        /**
         * If the id is still pending, the load success first tries to show the banner and then
         * drops the id, so one load request yields at most one automatic show; a hideBannerAd in
         * between removes the id and the load completes without showing. The load event is
         * reported in either case.
         */
        @Override
        public void onBannerAdLoadSuccess() {
            // 横幅广告开始加载
            if (bannerLoadingIds.contains(adId)) {
                // 加载完成后展示横幅广告
                ZUBannerAd bannerAd = bannerAds.get(adId);
                if (bannerAd != null) {
                    BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
                    // Set before any show attempt so the show or show-error result below is routed
                    // back through this listener with the same id.
                    bannerAdImpl.showListener = this;
                    BaseAd ad = bannerAdImpl.bannerAd;
                    // The inner ad's state picks the outcome: no inner ad reports show error -1,
                    // an inner ad whose loaded flag is false reports -400, and only a loaded one
                    // is displayed.
                    if (ad == null) {
                        bannerAdImpl.notifyShowError(-1, "\u8bf7\u5148\u52a0\u8f7d\u6a2a\u5e45\u5e7f\u544a");
                    } else if (!ad.loaded) {
                        bannerAdImpl.notifyShowError(-400, "\u6a2a\u5e45\u5e7f\u544a\u5df2\u88ab\u5c55\u793a");
                    } else {
                        // Display is posted to the banner's own activity UI thread because the
                        // callback may arrive on another thread.
                        bannerAdImpl.activity.runOnUiThread(new ShowBannerRunnable(bannerAdImpl));
                    }
                }
                // 移除加载中的id
                bannerLoadingIds.remove((Integer) adId);
            }
            // 横幅广告加载成功
            if (jsEvalEnabled) {
                // For adId 3 this produces the statement zsCall.onBannerAdLoad(3);.
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onBannerAdLoad(%d);",
                        adId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 横幅广告加载成功
            if (csCallEnabled) {
                // The int is boxed and dispatchCsCall converts it with toString, so callbacks
                // receive the string "3".
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onBannerAdLoad", adId);
            }
        }

        @Override
        public void onBannerAdLoadError(int errCode, String errMsg) {
            // 横幅广告加载失败
            if (jsEvalEnabled) {
                // Single quotes become underscores so the message cannot close the quoted
                // JavaScript string; "can't load" is sent as 'can_t load'.
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onBannerAdLoadError(%d, %d, '%s');",
                        adId, errCode, errMsg.replace("'", "_"));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 横幅广告加载失败
            if (csCallEnabled) {
                // The channel that receives event names gets the unaltered errMsg, because
                // JSONObject escapes it; the argument is the JSON text with id, errCode and
                // errMsg.
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("id", adId);
                    callObj.put("errCode", errCode);
                    callObj.put("errMsg", errMsg);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onBannerAdLoadError", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onBannerAdShow() {
            // 横幅广告展示
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onBannerAdShow(%d);",
                        adId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 横幅广告展示
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onBannerAdShow", adId);
            }
        }

        @Override
        public void onBannerAdShowError(int errCode, String errMsg) {
            // 横幅广告展示错误
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onBannerAdShowError(%d, %d, '%s');",
                        adId, errCode, errMsg.replace("'", "_"));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 横幅广告展示错误
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("id", adId);
                    callObj.put("errCode", errCode);
                    callObj.put("errMsg", errMsg);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onBannerAdShowError", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the slot from the script's geometry and refresh interval, creates the ad through
     * ZUSdk, and stores the ad and a fresh listener under the new id. The returned id is the
     * handle that every later banner call from script must pass.
     */
    public int createBannerAd(String adUnitId, int adIntervals, int left, int top, int width, int height) {
        logger.trace("adUnitId=%s, adIntervals=%d, left=%d, top=%d, width=%d, height=%d", adUnitId,
                adIntervals, left, top, width, height);
        bannerCount++;
        // 构建横幅广告配置类
        ZUAdSlot zaSlot = new ZUAdSlot.Builder()
                .setAdUnitId(adUnitId)
                .setIntervals(adIntervals)
                .setLeft(left)
                .setTop(top)
                .setWidth(width)
                .setHeight(height)
                .build();
        ZUBannerAd zaBannerAd = ZUSdk.createBannerAd(activity, zaSlot);
        // The listener is stored, not attached; loadBanner attaches it when the first load is
        // requested.
        BannerListener bannerListener = new BannerListener(bannerCount);
        bannerAds.put(bannerCount, zaBannerAd);
        bannerListeners.put(bannerCount, bannerListener);
        return bannerCount;
    }

    /**
     * An unknown id is ignored silently; the position change is posted to the ad's activity UI
     * thread.
     */
    public void setBannerLeft(int bannerId, int left) {
        ZUBannerAd bannerAd = bannerAds.get(bannerId);
        if (bannerAd == null) {
            return;
        }
        BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        bannerAdImpl.activity.runOnUiThread(new SetLeftRunnable(bannerAdImpl, left));
    }

    /**
     * Marks the id pending and attaches its listener before loading, so the success callback can
     * show the banner. An unknown id returns before anything is marked.
     */
    public void loadBanner(int bannerId) {
        ZUBannerAd bannerAd = bannerAds.get(bannerId);
        if (bannerAd == null) {
            return;
        }
        // ArrayList permits duplicates, and a load success removes only one occurrence, so two
        // calls before one success leave the id still pending.
        bannerLoadingIds.add(bannerId);
        BannerListener listener = bannerListeners.get(bannerId);
        BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        // Reattached on every call, so the listener stays the one created for this id.
        bannerAdImpl.loadListener = listener;
        // An empty adList means nothing has been prepared for this banner yet. The first load must
        // wait for SDK initialization, and is queued through onSdkLoadResult if it has not
        // finished. Later loads call checkAndLoad directly.
        if (bannerAdImpl.adList.size() == 0) {
            // SDK初始化完成后才能加载
            if (ZSSdk.isSdkLoadResult()) {
                // SDK initialization has already finished, so the first load is posted straight to
                // the UI thread.
                bannerAdImpl.activity.runOnUiThread(new LoadBannerRunnable(bannerAdImpl));
            } else {
                ZSSdk.onSdkLoadResult(new SdkLoadListener(bannerAdImpl));
            }
        } else {
            bannerAdImpl.checkAndLoad();
        }
    }

    /**
     * Same as setBannerLeft but for the vertical position; an unknown id is ignored.
     */
    public void setBannerTop(int bannerId, int top) {
        ZUBannerAd bannerAd = bannerAds.get(bannerId);
        if (bannerAd == null) {
            return;
        }
        BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        bannerAdImpl.activity.runOnUiThread(new SetTopRunnable(bannerAdImpl, top));
    }

    /**
     * Clears the pending mark before hiding so an in-flight load will not show the banner
     * afterwards. The hide is posted only when an inner ad exists; otherwise only the pending mark
     * changes.
     */
    public void hideBannerAd(int bannerId) {
        ZUBannerAd bannerAd = bannerAds.get(bannerId);
        if (bannerAd == null) {
            return;
        }
        bannerLoadingIds.remove((Integer) bannerId);
        BannerAdImpl bannerAdImpl = (BannerAdImpl) bannerAd;
        if (bannerAdImpl.bannerAd != null) {
            bannerAdImpl.activity.runOnUiThread(new HideBannerRunnable(bannerAdImpl));
        }
    }

    /**
     * Events identify the ad by its unit id string, quoted inside each JavaScript statement.
     */
    public class InterstitialListener implements ZUInterstitialAd.ZUInterstitialAdLoadListener, ZUInterstitialAd.ZUInterstitialAdListener {
        public final String adUnitId;

        public InterstitialListener(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void onInterstitialAdLoadSuccess() {
            // 插屏广告加载成功
            if (jsEvalEnabled) {
                // For ad unit abc this produces zsCall.onInterstitialAdLoad('abc');.
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onInterstitialAdLoad('%s');",
                        adUnitId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 插屏广告加载成功
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onInterstitialAdLoad", adUnitId);
            }
        }

        @Override
        public void onInterstitialAdLoadError(int errCode, String errMsg) {
            // 插屏广告加载失败
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onInterstitialAdLoadError('%s', %d, '%s');",
                        adUnitId, errCode, errMsg.replace("'", "_"));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 插屏广告加载失败
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("adUnitId", adUnitId);
                    callObj.put("errCode", errCode);
                    callObj.put("errMsg", errMsg);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onInterstitialAdLoadError", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInterstitialAdShow() {
            // 插屏广告展示
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onInterstitialAdShow('%s');",
                        adUnitId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 插屏广告展示
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onInterstitialAdShow", adUnitId);
            }
            // 获取插屏广告
            ZUInterstitialAd interstitialAd = interstitialAds.get(adUnitId);
            // After the show is reported, the next interstitial for this unit is requested with a
            // null listener; a unit absent from interstitialAds gets no new request.
            if (interstitialAd != null) {
                // 加载下一条插屏广告
                interstitialAd.load(null);
            }
        }

        @Override
        public void onInterstitialAdShowError(int errCode, String errMsg) {
            // 插屏广告展示错误
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onInterstitialAdShowError('%s', %d, '%s');",
                        adUnitId, errCode, errMsg.replace("'", "_"));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 插屏广告展示错误
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("adUnitId", adUnitId);
                    callObj.put("errCode", errCode);
                    callObj.put("errMsg", errMsg);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onInterstitialAdShowError", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onInterstitialAdClose() {
            // 插屏广告关闭
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onInterstitialAdClose('%s');",
                        adUnitId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 插屏广告关闭
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onInterstitialAdClose", adUnitId);
            }
        }
    }

    /**
     * shownAdPrice holds state between show and close for this ad unit. A close without a
     * preceding show reports the previous value, or 0.
     */
    public class RewardedVideoListener implements ZURewardedVideoAd.ZURewardedVideoAdLoadListener, ZURewardedVideoAd.ZURewardedVideoAdListener {
        /**
         * Both reporting channels identify the ad by this unit id.
         */
        public final String adUnitId;
        public int shownAdPrice = 0;

        public RewardedVideoListener(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public void onRewardedVideoAdLoadSuccess() {
            // 激励视频广告加载成功
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onRewardedVideoAdLoad('%s');",
                        adUnitId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 激励视频广告加载成功
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onRewardedVideoAdLoad", adUnitId);
            }
        }

        @Override
        public void onRewardedVideoAdLoadError(int errCode, String errMsg) {
            // 激励视频广告加载失败
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onRewardedVideoAdLoadError('%s', %d, '%s');",
                        adUnitId, errCode, errMsg.replace("'", "_"));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 激励视频广告加载失败
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("adUnitId", adUnitId);
                    callObj.put("errCode", errCode);
                    callObj.put("errMsg", errMsg);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onRewardedVideoAdLoadError", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRewardedVideoAdShow() {
            // 激励视频广告展示
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onRewardedVideoAdShow('%s');",
                        adUnitId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 激励视频广告展示
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onRewardedVideoAdShow", adUnitId);
            }
            // 获取激励视频广告
            ZURewardedVideoAd rewardedAd = rewardedVideoAds.get(adUnitId);
            if (rewardedAd != null) {
                // The shown ad's priority is read from the current inner ad before the next load
                // is requested; when there is no inner ad, 0 is recorded.
                RewardedVideoAd rewardedVideoAd = (RewardedVideoAd) rewardedAd;
                // 记录激励视频的价格(优先级)
                shownAdPrice = rewardedVideoAd.ad != null ? rewardedVideoAd.ad.getPriority() : 0;
                // 加载下一条激励视频广告
                rewardedAd.load(null);
            }
        }

        @Override
        public void onRewardedVideoAdShowError(int errCode, String errMsg) {
            // 激励视频广告展示错误
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onRewardedVideoAdShowError('%s', %d, '%s');",
                        adUnitId, errCode, errMsg.replace("'", "_"));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 激励视频广告展示错误
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("adUnitId", adUnitId);
                    callObj.put("errCode", errCode);
                    callObj.put("errMsg", errMsg);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onRewardedVideoAdShowError", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onRewardedVideoAdClick() {
            // 激励视频广告点击
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onRewardedVideoAdClick('%s');",
                        adUnitId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 激励视频广告点击
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onRewardedVideoAdClick", adUnitId);
            }
        }

        @Override
        public void onRewardedVideoAdClose(boolean verify) {
            // 激励视频广告关闭
            if (jsEvalEnabled) {
                // Integer division drops the remainder: a recorded 250 is sent as 2 and 99 as 0.
                // verify is printed as true or false. The JSON sent to the other channel carries
                // only adUnitId and verify, without the price.
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onRewardedVideoAdClose('%s', %b, %d);",
                        adUnitId, verify, shownAdPrice / 100);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 激励视频广告关闭
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("adUnitId", adUnitId);
                    callObj.put("verify", verify);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onRewardedVideoAdClose", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirrors BannerListener for native ads, using nativeLoadingIds, the NativeAd inner ad and
     * ShowTask.
     */
    public class NativeListener implements ZUNativeAd.ZUNativeAdLoadListener, ZUNativeAd.ZUNativeAdListener {
        public final int adId;

        public NativeListener(int adId) {
            this.adId = adId;
        }

        @Override
        public void onNativeAdLoadSuccess() {
            // 原生广告加载成功
            if (nativeLoadingIds.contains(adId)) {
                // 加载完成后展示原生广告
                ZUNativeAd nativeAd = nativeAds.get(adId);
                // As with banners, an id that is still pending is shown once and then removed; no
                // inner ad reports -1, a false loaded flag reports -400, and a loaded ad is
                // displayed on the UI thread.
                if (nativeAd != null) {
                    NativeAd nativeAdImpl = (NativeAd) nativeAd;
                    nativeAdImpl.showListener = this;
                    BaseAd ad = nativeAdImpl.ad;
                    if (ad == null) {
                        nativeAdImpl.notifyShowError(-1, "\u8bf7\u5148\u52a0\u8f7d\u4fe1\u606f\u6d41\u5e7f\u544a");
                    } else if (!ad.loaded) {
                        nativeAdImpl.notifyShowError(-400, "\u4fe1\u606f\u6d41\u5e7f\u544a\u5df2\u88ab\u5c55\u793a");
                    } else {
                        nativeAdImpl.activity.runOnUiThread(new ShowTask(nativeAdImpl));
                    }
                }
                // 移除加载中的id
                nativeLoadingIds.remove((Integer) adId);
            }
            // 原生广告加载成功
            if (jsEvalEnabled) {
                // Native ids are formatted as bare numbers, for example zsCall.onNativeAdLoad(2);.
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onNativeAdLoad(%d);",
                        adId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 原生广告加载成功
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onNativeAdLoad", adId);
            }
        }

        @Override
        public void onNativeAdLoadError(int errCode, String errMsg) {
            // 原生广告加载失败
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onNativeAdLoadError(%d, %d, '%s');",
                        adId, errCode, errMsg.replace("'", "_"));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 原生广告加载失败
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("id", adId);
                    callObj.put("errCode", errCode);
                    callObj.put("errMsg", errMsg);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onNativeAdLoadError", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onNativeAdShow() {
            // 原生广告展示
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onNativeAdShow(%d);",
                        adId);
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 原生广告展示
            if (csCallEnabled) {
                JsAdBridge.dispatchCsCall(JsAdBridge.this, "onNativeAdShow", adId);
            }
        }

        @Override
        public void onNativeAdShowError(int errCode, String errMsg) {
            // 原生广告展示错误
            if (jsEvalEnabled) {
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onNativeAdShowError(%d, %d, '%s');",
                        adId, errCode, errMsg.replace("'", "_"));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 原生广告展示错误
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("id", adId);
                    callObj.put("errCode", errCode);
                    callObj.put("errMsg", errMsg);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onNativeAdShowError", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same as createBannerAd but without a refresh interval and without logging; the id comes from
     * nativeCount.
     */
    public int createNativeAd(String adUnitId, int left, int top, int width, int height) {
        nativeCount++;
        // 构建信息流广告配置类
        ZUAdSlot zaSlot = new ZUAdSlot.Builder()
                .setAdUnitId(adUnitId)
                .setLeft(left)
                .setTop(top)
                .setWidth(width)
                .setHeight(height)
                .build();
        ZUNativeAd zaNativeAd = ZUSdk.createNativeAd(activity, zaSlot);
        nativeAds.put(nativeCount, zaNativeAd);
        // 回调接口
        NativeListener nativeListener = new NativeListener(nativeCount);
        nativeListeners.put(nativeCount, nativeListener);
        return nativeCount;
    }

    /**
     * An unknown id is ignored; the change is posted to the ad's activity UI thread.
     */
    public void setNativeAdLeft(int nativeId, int left) {
        ZUNativeAd nativeAd = nativeAds.get(nativeId);
        if (nativeAd == null) {
            return;
        }
        NativeAd nativeAdImpl = (NativeAd) nativeAd;
        nativeAdImpl.activity.runOnUiThread(new SetLeftTask(nativeAdImpl, left));
    }

    /**
     * Vertical counterpart of setNativeAdLeft, with the same silent return for unknown ids.
     */
    public void setNativeAdTop(int nativeId, int top) {
        ZUNativeAd nativeAd = nativeAds.get(nativeId);
        if (nativeAd == null) {
            return;
        }
        NativeAd nativeAdImpl = (NativeAd) nativeAd;
        nativeAdImpl.activity.runOnUiThread(new SetTopTask(nativeAdImpl, top));
    }

    /**
     * Unlike loadBanner, the load is passed straight to the ad with its listener, without waiting
     * for SDK initialization.
     */
    public void loadNative(int nativeId) {
        ZUNativeAd nativeAd = nativeAds.get(nativeId);
        if (nativeAd == null) {
            return;
        }
        // Marked pending before the load starts so a quick success still finds the id and shows
        // the ad.
        nativeLoadingIds.add(nativeId);
        NativeListener listener = nativeListeners.get(nativeId);
        nativeAd.load(listener);
    }

    /**
     * Reports a security session result under the type name given at construction.
     */
    public class DeviceSessionListener implements SecurityCallback {
        public String sessionType;

        public DeviceSessionListener(String sessionType) {
            this.sessionType = sessionType;
        }

        @Override
        public void onResult(int code, String device) {
            if (jsEvalEnabled) {
                // The session text is Base64-encoded without line breaks before it is quoted, so
                // quotes or newlines in it cannot break the statement; "ab" would be sent as
                // 'YWI='.
                String evalString = String.format(Locale.getDefault(),
                        "zsCall.onDeviceSession('%s', %d, '%s');",
                        sessionType, code, Base64.encodeToString(device.getBytes(), Base64.NO_WRAP));
                JsAdBridge.evalJs(JsAdBridge.this, evalString);
            }
            // 设备会话回调
            if (csCallEnabled) {
                JSONObject callObj = new JSONObject();
                try {
                    callObj.put("type", sessionType);
                    callObj.put("code", code);
                    // The channel that receives event names gets the raw session text, escaped by
                    // JSONObject.
                    callObj.put("session", device);
                    JsAdBridge.dispatchCsCall(JsAdBridge.this, "onDeviceSession", callObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Delivers one statement to every registered JavaScript callback in list order; nothing is
     * sent when the list is empty.
     */
    public static void evalJs(JsAdBridge bridge, String evalString) {
        for (JSEvalCallback callback : bridge.jsEvalCallbacks) {
            callback.onCallJS(evalString);
        }
    }

    /**
     * Converts the argument with toString, so boxed ids arrive as digits and JSON payloads as
     * their text, then passes the name and text to every registered callback.
     */
    public static void dispatchCsCall(JsAdBridge bridge, String eventName, Object arg) {
        for (CSEvalCallback callback : bridge.csEvalCallbacks) {
            callback.onCallCS(eventName, arg.toString());
        }
    }
}
