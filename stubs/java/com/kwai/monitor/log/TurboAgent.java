// Stand-in for the Kuaishou Turbo report SDK: records and prints each call it is given.
package com.kwai.monitor.log;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    public static final List<String> calls = new ArrayList<>();

    /**
     * Each call only goes into the static list and is printed; unlike the Kuaishou SDK, nothing is
     * reported to a server.
     */
    private static void record(String call) {
        calls.add(call);
        System.out.println("TurboAgent." + call);
    }

    public static void init(Context context, String appId, String appName, String channel, boolean debug) {
        record("init " + appId + " " + appName + " " + channel + " " + debug);
    }

    public static void onAppActive() {
        record("onAppActive");
    }

    public static void onRegister() {
        record("onRegister");
    }

    public static void onPay(int price) {
        record("onPay " + price);
    }

    public static void onNextDayStay() {
        record("onNextDayStay");
    }

    public static void onWeekStay() {
        record("onWeekStay");
    }

    public static void onPageResume(Activity activity) {
        record("onPageResume " + activity.getClass().getSimpleName());
    }

    public static void onPagePause(Activity activity) {
        record("onPagePause " + activity.getClass().getSimpleName());
    }
}
