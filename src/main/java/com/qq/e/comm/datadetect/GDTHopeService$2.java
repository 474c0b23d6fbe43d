package com.qq.e.comm.datadetect;

import com.qq.e.comm.managers.GDTADManager;

/**
 * runs on the SDK's init executor for a new service: gets the SDK's data
 * detection delegate for the service's dispatcher, then replays the requests
 * made before the delegate was available
 *
 */
class GDTHopeService$2 implements Runnable {

    // the service to initialize
    private final GDTHopeService a;

    GDTHopeService$2(GDTHopeService service) {
        this.a = service;
    }

    @Override
    public void run() {
        a.b = GDTADManager.getInstance().getHopeDelegate(a.a);
        GDTHopeService.d(a);
    }
}
