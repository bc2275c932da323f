package com.dratalix.union.open.channel;

import com.dratalix.union.config.CommonParams;
import com.dratalix.union.open.bean.ParamTokenVerify;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the union SDK's result channel, which can't be had. It hands each result, and
 * each token verification with the request parameters of CommonParams, to the host's listener.
 */
public class SQMiddleController {

    public interface Listener {
        void onResult(int code, String message);

        void onTokenVerify(ParamTokenVerify param, Map<String, String> requestParams);
    }

    private static SQMiddleController instance;
    private Listener listener;
    private ParamTokenVerify lastTokenVerify;

    public static SQMiddleController getInstance() {
        if (instance == null) {
            instance = new SQMiddleController();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ParamTokenVerify getLastTokenVerify() {
        return lastTokenVerify;
    }

    public void onResult(int code, String message) {
        if (listener != null) {
            listener.onResult(code, message);
        }
    }

    public void doChannelSDKTokenVerify(ParamTokenVerify param) {
        lastTokenVerify = param;
        Map<String, String> requestParams = new HashMap<>();
        CommonParams.fillRequestParams(requestParams);
        if (listener != null) {
            listener.onTokenVerify(param, requestParams);
        }
    }
}
