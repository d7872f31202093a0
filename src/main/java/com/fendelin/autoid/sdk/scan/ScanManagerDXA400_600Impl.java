package com.fendelin.autoid.sdk.scan;

import android.content.Context;

import java.util.ArrayList;

/**
 * ScanManager for DX-A6 and DX-A4 models, and for every model the factory does not know. The
 * jar's DecodeResult reports one code, through its single-value getters.
 */
public class ScanManagerDXA400_600Impl extends ScanManager {

    /**
     * The jar is loaded from the asset "ScanManagerDXA400_600.obj"; the repo does not name the
     * maker's asset, so the name follows this class.
     */
    public ScanManagerDXA400_600Impl(Context appContext) {
        super(appContext, "ScanManagerDXA400_600");
    }

    @Override
    DecodeResultListenerProxyHandlerBase getResultListenerProxyHandler() {
        return new DecodeResultListenerProxyHandler();
    }

    class DecodeResultListenerProxyHandler extends DecodeResultListenerProxyHandlerBase {

        @Override
        ArrayList<DecodeData> getDecodeDataList(Object o) {
            // The getters are looked up by name on the jar's DecodeResult. Their values are passed
            // on unchecked, so nulls reach DecodeData as they are.
            String codeType = (String) mRefUtil.invokeMethod(o, "getCodeType", DecodeResult.class.getName(), null, null);
            byte[] rawData = (byte[]) mRefUtil.invokeMethod(o, "getRawData", DecodeResult.class.getName(), null, null);
            String data = (String) mRefUtil.invokeMethod(o, "getData", DecodeResult.class.getName(), null, null);
            // There is always exactly one entry, wrapped in a list so the base handler treats
            // every model the same way, including unknown models.
            ArrayList<DecodeData> decodeDataList = new ArrayList<>();
            decodeDataList.add(new DecodeData(codeType, rawData, data));
            return decodeDataList;
        }
    }
}
