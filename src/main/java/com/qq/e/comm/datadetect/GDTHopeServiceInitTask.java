package com.qq.e.comm.datadetect;

import com.qq.e.comm.managers.GDTADManager;

/**
 * runs on the SDK's init executor for a new service: gets the SDK's data
 * detection delegate for the service's dispatcher, then replays the requests
 * made before the delegate was available
 *
 */
class GDTHopeServiceInitTask implements Runnable {

    // the service to initialize
    private final GDTHopeService service;

    GDTHopeServiceInitTask(GDTHopeService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.delegate = GDTADManager.getInstance().getHopeDelegate(service.dispatcher);
        GDTHopeService.replayPendingRequests(service);
    }
}
