// Stand-in for the GDT ad SDK's data-detect service (ad services are not rebuilt here): it answers
// each request through its callbacks with the request's arguments as JSON, and a request with an
// empty user identifier through onError.
package com.qq.e.comm.datadetect;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HopeDelegate implements HSI {
    public static final int ERROR_EMPTY_IDENTIFIER = 4001;
    private final List<CallBack> callBacks = new ArrayList<>();
    private int requestId;

    public HopeDelegate(CallBack callBack) {
        callBacks.add(callBack);
    }

    @Override
    public HSI addCallback(CallBack cb) {
        callBacks.add(cb);
        return this;
    }

    @Override
    public HSI removeCallback(CallBack cb) {
        callBacks.remove(cb);
        return this;
    }

    @Override
    public void judgeUserStatus(Map<String, String> params) {
        requestId++;
        String answer = new JSONObject(params).toString();
        for (CallBack cb : callBacks) {
            cb.onUserStatusResponse(answer);
        }
    }

    @Override
    public void judgeUserIdentification(String userIdentifier, String identifierType,
            Map<String, String> params) {
        requestId++;
        if (userIdentifier == null || userIdentifier.isEmpty()) {
            for (CallBack cb : callBacks) {
                cb.onError(requestId, ERROR_EMPTY_IDENTIFIER, "empty user identifier");
            }
            return;
        }
        Map<String, Object> request = new HashMap<>();
        request.put("userIdentifier", userIdentifier);
        request.put("identifierType", identifierType);
        request.put("params", params);
        String answer = new JSONObject(request).toString();
        for (CallBack cb : callBacks) {
            cb.onUserIdentificationResponse(answer);
        }
    }
}
