/*
 * Once init has run, catches uncaught exceptions on every thread. Each crash is sent as an
 * "app_crash" analytics event with the stack trace and device build fields, then handed to
 * whichever handler was installed before init. The single instance is created lazily with
 * double-checked locking on a volatile field, and it stores the application context rather than
 * the one passed in.
 */
package com.galmetra.ohcalendar;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private volatile static CrashHandler instance = null;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null)
                    instance = new CrashHandler();
            }
        }
        return instance;
    }

    private void reportCrash(Throwable ex) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("error_info", Log.getStackTraceString(ex));
        info.put("mobile_os", Build.VERSION.RELEASE);
        info.put("mobile_brand", Build.BRAND);
        info.put("mobile_manufacturer", Build.MANUFACTURER);
        info.put("mobile_model", Build.MODEL);
        info.put("mobile_os_type", Build.DISPLAY);
        MobclickAgent.onEvent(context, "app_crash", info);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // The previous handler must be read before this one is installed; otherwise defaultHandler
        // would point at this object and uncaughtException would call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // If reporting fails, the failure is logged, and the crash still reaches the previous
        // handler below.
        try {
            reportCrash(ex);
        } catch (Exception e) {
            AppLog.log("upload failed " + e);
        }
        ex.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            AppLog.log("if system don't kill crash process");
        }
    }

}
