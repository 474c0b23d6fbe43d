package com.qq.e.comm.datadetect;

import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.GDTLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * data detection service, forwards user status and user identification
 * requests to its delegate and keeps the last request until the delegate is set
 *
 */
public class GDTHopeService implements HSI {

    // singleton instance
    private static volatile GDTHopeService k;
    // pending judgeUserIdentification arguments
    private volatile String e;
    private volatile String f;
    private Map<String, String> d;
    // pending judgeUserStatus parameters
    private Map<String, String> c;
    // whether a judgeUserIdentification request is pending
    private volatile boolean h;
    // whether a judgeUserStatus request is pending
    private volatile boolean g;
    // will initialize lazily
    HSI b;
    // posts the user callbacks on the main thread
    private Handler j = new Handler(Looper.getMainLooper());
    // a dispatcher which notifies all the registered callbacks
    final HSI.CallBack a = new HSI.CallBack() {

        /**
         * it's a fan out callback, the user status response will call every user
         * callBack once on the main thread, same as
         * onUserIdentificationResponse() and onError()
         *
         */
        @Override
        public void onUserStatusResponse(final String s) {

            // Each callback gets its own post to the main looper, so callbacks run on the main
            // thread in list order, whatever thread reported the result. Null entries, which
            // addCallback accepts, are skipped.
            for (final HSI.CallBack cb : GDTHopeService.this.i) {
                if (cb == null) {
                    continue;
                }
                GDTHopeService.this.j.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onUserStatusResponse(s);
                    }
                });
            }

        }

        @Override
        public void onUserIdentificationResponse(final String s) {
            for (final HSI.CallBack cb : GDTHopeService.this.i) {
                if (cb == null) {
                    continue;
                }
                GDTHopeService.this.j.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onUserIdentificationResponse(s);
                    }
                });
            }
        }

        @Override
        public void onError(final int id, final int i, final String s) {
            for (final HSI.CallBack cb : GDTHopeService.this.i) {
                if (cb == null) {
                    continue;
                }
                GDTHopeService.this.j.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError(id, i, s);
                    }
                });
            }
        }

    };
    // user callBack list, entries are dropped when removed by the user
    private final List<HSI.CallBack> i = new CopyOnWriteArrayList<HSI.CallBack>();

    private GDTHopeService() {
    }

    // replays the requests made before the delegate was available
    static void d(GDTHopeService service) {
        // Status is replayed before identification. Only the latest pending request of each kind
        // exists and the flags are never cleared; if b is still null, these calls just store the
        // same values again.
        if (service.g) {
            service.judgeUserStatus(service.c);
        }
        if (service.h) {
            service.judgeUserIdentification(service.e, service.f,
                    service.d);
        }
    }

    public static GDTHopeService getInstance() {
        // This is double-checked locking. Because k is volatile, other threads see a fully
        // constructed instance. The SDK check runs only when the instance is first created.
        if (k == null) {
            synchronized (GDTHopeService.class) {
                if (k == null) {
                    k = new GDTHopeService();
                    GDTHopeService service = k;
                    if (GDTADManager.getInstance().isInitialized()) {
                        GDTADManager.INIT_EXECUTOR.execute(new GDTHopeService$2(service));
                    } else {
                        GDTLogger.e("SDK 未初始化，请先执行 SDK 初始化接口!");
                        // The error goes through the dispatcher with code 1000 once the main thread
                        // runs it, so callbacks added right after getInstance hear it too.
                        service.j.post(new Runnable() {
                            @Override
                            public void run() {
                                service.a.onError(0, 1000, "SDK 未初始化，请先执行 SDK 初始化接口!");
                            }
                        });
                    }
                }
            }
        }
        return k;
    }

    @Override
    public GDTHopeService addCallback(HSI.CallBack cb) {
        i.add(cb);
        return this;
    }

    @Override
    public GDTHopeService removeCallback(HSI.CallBack cb) {
        i.remove(cb);
        return this;
    }

    @Override
    public void judgeUserStatus(Map<String, String> params) {
        if (b != null) {
            b.judgeUserStatus(params);
        } else {
            // Only one status request is kept, so a later call before b is set overwrites the
            // earlier params.
            g = true;
            c = params;
        }
    }

    @Override
    public void judgeUserIdentification(String userIdentifier, String identifierType, Map<String, String> params) {
        if (b != null) {
            b.judgeUserIdentification(userIdentifier, identifierType, params);
        } else {
            // All three arguments are overwritten together, so a replay never mixes the values of
            // two calls.
            h = true;
            e = userIdentifier;
            f = identifierType;
            d = params;
        }
    }

}
