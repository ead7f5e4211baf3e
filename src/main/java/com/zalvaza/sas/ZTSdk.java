/*
 * Reports app activity in two ways. initSdk stores the config in the shared static state and turns
 * on TCAgent analytics only when an app id and channel are both present. After that, onEvent,
 * onPageStart and onPageEnd forward to TCAgent. onCustomEvent builds a signed parameter map from
 * the event fields and any device properties that changed, then sends it through HttpClient with a
 * ConfigCallback over the same state. onCustomEvent reads the app name from the stored config, so
 * it expects initSdk to have run first.
 */
package com.zalvaza.sas;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tendcloud.tenddata.TCAgent;
import com.zalvaza.lib.util.ZSUtils;
import com.zalvaza.sdk.config2.ConfigCallback;
import com.zalvaza.sdk.config2.ConfigData;
import com.zalvaza.sdk.flags.Flags;
import com.zalvaza.sdk.http.HttpClient;
import com.zalvaza.sdk.http.HttpRequest;
import com.zalvaza.sdk.util.SharedPrefsCache;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ZTSdk {
    /**
     * Shared across all calls: initSdk sets the config here, and onCustomEvent records the last
     * reported brand, model, system, battery and network state here. Those values decide which
     * device fields the next report includes.
     */
    public static final ConfigData state = new ConfigData();

    public static void initSdk(Application app, ZTConfig config) {
        state.config = config;
        // getTdAppId() is dereferenced without a check, so a config built without setTdAppId throws
        // here.
        String tdAppId = config.getTdAppId().value;
        String channel = config.getChannel();
        // Analytics stay off unless both the app id and channel are non-empty; the onEvent and
        // page methods then do nothing.
        if (!TextUtils.isEmpty(tdAppId) && !TextUtils.isEmpty(channel)) {
            TCAgent.init(app, tdAppId, channel);
            // Flags.enabled is set only here, so the TCAgent forwarding methods stay inert until
            // an init with both values succeeds.
            Flags.enabled = true;
        }
    }

    public static void onCustomEvent(Context context, String uid, String module, String type, String value, String des) {
        ConfigData data = state;
        HashMap<String, String> map = new HashMap<>();
        // uid and module are required. Without them nothing is sent and no cached device value is
        // read or updated.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(module)) {
            return;
        }
        map.put("app", data.config.getAppName());
        map.put("uid", uid);
        map.put("module", module);
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        if (!TextUtils.isEmpty(value)) {
            map.put("value", value);
        }
        if (!TextUtils.isEmpty(des)) {
            map.put("des", des);
        }
        // Client time is in milliseconds since the epoch, and it is part of the signed string.
        map.put("clientTime", String.valueOf(new Date().getTime()));
        // Only device properties that changed since the last report are sent
        HashMap<String, String> device = new HashMap<>();
        // Brand, model and system are also persisted in SharedPrefsCache under uid plus the field
        // name, for example "42brand" for uid "42". An empty in-memory value is reloaded from
        // there, so after a restart an unchanged device does not resend them.
        if (TextUtils.isEmpty(data.brand)) {
            data.brand = (String) SharedPrefsCache.getInstance(context).get(uid + "brand", "");
        }
        if (!Build.BRAND.equals(data.brand)) {
            device.put("brand", data.brand = Build.BRAND);
            SharedPrefsCache.getInstance(context).put(uid + "brand", data.brand);
        }
        if (TextUtils.isEmpty(data.model)) {
            data.model = (String) SharedPrefsCache.getInstance(context).get(uid + "model", "");
        }
        if (!Build.MODEL.equals(data.model)) {
            device.put("model", data.model = Build.MODEL);
            SharedPrefsCache.getInstance(context).put(uid + "model", data.model);
        }
        if (TextUtils.isEmpty(data.system)) {
            data.system = (String) SharedPrefsCache.getInstance(context).get(uid + "system", "");
        }
        if (!Build.VERSION.RELEASE.equals(data.system)) {
            device.put("system", data.system = Build.VERSION.RELEASE);
            SharedPrefsCache.getInstance(context).put(uid + "system", data.system);
        }
        // Battery capacity is read only on API 21 and above. It is tracked in memory only, not
        // persisted per uid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int battery = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (data.battery != battery) {
                data.battery = battery;
                device.put("battery", String.valueOf(battery));
            }
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo;
        String netState;
        // The state is "none" unless there is an active, available network. It is "wifi" if wifi
        // is connected or connecting. Otherwise it comes from the telephony network type.
        if (connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null
                && activeNetworkInfo.isAvailable()) {
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state;
            if (wifiInfo != null && (state = wifiInfo.getState()) != null
                    && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                netState = "wifi";
            } else {
                // Grouping example: HSPA gives "3g" and LTE gives "4g". Any type not listed falls
                // to "unknown".
                switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netState = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netState = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netState = "4g";
                        break;
                    default:
                        netState = "unknown";
                        break;
                }
            }
        } else {
            netState = "none";
        }
        // Like the other device fields, netState is sent only when it differs from the last value
        // held in state.
        if (!data.netState.equals(netState)) {
            data.netState = netState;
            device.put("netState", netState);
        }
        // The device map is embedded as a JSON string. When nothing changed it is "{}", which is
        // still signed and sent.
        map.put("device", JSON.toJSONString(device));
        // The signing string sorts entries by key, skips null or empty values and joins them as
        // key=value&, then appends the key entry. For example, app=a, module=m, uid=u gives
        // "app=a&module=m&uid=u&key=…". The hash is added as "sign" only afterwards, so it never
        // signs itself.
        TreeMap<String, String> treeMap = new TreeMap<>(map);
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                stringBuffer.append(entry.getKey());
                stringBuffer.append("=");
                stringBuffer.append(entry.getValue());
                stringBuffer.append("&");
            }
        }
        stringBuffer.append("key=" + "SIGN_KEY_PLACEHOLDER");
        map.put("sign", ZSUtils.hash(stringBuffer.toString()));
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();

        // The request parameters are the signed map plus "sign". No headers are added.
        params.putAll(map);

        HttpRequest request = new HttpRequest();
        request.url = "https://stats.example/action/";
        request.headers = headers;
        request.params = params;
        // ConfigCallback receives the shared state, so the response handling works on the same
        // ConfigData this method updated.
        request.method = 0;
        request.retryCount = 3;
        HttpClient.getInstance().send(context, request, new ConfigCallback(data));
    }

    public static void onEvent(Context context, String event, HashMap<String, Object> map) {
        if (Flags.enabled) {
            // The second argument is passed as null, and the caller's map goes through as the
            // event parameters.
            TCAgent.onEvent(context, event, null, map);
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (Flags.enabled) {
            TCAgent.onPageEnd(context, pageName);
        }
    }

    public static void onPageStart(Context context, String pageName) {
        if (Flags.enabled) {
            // Use the same pageName as the matching onPageEnd call.
            TCAgent.onPageStart(context, pageName);
        }
    }
}
