/*
 * Static helpers shared across the SDK, built around a thread pool that is created once when the
 * class loads and sized from the processor count.
 */
package com.zalvaza.sdk.utils;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AppUtils {

    // 作为全局的context
    public static Context appContext;
    // 线程池大小
    public static final int minPoolSize, maxPoolSize;
    public static ThreadPoolExecutor threadPool;

    static {
        // Example: 8 processors give 9 core threads and a maximum of 17; idle threads above the
        // core count end after 1 second.
        int coreNum = Runtime.getRuntime().availableProcessors();
        minPoolSize = coreNum + 1;
        maxPoolSize = coreNum * 2 + 1;
        LinkedBlockingDeque queue = new LinkedBlockingDeque();
        threadPool = new ThreadPoolExecutor(minPoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, queue);
    }

    public static int parseIntOrDefault(String data, int defVal) {
        try {
            // null, empty, non-numeric and out-of-int-range text all return defVal, so "12a" and
            // "2147483648" both give defVal.
            if (data != null && data.length() > 0) {
                return Integer.parseInt(data);
            }
        } catch (Exception e) {
        }
        return defVal;
    }


    public static boolean isSpecialCode(int errCode) {
        return errCode == 36 ||
                errCode == 46;
    }

    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as non-empty.
        boolean isEmpty = value == null || value.length() <= 0;
        return isEmpty;
    }
}
