/*
 * Builds integer error codes and messages for calls to a system service. Fixed codes from 10001 to
 * 10007 cover connection, parameter and permission failures. getErrorCode turns a module name and
 * a method code into a per-module code. gerDefaultErrorMessage maps only the fixed codes back to
 * text.
 */
package com.honeywell.osservice.data;

import android.text.TextUtils;

public class ErrorCode {
    public static final int ERROR_CODE_DEFAULT = 10000;

    public static final int ERROR_CODE_OS_SERVICE_NOT_CONNECTED = 10001;
    public static final int ERROR_CODE_PARAMS_INVALID = 10002;
    public static final int ERROR_CODE_NO_PERMISSION = 10003;
    public static final int ERROR_CODE_RESPONSE_FORMAT_ERROR = 10004;
    public static final int ERROR_CODE_MODULE_NAME_INVALID = 10005;
    public static final int ERROR_CODE_METHOD_ID_INVALID = 10006;
    public static final int ERROR_CODE_SUB_SERVICE_NOT_CONNECTED = 10007;

    /**
     * Each prefix is multiplied by 10000 in getErrorCode, so a module's codes start at the prefix
     * times 10000. They run from 20000 for KEYREMAP to 90000 for PERIPHERAL.
     */
    private static final int ERROR_CODE_MODULE_PREFIX_KEYREMAP = 2;
    private static final int ERROR_CODE_MODULE_PREFIX_BATTERY = 3;
    private static final int ERROR_CODE_MODULE_PREFIX_POWER = 4;
    private static final int ERROR_CODE_MODULE_PREFIX_MISC = 5;
    private static final int ERROR_CODE_MODULE_PREFIX_DEVELOPER = 6;
    private static final int ERROR_CODE_MODULE_PREFIX_DEVICE = 7;
    private static final int ERROR_CODE_MODULE_PREFIX_SYSTEMCONFIG = 8;
    private static final int ERROR_CODE_MODULE_PREFIX_PERIPHERAL = 9;

    public static final String ERROR_MSG_OS_SERVICE_NOT_CONNECTED = "HoneywellOSService not connected";
    public static final String ERROR_MSG_PARAMS_INVALID = "Parameters invalid";
    public static final String ERROR_MSG_NO_PERMISSION = "No permission to call this method";
    public static final String ERROR_MSG_RESPONSE_FORMAT_ERROR = "Response format error";
    public static final String ERROR_MSG_MODULE_NAME_INVALID = "Module name invalid";
    public static final String ERROR_MSG_METHOD_ID_INVALID = "Method ID invalid";
    public static final String ERROR_MSG_SUB_SERVICE_NOT_CONNECTED = "Sub service not connected";

    public static int getErrorCode(String module, int methodCode) {
        // Null or empty module names get ERROR_CODE_DEFAULT before the switch, which would
        // otherwise throw a NullPointerException on a null string.
        if (TextUtils.isEmpty(module))
            return ERROR_CODE_DEFAULT;
        switch (module) {
            case "KEYREMAP":
                // The method code is added to the module's base value; for example, DEVICE with
                // method code 6005 gives 7 * 10000 + 6005 = 76005.
                return methodCode + ERROR_CODE_MODULE_PREFIX_KEYREMAP * 10000;
            case "BATTERY":
                return methodCode + ERROR_CODE_MODULE_PREFIX_BATTERY * 10000;
            case "POWER":
                return methodCode + ERROR_CODE_MODULE_PREFIX_POWER * 10000;
            case "MISC":
                return methodCode + ERROR_CODE_MODULE_PREFIX_MISC * 10000;
            case "DEVELOPER":
                return methodCode + ERROR_CODE_MODULE_PREFIX_DEVELOPER * 10000;
            case "DEVICE":
                return methodCode + ERROR_CODE_MODULE_PREFIX_DEVICE * 10000;
            case "SYSTEMCONFIG":
                return methodCode + ERROR_CODE_MODULE_PREFIX_SYSTEMCONFIG * 10000;
            case "PERIPHERAL":
                return methodCode + ERROR_CODE_MODULE_PREFIX_PERIPHERAL * 10000;

        }
        // Names not matched above also fall back to ERROR_CODE_DEFAULT, including lowercase
        // spellings, since the switch is case-sensitive.
        return ERROR_CODE_DEFAULT;
    }

    public static String gerDefaultErrorMessage(int errorCode) {
        // Only the seven fixed codes have messages. ERROR_CODE_DEFAULT, module codes from
        // getErrorCode and any other value get an empty string.
        if (errorCode == ERROR_CODE_OS_SERVICE_NOT_CONNECTED)
            return ERROR_MSG_OS_SERVICE_NOT_CONNECTED;
        else if (errorCode == ERROR_CODE_PARAMS_INVALID)
            return ERROR_MSG_PARAMS_INVALID;
        else if (errorCode == ERROR_CODE_NO_PERMISSION)
            return ERROR_MSG_NO_PERMISSION;
        else if (errorCode == ERROR_CODE_RESPONSE_FORMAT_ERROR)
            return ERROR_MSG_RESPONSE_FORMAT_ERROR;
        else if (errorCode == ERROR_CODE_MODULE_NAME_INVALID)
            return ERROR_MSG_MODULE_NAME_INVALID;
        else if (errorCode == ERROR_CODE_METHOD_ID_INVALID)
            return ERROR_MSG_METHOD_ID_INVALID;
        else if (errorCode == ERROR_CODE_SUB_SERVICE_NOT_CONNECTED)
            return ERROR_MSG_SUB_SERVICE_NOT_CONNECTED;
        else
            return "";
    }

    /**
     * Zero marks a successful connection and lies outside every error range above.
     */
    public static final int SUCCESS_CODE_CONNECT = 0;
}
