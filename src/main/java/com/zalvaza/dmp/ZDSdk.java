/*
 * Static facade over one shared DmpManagerImpl. initSdk stores the context and config on it and
 * creates its EventTracker. Most event methods forward straight to the manager. The lifecycle
 * hooks and weekStayEvent check manager.initialized and the TurboFlags or AppLogFlags switches
 * before calling the TurboAgent or AppLog SDKs. initSdk itself never sets initialized, so those
 * gated paths wait on the manager to set it. A week-stay event raised before that point is queued
 * as a JSON object in manager.pendingEvents instead of being sent.
 */
package com.zalvaza.dmp;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.kwai.monitor.log.TurboAgent;
import com.zalvaza.sdk.manager.DmpManagerImpl;
import com.zalvaza.sdk.platform.AppLogFlags;
import com.zalvaza.sdk.platform.TurboFlags;
import com.zalvaza.sdk.log.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class ZDSdk {

    /**
     * The single manager behind every static method. All state lives here, so initSdk has to run
     * before any method reaches manager.tracker or manager.config.
     */
    public static final DmpManagerImpl manager = new DmpManagerImpl();

    /**
     * 初始化SDK
     */
    public static void initSdk(Context context, ZDConfig config) {
        DmpManagerImpl manager = ZDSdk.manager;
        manager.context = context;
        manager.config = config;
        // The tracker's second argument is true only when the app id is exactly "1". A null app id
        // gives false, because equals is called on the literal.
        manager.tracker = new EventTracker(config.isDebug(), "1".equals(config.getAppId()));
    }

    public static void onResume(Activity activity) {
        // Before initialization, resume and pause calls are dropped silently rather than queued as
        // weekStayEvent does.
        if (manager.initialized) {
            if (TurboFlags.enabled) {
                TurboAgent.onPageResume(activity);
            }
            if (AppLogFlags.enabled) {
                AppLog.onResume(activity);
            }
        }
    }

    public static void onPause(Activity activity) {
        if (manager.initialized) {
            if (TurboFlags.enabled) {
                TurboAgent.onPagePause(activity);
            }
            if (AppLogFlags.enabled) {
                AppLog.onPause(activity);
            }
        }
    }

    /**
     * 激活事件
     */
    public static void activeEvent() {
        manager.activeEvent();
    }

    /**
     * 支付
     * @param pay_commodities_id 商品ID
     * @param pay_commodities_type 商品type
     * @param pay_commodities_name 商品名称
     * @param pay_count 商品数量
     * @param pay_currency 货币单位、币种
     * @param pay_channel 支付渠道
     * @param isSuccess 是否成功
     * @param pay_price 实付金额
     * @param isFirstPay 是否首次支付
     */
    public static void payEvent(String  pay_commodities_id,String pay_commodities_type,
        String pay_commodities_name, int pay_count, String pay_currency, String pay_channel, boolean isSuccess, int pay_price, boolean isFirstPay) {
        manager.payEvent(pay_commodities_id,pay_commodities_type,pay_commodities_name, pay_count,pay_currency, pay_channel, isSuccess, pay_price, isFirstPay);
    }

    /**
     * 次日留存事件
     */
    public static void nextDayStayEvent() {
        manager.nextDayStayEvent();
    }

    /**
     * 周留存事件
     */
    public static void weekStayEvent() {
        DmpManagerImpl manager = ZDSdk.manager;
        if (manager.initialized) {
            // Both branches log through manager.tracker, which initSdk creates.
            manager.tracker.log("weekStayEvent");
            if (TurboFlags.enabled) {
                TurboAgent.onWeekStay();
            }
        } else {
            // 未初始化时先缓存事件
            manager.tracker.log("SDK is init, weekStayEvent after run");
            // The queued entry carries only a "type" key naming the event, since weekStayEvent
            // takes no arguments.
            JSONObject event = new JSONObject();
            try {
                event.put("type", "weekStayEvent");
                manager.pendingEvents.add(event);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册
     * @param register_account_type 账号注册类型
     * @param register_account_id 账号
     * @param isSuccess 是否成功
     */
    public static void registerEvent(String register_account_type, String register_account_id, boolean isSuccess) {
        manager.registerEvent(register_account_type,register_account_id,isSuccess);
    }

    /**
     * 登录
     * @param register_account_id 账号
     * @param register_account_type 账号类型
     * @param isSuccess 是否成功
     */
    public static void loginEvent(String register_account_id, String register_account_type, boolean isSuccess) {
        manager.loginEvent(register_account_id, register_account_type, isSuccess);
    }

    /**
     * 自定义事件
     * @param name 事件名
     * @param args 事件参数
     */
    public static void customEvent(String name, JSONObject args) {
        manager.customEvent(name, args);
    }
}
