/*
 * Each public event method builds its fields with params, then asks queued whether to hold the
 * event. Once initialized, the method sends it to the Kuaishou TurboAgent and the ByteDance
 * AppLog, each gated by its static flag in TurboFlags or AppLogFlags. activeEvent is the one place
 * that starts those SDKs and flips initialized. It then replays the queue through the same public
 * methods, so most queued events go out as a live call would. The flags are static and shared by
 * every instance, while initialized and pendingEvents belong to one instance.
 */
package com.zalvaza.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.TurboAgent;
import com.zalvaza.dmp.ZDConfig;
import com.zalvaza.dmp.ZDSdk;
import com.zalvaza.sdk.log.EventTracker;
import com.zalvaza.sdk.platform.AppLogFlags;
import com.zalvaza.sdk.platform.TurboFlags;
import com.zalvaza.sdk.report.ReportConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sends the DMP events to the report SDKs named in the config's ReportConfig. The SDKs are started
 * by the first activeEvent; each event before it is queued in pendingEvents and sent then.
 */
public class DmpManagerImpl implements DmpManager {

    public Context context;
    /**
     * Read only in activeEvent, for the report ids, the channel and the debug flag.
     */
    public ZDConfig config;
    public EventTracker tracker;
    /**
     * Turns true on the first activeEvent and stays true; from then on queued lets events through
     * to sending.
     */
    public boolean initialized;
    /**
     * Each entry holds an event's fields plus a "type" key naming the call to replay; the list is
     * emptied at the end of activeEvent.
     */
    public final ArrayList<JSONObject> pendingEvents = new ArrayList<>();

    public void activeEvent() {
        if (!initialized) {
            // 激活时启动上报 SDK：快手需 turboAppId，巨量引擎需 oceanEngineId
            ReportConfig reportConfig = config.getReportConfig();
            // An empty or null id skips that SDK and leaves its flag false, so later events are
            // only logged for it.
            if (!TextUtils.isEmpty(reportConfig.turboAppId)) {
                TurboAgent.init(context, reportConfig.turboAppId, reportConfig.turboAppName, config.getChannel(), config.isDebug());
                TurboFlags.enabled = true;
            }
            if (!TextUtils.isEmpty(reportConfig.oceanEngineId)) {
                AppLog.init(context, reportConfig.oceanEngineId, config.getChannel());
                AppLogFlags.enabled = true;
            }
            // Set even when neither SDK starts, and before the replay below, so the replayed calls
            // pass through queued instead of appending to pendingEvents while the loop iterates
            // it.
            initialized = true;
        }
        tracker.log("activeEvent");
        // Runs on every activeEvent, not only the first.
        if (TurboFlags.enabled) {
            TurboAgent.onAppActive();
        }
        // 发送初始化前缓存的事件
        for (JSONObject event : pendingEvents) {
            // A type not listed here is dropped when the list is cleared.
            switch (event.optString("type")) {
                case "weekStayEvent":
                    // Replayed through ZDSdk rather than through a method of this class.
                    ZDSdk.weekStayEvent();
                    break;
                case "nextDayStayEvent":
                    nextDayStayEvent();
                    break;
                case "registerEvent":
                    // Strings that were null were left out by params, so optString gives "" for
                    // them here, and a missing boolean reads as false.
                    registerEvent(event.optString("register_account_type"), event.optString("register_account_id"), event.optBoolean("isSuccess"));
                    break;
                case "loginEvent":
                    // Argument order follows loginEvent's signature, id before type, the reverse
                    // of registerEvent.
                    loginEvent(event.optString("register_account_id"), event.optString("register_account_type"), event.optBoolean("isSuccess"));
                    break;
                case "payEvent":
                    payEvent(event.optString("pay_commodities_id"), event.optString("pay_commodities_type"), event.optString("pay_commodities_name"),
                            event.optInt("pay_count"), event.optString("pay_currency"), event.optString("pay_channel"),
                            event.optBoolean("isSuccess"), event.optInt("pay_price"), event.optBoolean("isFirstPay"));
                    break;
                case "customEvent":
                    // Null args were left out of the stored fields, so optJSONObject hands back
                    // null here.
                    customEvent(event.optString("name"), event.optJSONObject("args"));
                    break;
            }
        }
        pendingEvents.clear();
    }

    public void payEvent(String pay_commodities_id, String pay_commodities_type, String pay_commodities_name, int pay_count,
                         String pay_currency, String pay_channel, boolean isSuccess, int pay_price, boolean isFirstPay) {
        JSONObject params = params("pay_commodities_id", pay_commodities_id, "pay_commodities_type", pay_commodities_type,
                "pay_commodities_name", pay_commodities_name, "pay_count", pay_count, "pay_currency", pay_currency,
                "pay_channel", pay_channel, "isSuccess", isSuccess, "pay_price", pay_price, "isFirstPay", isFirstPay);
        // The fields are built first so the queued copy holds the same values a live send would
        // use.
        if (queued("payEvent", params)) {
            return;
        }
        // Kuaishou hears only successful payments, and only the price; AppLog gets every attempt
        // as "purchase", with isSuccess among the fields.
        if (TurboFlags.enabled && isSuccess) {
            TurboAgent.onPay(pay_price);
        }
        if (AppLogFlags.enabled) {
            AppLog.onEventV3("purchase", params);
        }
    }

    public void nextDayStayEvent() {
        // Carries no fields; only its type is queued.
        if (queued("nextDayStayEvent", params())) {
            return;
        }
        if (TurboFlags.enabled) {
            TurboAgent.onNextDayStay();
        }
    }

    public void registerEvent(String register_account_type, String register_account_id, boolean isSuccess) {
        JSONObject params = params("register_account_type", register_account_type,
                "register_account_id", register_account_id, "isSuccess", isSuccess);
        if (queued("registerEvent", params)) {
            return;
        }
        // As with payments, only a successful register reaches Kuaishou, while AppLog gets every
        // attempt.
        if (TurboFlags.enabled && isSuccess) {
            TurboAgent.onRegister();
        }
        if (AppLogFlags.enabled) {
            AppLog.onEventV3("register", params);
        }
    }

    public void loginEvent(String register_account_id, String register_account_type, boolean isSuccess) {
        JSONObject params = params("register_account_id", register_account_id,
                "register_account_type", register_account_type, "isSuccess", isSuccess);
        if (queued("loginEvent", params)) {
            return;
        }
        // Logins go to AppLog only.
        if (AppLogFlags.enabled) {
            AppLog.onEventV3("login", params);
        }
    }

    public void customEvent(String name, JSONObject args) {
        if (queued("customEvent", params("name", name, "args", args))) {
            return;
        }
        if (AppLogFlags.enabled) {
            // The game's name becomes the AppLog event name, and args is sent as given rather than
            // the params object.
            AppLog.onEventV3(name, args);
        }
    }

    /**
     * Before initialization the event is queued with its type in pendingEvents and true is
     * returned; after it the event is only logged, for the caller to send.
     */
    private boolean queued(String type, JSONObject event) {
        // After initialization nothing is queued, so calls replayed from activeEvent fall through
        // to sending.
        if (initialized) {
            tracker.log(type);
            return false;
        }
        tracker.log("SDK is not init, " + type + " after run");
        try {
            // The type key is added to the object the caller built; that caller then returns
            // without sending, and a replay builds fresh params without the key.
            event.put("type", type);
            pendingEvents.add(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * keyValues alternates key and value, and a null value drops its key; for example,
     * params("name", "x", "args", null) gives {"name":"x"}.
     */
    private static JSONObject params(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                map.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return new JSONObject(map);
    }
}
