/*
 * Caches device and app facts in static fields: ids from settings and telephony, the Wi-Fi MAC,
 * the app's version code, version name and package name, and the display metrics with screen size
 * and density. init stores the context, fills each cache and logs the values. Each getter reads on
 * first use and then returns the cached value. The id, MAC and version readers catch any exception
 * and return a fallback instead. init must run first, since every reader uses the stored context.
 */
package com.galmetra.ohcalendar.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.galmetra.ohcalendar.AppLog;

public class DeviceInfo {

    /**
     * null and -1 mark a value not yet read; a reader that returns the same marker leaves the
     * value unread, so the next getter call tries again.
     */
    private static String androidId = null;
    private static String imei = null;
    private static String imsi = null;
    private static String versionName = null;
    private static int versionCode = -1;
    private static DisplayMetrics displayMetrics = null;
    private static int screenHeight = -1;
    private static int screenWidth = -1;
    private static float density = -1f;
    private static String packageName = null;
    private static String macAddress = null;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
        // These calls run only to fill the caches; their return values are dropped, and the log
        // below reads the fields they fill.
        getAndroidId();
        getMacAddress();
        getImei();
        getImsi();
        getVersionCode();
        getVersionName();
        getDisplayMetrics();
        getScreenHeight();
        getScreenWidth();
        getDensity();
        getPackageName();
        AppLog.log(
                "ANDROID_ID:" + androidId
                        + "\nMAC_ADDR:" + macAddress
                        + "\nIMEI:" + imei
                        + "\nIMSI:" + imsi
                        + "\nSCREEN:" + screenHeight + "*" + screenWidth + "*" + density
                        + "\nV_CODE:" + versionCode
                        + "\nV_NAME:" + versionName
                        + "\nPACKAGE:" + packageName
        );
    }

    public static String getAndroidId() {
        if (androidId == null) {
            androidId = readAndroidId(appContext);
        }
        return androidId;
    }

    public static String getMacAddress() {
        if (macAddress == null) {
            macAddress = readMacAddress(appContext);
        }
        return macAddress;
    }

    private static String readMacAddress(Context context) {
        String result = "00:00:00:00:00:00";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            result = info.getMacAddress();
            // A null address from the platform is replaced by the placeholder, so the cached MAC
            // is never null.
            result = result == null ? "00:00:00:00:00:00" : result;
        } catch (Exception e) {
        }
        return result;
    }

    public static String getImei() {
        if (imei == null) {
            imei = readImei(appContext);
        }
        return imei;
    }

    private static String readAndroidId(Context context) {
        // This fallback is used only if the lookup throws; a null returned by the lookup is kept,
        // and because null is the unread marker, the next getAndroidId call reads again.
        String result = "0123456789abcdef";
        try {
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getImsi() {
        if (imsi == null) {
            imsi = readImsi(appContext);
        }
        return imsi;
    }

    private static String readImei(Context context) {
        String result = "123451234512345";
        try {
            TelephonyManager manager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs phone-state permission; without it, the SecurityException is
            // caught and the placeholder is kept.
            result = manager.getDeviceId();
            result = result == null ? "123451234512345" : result;
        } catch (Exception e) {
        }
        return result;
    }

    public static int getVersionCode() {
        if (versionCode == -1) {
            versionCode = readVersionCode(appContext);
        }
        return versionCode;
    }

    private static String readImsi(Context context) {
        // Unlike the other ids, the fallback is empty, and an exception also resets the result to
        // empty.
        String result = "";
        try {
            TelephonyManager manager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            result = manager.getSubscriberId();
            result = result == null ? "" : result;
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    private static int readVersionCode(Context context) {
        // -1 on failure equals the unread marker, so a failed read is retried on the next
        // getVersionCode call.
        int result = -1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = info.versionCode;
        } catch (Exception ex) {
        }
        return result;
    }

    public static String getVersionName() {
        if (versionName == null) {
            versionName = readVersionName(appContext);
        }
        return versionName;
    }

    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = readDisplayMetrics(appContext);
        }
        return displayMetrics;
    }

    private static String readVersionName(Context context) {
        String result = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = info.versionName;
        } catch (Exception ex) {
        }
        return result;
    }

    public static int getScreenHeight() {
        if (screenHeight == -1) {
            // Only the int is cached, so later size changes such as rotation do not update it.
            screenHeight = getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    private static DisplayMetrics readDisplayMetrics(Context context) {
        DisplayMetrics result;
        // Uses the application context's resources, so the metrics do not depend on any one
        // activity; nothing here catches exceptions.
        result = context.getApplicationContext().getResources().getDisplayMetrics();
        return result;
    }

    public static int getScreenWidth() {
        if (screenWidth == -1) {
            screenWidth = getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static float getDensity() {
        // Real densities are positive, so the -1f marker matches only before the first read.
        if (density == -1f) {
            density = getDisplayMetrics().density;
        }
        return density;
    }

    public static String getPackageName() {
        if (packageName == null) {
            // Read straight from the context with no fallback, so init must have run.
            packageName = appContext.getPackageName();
        }
        return packageName;
    }
}
