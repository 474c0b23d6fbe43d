// Stand-in for the GDT ad SDK's logger (ad services are not rebuilt here).
package com.qq.e.comm.util;

import android.util.Log;

public class GDTLogger {
    public static void e(String message) {
        Log.e("GDTLogger", message);
    }
}
