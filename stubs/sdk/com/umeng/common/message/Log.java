// Stand-in for the Umeng push SDK: its log, passed to android.util.Log.
package com.umeng.common.message;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
