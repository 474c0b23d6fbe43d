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
    private static volatile GDTHopeService instance;
    // pending judgeUserIdentification arguments
    private volatile String pendingUserIdentifier;
    private volatile String pendingIdentifierType;
    private Map<String, String> pendingIdentificationParams;
    // pending judgeUserStatus parameters
    private Map<String, String> pendingStatusParams;
    // whether a judgeUserIdentification request is pending
    private volatile boolean identificationPending;
    // whether a judgeUserStatus request is pending
    private volatile boolean statusPending;
    // will initialize lazily
    HSI delegate;
    // posts the user callbacks on the main thread
    private Handler handler = new Handler(Looper.getMainLooper());
    // a dispatcher which notifies all the registered callbacks
    final HSI.CallBack dispatcher = new HSI.CallBack() {

        /**
         * it's a fan out callback, the user status response will call every user
         * callBack once on the main thread, same as
         * onUserIdentificationResponse() and onError()
         *
         */
        @Override
        public void onUserStatusResponse(final String response) {

            // Each callback gets its own post to the main looper, so callbacks run on the main
            // thread in list order, whatever thread reported the result. Null entries, which
            // addCallback accepts, are skipped.
            for (final HSI.CallBack cb : GDTHopeService.this.callbacks) {
                if (cb == null) {
                    continue;
                }
                GDTHopeService.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onUserStatusResponse(response);
                    }
                });
            }

        }

        @Override
        public void onUserIdentificationResponse(final String response) {
            for (final HSI.CallBack cb : GDTHopeService.this.callbacks) {
                if (cb == null) {
                    continue;
                }
                GDTHopeService.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onUserIdentificationResponse(response);
                    }
                });
            }
        }

        @Override
        public void onError(final int id, final int code, final String message) {
            for (final HSI.CallBack cb : GDTHopeService.this.callbacks) {
                if (cb == null) {
                    continue;
                }
                GDTHopeService.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onError(id, code, message);
                    }
                });
            }
        }

    };
    // user callBack list, entries are dropped when removed by the user
    private final List<HSI.CallBack> callbacks = new CopyOnWriteArrayList<HSI.CallBack>();

    private GDTHopeService() {
    }

    // replays the requests made before the delegate was available
    static void replayPendingRequests(GDTHopeService service) {
        // Status is replayed before identification. Only the latest pending request of each kind
        // exists and the flags are never cleared; if the delegate is still null, these calls just
        // store the same values again.
        if (service.statusPending) {
            service.judgeUserStatus(service.pendingStatusParams);
        }
        if (service.identificationPending) {
            service.judgeUserIdentification(service.pendingUserIdentifier,
                    service.pendingIdentifierType, service.pendingIdentificationParams);
        }
    }

    public static GDTHopeService getInstance() {
        // This is double-checked locking. Because instance is volatile, other threads see a fully
        // constructed instance. The SDK check runs only when the instance is first created.
        if (instance == null) {
            synchronized (GDTHopeService.class) {
                if (instance == null) {
                    instance = new GDTHopeService();
                    if (GDTADManager.getInstance().isInitialized()) {
                        GDTADManager.INIT_EXECUTOR.execute(new GDTHopeServiceInitTask(instance));
                    } else {
                        GDTLogger.e("SDK 未初始化，请先执行 SDK 初始化接口!");
                        // The error goes through the dispatcher with code 1000 once the main thread
                        // runs it, so callbacks added right after getInstance hear it too.
                        instance.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                instance.dispatcher.onError(0, 1000, "SDK 未初始化，请先执行 SDK 初始化接口!");
                            }
                        });
                    }
                }
            }
        }
        return instance;
    }

    @Override
    public GDTHopeService addCallback(HSI.CallBack cb) {
        callbacks.add(cb);
        return this;
    }

    @Override
    public GDTHopeService removeCallback(HSI.CallBack cb) {
        callbacks.remove(cb);
        return this;
    }

    @Override
    public void judgeUserStatus(Map<String, String> params) {
        if (delegate != null) {
            delegate.judgeUserStatus(params);
        } else {
            // Only one status request is kept, so a later call before the delegate is set
            // overwrites the earlier params.
            statusPending = true;
            pendingStatusParams = params;
        }
    }

    @Override
    public void judgeUserIdentification(String userIdentifier, String identifierType, Map<String, String> params) {
        if (delegate != null) {
            delegate.judgeUserIdentification(userIdentifier, identifierType, params);
        } else {
            // All three arguments are overwritten together, so a replay never mixes the values of
            // two calls.
            identificationPending = true;
            pendingUserIdentifier = userIdentifier;
            pendingIdentifierType = identifierType;
            pendingIdentificationParams = params;
        }
    }

}
