package com.norlazo.online.baselib.base;

import java.util.ArrayList;
import java.util.List;

/**
 * What an API call hands back to the screen: the response header (csResult) and the parsed bean,
 * either in itemList or as resultBean depending on the call.
 */
public class ServerResult<T> {
    public List<T> itemList = new ArrayList<T>();
    private ServerResultHeader csResult;
    private T resultBean;

    public ServerResultHeader getCsResult() {
        return csResult;
    }

    public void setCsResult(ServerResultHeader csResult) {
        this.csResult = csResult;
    }

    public T getResultBean() {
        return resultBean;
    }

    public void setResultBean(T resultBean) {
        this.resultBean = resultBean;
    }

    /** True when the server answered with code 0. */
    public boolean isRequestSuccess() {
        return csResult != null && csResult.isSuccess();
    }

    /** The server's code, or DATA_NULL when no answer was recorded. */
    public int getResultCode() {
        return csResult == null ? ServerResponseCodes.DATA_NULL : csResult.getResultCode();
    }
}
