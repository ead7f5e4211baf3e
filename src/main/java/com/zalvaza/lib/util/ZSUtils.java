package com.zalvaza.lib.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalvaza.sdk.util.SharedPrefsCache;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.UUID;

/**
 * Device helpers: the ids the reports and the bridge send, and pixel conversions for the ad views.
 */
public class ZSUtils {

    // Set by OaidListener once the OAID lookup answers with a usable id.
    public static String oaid;

    // While set (ThirdSDK.hookMacAddress, before consent), the MAC address is not read.
    public static boolean macHooked = false;

    /**
     * Returns an empty string when the id is null or cannot be read, so the result is never null.
     */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getMac(Context context) {
        // Checked first, so the Wi-Fi service is not touched at all while the flag is set.
        if (macHooked) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the first non-loopback 4-byte (IPv4) address in interface order, or an empty string
     * when there is none or on error.
     */
    public static String getIP(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A new random id; the caller keeps it.
     */
    public static String createDeviceId(Context context) {
        return UUID.randomUUID().toString();
    }

    /**
     * The id of this install, made once and kept in the preferences.
     */
    public static String getClientUuid(Context context) {
        // An empty stored value counts as missing: a new id is made and stored, and later calls
        // return the stored one.
        String uuid = (String) SharedPrefsCache.getInstance(context).get("zs_client_uuid", "");
        if (uuid.isEmpty()) {
            uuid = createDeviceId(context);
            SharedPrefsCache.getInstance(context).put("zs_client_uuid", uuid);
        }
        return uuid;
    }

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        try {
            // Each byte is masked to 0..255 and always gives two digits; for example, 0x0a gives
            // "0a".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields an empty string instead of throwing.
            return "";
        }
    }

    public static int pxToDp(Context context, float px) {
        // Rounds to the nearest dp. At density 2.0, 30 px gives 15 and 31 px gives 16.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
