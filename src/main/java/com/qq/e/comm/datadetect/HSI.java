package com.qq.e.comm.datadetect;

import java.util.Map;

/**
 * data detection interface, judges the user status and the user identification
 * and answers through the registered callbacks
 *
 */
public interface HSI {

    HSI addCallback(CallBack cb);

    HSI removeCallback(CallBack cb);

    void judgeUserStatus(Map<String, String> params);

    void judgeUserIdentification(String userIdentifier, String identifierType, Map<String, String> params);

    interface CallBack {

        void onUserStatusResponse(String response);

        void onUserIdentificationResponse(String response);

        void onError(int id, int code, String message);
    }
}
