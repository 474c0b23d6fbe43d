// Stand-in for the GDT ad SDK's manager (ad services are not rebuilt here): init keeps the app id,
// a background executor runs the SDK's init work, and it hands out the data-detect delegate.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.datadetect.HSI;
import com.qq.e.comm.datadetect.HopeDelegate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GDTADManager {
    public static final ExecutorService INIT_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final GDTADManager instance = new GDTADManager();
    private volatile String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        Log.d("GDTADManager", "initWith appId:" + appId);
        return true;
    }

    public boolean isInitialized() {
        return appId != null;
    }

    public HSI getHopeDelegate(HSI.CallBack callBack) {
        return new HopeDelegate(callBack);
    }
}
