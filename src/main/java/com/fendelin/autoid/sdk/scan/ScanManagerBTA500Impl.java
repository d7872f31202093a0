package com.fendelin.autoid.sdk.scan;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * ScanManager for BTA5 models. A read can give several codes, which the jar's DecodeResult
 * reports as lists.
 */
public class ScanManagerBTA500Impl extends ScanManager {

    /**
     * The jar is loaded from the asset "ScanManagerBTA500.obj"; the repo does not name the
     * maker's asset, so the name follows this class.
     */
    public ScanManagerBTA500Impl(Context appContext) {
        super(appContext, "ScanManagerBTA500");
    }

    @Override
    DecodeResultListenerProxyHandlerBase getResultListenerProxyHandler() {
        return new DecodeResultListenerProxyHandler();
    }

    class DecodeResultListenerProxyHandler extends DecodeResultListenerProxyHandlerBase {

        /**
         * One DecodeData per code, taken index by index from the three lists.
         */
        @Override
        ArrayList<DecodeData> getDecodeDataList(Object o) {
            // Each getter is looked up by name on the jar's DecodeResult, so these names must
            // match that class exactly.
            List codeTypeList = (List) mRefUtil.invokeMethod(o, "getCodeTypeList", DecodeResult.class.getName(), null, null);
            List rawDataList = (List) mRefUtil.invokeMethod(o, "getRawDataList", DecodeResult.class.getName(), null, null);
            List dataList = (List) mRefUtil.invokeMethod(o, "getDataList", DecodeResult.class.getName(), null, null);
            ArrayList<DecodeData> decodeDataList = new ArrayList<>();
            // The code type list sets the count. An empty list gives an empty result, and a
            // shorter raw data or data list throws IndexOutOfBoundsException.
            for (int i = 0; i < codeTypeList.size(); i++) {
                decodeDataList.add(new DecodeData((String) codeTypeList.get(i), (byte[]) rawDataList.get(i), (String) dataList.get(i)));
            }
            return decodeDataList;
        }
    }
}
