package com.norlazo.online.baselib.base;

import com.norlazo.online.baselib.config.AppContext;

/**
 * What one HTTP call answered: the whole JSON body, and the "code" and "message" read from it.
 * Code 0 (ServerResponseCodes.SUCCESS) means success. Failures on the client side get the
 * negative codes of ServerResponseCodes: DATA_NULL (empty body), DATA_ERROR (body not JSON),
 * UNMAPPED_ERROR_12 (no connection / IO error), UNMAPPED_ERROR_13 (HTTP status not 2xx).
 */
public class ServerResultHeader {
    private int resultCode;
    private String resultMessage;
    private String responseJson;

    public ServerResultHeader() {
    }

    public ServerResultHeader(int resultCode, String resultMessage, String responseJson) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.responseJson = responseJson;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The server's message; when it sent none, the app's text for the code.
     */
    public String getResultMessage() {
        if (resultMessage != null && resultMessage.length() > 0) {
            return resultMessage;
        }
        try {
            return ServerResponseCodes.getResponseMessage(AppContext.getContext(), resultCode);
        } catch (Exception e) {
            return "";
        }
    }

    /** The whole response body, or null when none was read. */
    public String getResponseJson() {
        return responseJson;
    }

    public boolean isSuccess() {
        return resultCode == ServerResponseCodes.SUCCESS;
    }
}
