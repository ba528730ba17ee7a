/*
 * Maps numeric server response codes to localized message strings. Each code is registered once
 * with a string resource id in a static table. getResponseMessage looks a code up and resolves the
 * id through the given Context. Any code without an entry gets a generic unknown-error string.
 */
package com.norlazo.online.baselib.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseIntArray;

import com.norlazo.online.baselib.R;

public class ServerResponseCodes {
    public final static int SUCCESS = 0;
    public final static int NOT_IMPLEMENTED = -1;
    public final static int NO_LOGIN = 1;
    public final static int INVALID_CODE = 2;
    public final static int PARAMS_ERROR = 3;
    public final static int PARAMS_ILLEGAL = 4;
    public final static int VERIFY_ERROR = 5;
    public final static int ENCRYPT_ERROR = 6;
    public final static int DECRYPT_ERROR = 7;
    /**
     * Registered below with the same message string as NO_LOGIN, so both codes show identical
     * text.
     */
    public final static int NO_LOGIN_ALT = 8;

    public final static int BODY_TOO_LONG = 997;
    public final static int SERVER_MAINTENANCE = 998;
    public final static int INNER_ERROR = 999;
    public final static int CLIENT_DATA_DECODE_ERROR = 8800;

    public final static int DATA_NULL = -10;
    public final static int DATA_ERROR = -11;
    /**
     * These two codes have no table entry, so getResponseMessage returns the unknown-error message
     * for them.
     */
    public final static int UNMAPPED_ERROR_12 = -12;
    public final static int UNMAPPED_ERROR_13= -13;

    /**
     * SparseIntArray keys on primitive ints, so negative codes such as -10 and -11 work as keys
     * without boxing.
     */
    @SuppressLint("UseSparseArrays")
    private static SparseIntArray messageIds = new SparseIntArray();

    static {
        messageIds.put(SUCCESS, R.string.server_response_dict_success);
        messageIds.put(NOT_IMPLEMENTED, R.string.server_response_dict_no_imp);
        messageIds.put(NO_LOGIN, R.string.server_response_dict_no_login);
        messageIds.put(INVALID_CODE, R.string.server_response_dict_invalidate_code);
        messageIds.put(PARAMS_ERROR, R.string.server_response_dict_params_error);
        messageIds.put(PARAMS_ILLEGAL, R.string.server_response_dict_params_illegal);
        messageIds.put(VERIFY_ERROR, R.string.server_response_dict_verify_error);
        messageIds.put(ENCRYPT_ERROR, R.string.server_response_dict_encript_error);
        messageIds.put(DECRYPT_ERROR, R.string.server_response_dict_decript_error);
        messageIds.put(NO_LOGIN_ALT, R.string.server_response_dict_no_login);

        messageIds.put(BODY_TOO_LONG, R.string.server_response_dict_body_too_long);
        messageIds.put(SERVER_MAINTENANCE, R.string.server_response_dict_server_maintain);
        messageIds.put(INNER_ERROR, R.string.server_response_dict_inner_error);
        messageIds.put(CLIENT_DATA_DECODE_ERROR, R.string.server_response_dict_client_data_decode_error);

        messageIds.put(DATA_ERROR, R.string.server_response_dict_data_error);
        messageIds.put(DATA_NULL, R.string.server_response_dict_data_null);
    }

    public static String getResponseMessage(Context context, int code) {
        // The default of 0 marks a missing key, since Android never uses 0 as a valid resource id;
        // for example, code -12 yields 0 and takes the fallback below.
        int id = messageIds.get(code, 0);
        if (id == 0) {
            id = R.string.server_response_dict_unknown_error;
        }
        // The Context must be non-null, and the returned text follows that Context's current
        // locale configuration.
        return context.getString(id);
    }
}
