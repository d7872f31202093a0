/*
 * Gives a model-aware front end to device queries whose real implementation lives in a jar shipped
 * as an app asset. The constructor copies that asset to private storage, loads it with a
 * DexClassLoader and asks the loaded DeviceInfo class for an instance, which it keeps in
 * mDeviceInfo. Each query then forwards to that instance by reflection through mRefUtil. Each
 * query first checks Build.MODEL substrings and returns "" or NOT_SUPPORT for models it does not
 * cover. Status results from the loaded code are mapped to the local SdkStatus by name, and
 * releaseDeviceInfo ends the forwarding.
 */
package com.fendelin.autoid.sdk.deviceinfo;

import static com.fendelin.autoid.sdk.SdkStatus.NOT_PERMIT;
import static com.fendelin.autoid.sdk.SdkStatus.NOT_SUPPORT;
import static com.fendelin.autoid.sdk.SdkStatus.SUCCESS;

import android.content.Context;
import android.content.res.AssetManager;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.deviceinfo.LicenceInfo.FunctionType;
import com.fendelin.autoid.sdk.deviceinfo.UnitInfo.UnitType;

import dalvik.system.DexClassLoader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 设备信息管理<br>
 * @par 使用方法
 *       生成DeviceInfo实例
 *       可以获取设备信息、ID和OCR功能的许可证<br>
 *     <b>示例：</b><br>
 * @code
 * LicenceInfo licenceinfo = new LicenceInfo();
 * SdkStatus dRet = deviceinfo.getLicenceInfo(licenceinfo);
 * Log.d("SDKSample","getLicenceInfo:"+dRet.toString());
 * if (dRet == SdkStatus.SUCCESS) {
 *     Log.d("SDKSample",licenceinfo.getType()+":"+licenceinfo.isEnable());
 * }
 * @brief device information management
 * @par Uasge
 *     To generate an instance of DeviceInfo<br>
 *	  can get the device information and license information of the ID and OCR function<br>
 *	  <b>Sample：</b><br>
 * @code
 * LicenceInfo licenceinfo = new LicenceInfo();
 * SdkStatus dRet = deviceinfo.getLicenceInfo(licenceinfo);
 * Log.d("SDKSample","getLicenceInfo:"+dRet.toString());
 * if (dRet == SdkStatus.SUCCESS) {
 *     Log.d("SDKSample",licenceinfo.getType()+":"+licenceinfo.isEnable());
 * }
 **/
public abstract class DeviceInfo {
    /**
     * These names are looked up through mRefUtil, so each resolves to the class inside the loaded
     * jar, not to the local class of the same name.
     */
    public static final String CLASS_DEVICEINFO = "com.fendelin.autoid.sdk.deviceinfo.DeviceInfo";
    public static final String CLASS_DEVICEINFO_LICENCEINFO = "com.fendelin.autoid.sdk.deviceinfo.LicenceInfo";
    public static final String CLASS_DEVICEINFO_UNITINFO = "com.fendelin.autoid.sdk.deviceinfo.UnitInfo";

    /**
     * Set only when the asset copy succeeds; it stays null if the constructor caught an
     * IOException, and the string getters check for that before forwarding.
     */
    protected ReflectionUtil mRefUtil;
    /**
     * Holds the instance built by the loaded createDeviceInfo and is the receiver of every
     * forwarded call. It is null before loading succeeds and after releaseDeviceInfo, and in that
     * case the status methods return NOT_PERMIT.
     */
    protected Object mDeviceInfo = null;
    
    /**
     * constructor function
     * @brief constructor function
     **/
    public DeviceInfo(Context ctx, String clsPath) {
        AssetManager assetManager = ctx.getResources().getAssets();
        try {
            InputStream inputStream = null;
            // The asset is named clsPath plus ".obj" and is copied byte for byte into a private
            // file named clsPath plus ".jar".
            inputStream = assetManager.open(clsPath + ".obj");

            // MODE_PRIVATE truncates any existing file, so each construction rewrites the copy
            // from the asset.
            FileOutputStream OS = ctx.openFileOutput(clsPath + ".jar", Context.MODE_PRIVATE);
            byte[] buf = new byte[1024];
            while (true) {
                int len;
                // read may return fewer than 1024 bytes, so only len bytes are written. For a
                // 2500-byte asset the passes write 1024, 1024 and 452 bytes, then read returns -1
                // and the loop ends.
                len = inputStream.read(buf);
                if (len == -1) {
                    break;
                }
                OS.write(buf, 0, len);
            }
            OS.close();
            inputStream.close();

            // openFileOutput places the file in getFilesDir, so this path names the file just
            // written; the optimized output goes into the same directory.
            final String CLASS_JAR_PATH = ctx.getFilesDir().getAbsolutePath() + "/" + clsPath + ".jar";
            final String OPTIMIZED_DIRECTORY = ctx.getFilesDir().getAbsolutePath();
            // With a null parent the loader does not delegate to the app's class loader. Classes
            // from the jar such as SdkStatus and UnitInfo are therefore separate types from the
            // local ones, which is why results cross over by name or string.
            DexClassLoader c = new DexClassLoader(CLASS_JAR_PATH, OPTIMIZED_DIRECTORY, null, null);

            mRefUtil = new ReflectionUtil(c);
            // Calls the static createDeviceInfo(Context) of the loaded class, hence the null
            // receiver.
            mDeviceInfo = mRefUtil.invokeMethod(
                    null,
                    "createDeviceInfo",
                    CLASS_DEVICEINFO,
                    new Class[]{Context.class},
                    new Object[]{ctx});
        } catch (IOException e) {
            // The exception is only printed; the object is still created, with both fields left
            // null.
            e.printStackTrace();
        }
    }

    /**
     * create Device Info
     * @param ctx parse ctx
     * @return DeviceInfo
     * @brief create Device Info
     **/
    public static DeviceInfo createDeviceInfo(Context ctx) {
        // Picks the subclass by substring of the device model, checked in order. A model
        // containing "BTA5" gets the BTA500 implementation even if it also contains "BTA7". Every
        // model matching neither BTA pattern, DX or not, gets the DXA400_600 implementation, so
        // null is returned only for a null ctx.
        String model = android.os.Build.MODEL;
        DeviceInfo devinfo = null;
        if (ctx == null) {
            return null;
        }
        if(model.indexOf("BTA5") >= 0){
            devinfo = new DeviceInfoBTA500Impl(ctx);
        }else if(model.indexOf("BTA7") >= 0){
            devinfo = new DeviceInfoBTA700Impl(ctx);
        }
        else{
            if (model.indexOf("DX-A6") >= 0 || model.indexOf("DX-A4") >= 0) {
                devinfo = new DeviceInfoDXA400_600Impl(ctx);
            }else{
                devinfo = new DeviceInfoDXA400_600Impl(ctx);
            }
        }

        return devinfo;
    }

    /**
     * get Bluetooth MACAddress
     * @return String
     * @brief get Bluetooth MACAddress
     **/
    public String getBluetoothMACAddress() {
        // Only the BTA5, BTA7, DX-A6 and DX-A4 families reach the loaded code; any other model
        // gets "" without a reflective call. getModel, getSerial and getWiFiMACAddress follow the
        // same pattern.
        String model = android.os.Build.MODEL;
        if (model.contains("BTA5")
                || model.contains("BTA7")
                || model.contains("DX-A6")
                || model.contains("DX-A4")) {
            // A null mRefUtil means loading failed in the constructor, so there is nothing to
            // call.
            if (mRefUtil == null) return "";
            Object retobj = mRefUtil.invokeMethod(
                    mDeviceInfo,
                    "getBluetoothMACAddress",
                    CLASS_DEVICEINFO,
                    null,
                    null);
            // A null reflective result is reported as "" rather than null.
            if (retobj == null) return "";
            return retobj.toString();
        }
        else {
            return "";
        }
    }

    
    /**
     * get IMEI
     * @return String
     * @brief get IMEI
     **/
    public String getIMEI() {
        String model = android.os.Build.MODEL;
        // Unlike the other getters, IMEI is forwarded only on DX-A6 and DX-A4 models; BTA models
        // get "".
        if (model.contains("DX-A6") || model.contains("DX-A4")) {
            if (mRefUtil == null) return "";
            Object retobj = mRefUtil.invokeMethod(
                    mDeviceInfo,
                    "getIMEI",
                    CLASS_DEVICEINFO,
                    null,
                    null);
            if (retobj == null) return "";
            return retobj.toString();
        }
        else {
            return "";
        }
    }

    /**
     * get Licence Info
     * @param licinfo parse license information
     * @return SdkStatus
     * @brief get Licence Info
     **/
    public SdkStatus getLicenceInfo(LicenceInfo licinfo) {
        // Checked before any reflection, so a failed load or an earlier releaseDeviceInfo yields
        // NOT_PERMIT.
        if (mDeviceInfo == null) {
            return NOT_PERMIT;
        }
        
        // Builds a LicenceInfo inside the loaded classes and passes the loaded FunctionType.OCR
        // constant to its constructor, because the loaded getLicenceInfo expects its own
        // LicenceInfo type.
        Class licinfotype = mRefUtil.getClassObject(CLASS_DEVICEINFO_LICENCEINFO);
        Class typeLicinfoFunctionType = mRefUtil.getEnumClass(licinfotype, "FunctionType");
        Object typeLicinfoOCR = mRefUtil.getEnumObj(typeLicinfoFunctionType, "OCR");
        Object licinfoObj = mRefUtil.getReflectionInstance(CLASS_DEVICEINFO_LICENCEINFO,
                typeLicinfoFunctionType,
                typeLicinfoOCR);
        // The caller's licinfo is not passed across; the loaded object is filled instead and read
        // back below.
        Object retObj = mRefUtil.invokeMethod(mDeviceInfo, "getLicenceInfo", CLASS_DEVICEINFO,
                new Class[]{licinfotype},
                new Object[]{licinfoObj});
        // The returned status belongs to the loaded SdkStatus type, and its name() string is what
        // links it to the local enum.
        Object sdkStatusObj = mRefUtil.invokeMethod(retObj, "name",
                "com.fendelin.autoid.sdk.SdkStatus",
                null,
                null);
        String sdkStatusStr = (String)sdkStatusObj;
        // valueOf throws IllegalArgumentException if the name matches no local constant, so both
        // enums must keep the same constant names.
        SdkStatus sdkStatus = SdkStatus.valueOf(sdkStatusStr);
        // Only on SUCCESS is licinfo written; on any other status it is left as the caller passed
        // it.
        if(sdkStatus == SUCCESS){
            // The type written back is always OCR, matching the licence object built above; only
            // the enable flag comes from the loaded code.
            FunctionType type = FunctionType.OCR;
            Object isEnableObj = mRefUtil.invokeMethod(licinfoObj, "isEnable",
                    CLASS_DEVICEINFO_LICENCEINFO,
                    null,
                    null);
            boolean isEnable = (Boolean)isEnableObj;
            licinfo.setEnable(isEnable);
            licinfo.setType(type);
        }
        return sdkStatus;
    }

    /**
     * get model
     * @return String
     * @brief get model
     **/
    public String getModel() {
        String model = android.os.Build.MODEL;
        if (model.contains("BTA5")
                || model.contains("BTA7")
                || model.contains("DX-A6")
                || model.contains("DX-A4")) {
            if (mRefUtil == null) return "";
            Object retobj = mRefUtil.invokeMethod(
                    mDeviceInfo,
                    "getModel",
                    CLASS_DEVICEINFO,
                    null,
                    null);
            if (retobj == null) return "";
            return retobj.toString();
        }
        else {
            return "";
        }
    }

    /**
     * get serial
     * @return String
     * @brief get serial
     **/
    public String getSerial() {
        String model = android.os.Build.MODEL;
        if (model.contains("BTA5")
                || model.contains("BTA7")
                || model.contains("DX-A6")
                || model.contains("DX-A4")) {
            if (mRefUtil == null) return "";
            Object retobj = mRefUtil.invokeMethod(
                    mDeviceInfo,
                    "getSerial",
                    CLASS_DEVICEINFO,
                    null,
                    null);
            if (retobj == null) return "";
            return retobj.toString();
        }
        else {
            return "";
        }
    }

    /**
     * get UnitInfo
     * @param unitinfo parse unitinfo
     * @return SdkStatus
     * @brief get UnitInfo
     **/
    public SdkStatus getUnitInfo(UnitInfo unitinfo) {
        String model = android.os.Build.MODEL;
        // Only models containing "DX-A6" or "DX-A4" and neither BTA pattern get past these checks.
        // All others report NOT_SUPPORT before mDeviceInfo is checked, even when loading failed.
        if (model.indexOf("BTA5") >= 0) {
            return NOT_SUPPORT;
        }else if (model.indexOf("BTA7") >= 0) {
            return NOT_SUPPORT;
        } 
        else if (model.indexOf("DX-A6") < 0 && model.indexOf("DX-A4") < 0){
            return NOT_SUPPORT;
        }
        if (mDeviceInfo == null) {
            return NOT_PERMIT;
        }
        Class unitinfotype = mRefUtil.getClassObject(CLASS_DEVICEINFO_UNITINFO);
        // A fresh loaded UnitInfo built with no arguments is handed to the loaded getUnitInfo to
        // fill.
        Object unitinfoObj = mRefUtil.getReflectionInstance(CLASS_DEVICEINFO_UNITINFO);
        Object retObj = mRefUtil.invokeMethod(mDeviceInfo, "getUnitInfo", CLASS_DEVICEINFO,
                new Class[]{unitinfotype},
                new Object[]{unitinfoObj});
        Object sdkStatusObj = mRefUtil.invokeMethod(retObj, "name",
                "com.fendelin.autoid.sdk.SdkStatus",
                null,
                null);
        String sdkStatusStr = (String)sdkStatusObj;
        SdkStatus sdkStatus = SdkStatus.valueOf(sdkStatusStr);
        if(sdkStatus == SUCCESS){
            // Stays DX_UNKNOWN when the loaded unit type's text matches no local constant.
            UnitType dxUnitType = UnitType.DX_UNKNOWN;
            UnitType[] types = UnitType.values();

            Object getUnitTypeObj = mRefUtil.invokeMethod(unitinfoObj, "getUnitType",
                    CLASS_DEVICEINFO_UNITINFO,
                    null,
                    null);
            // The two enum types differ, so the loaded value's toString text is compared against
            // each local UnitType's toString, and the first equal one wins.
            String leaderType = getUnitTypeObj.toString();
            for(UnitType type : types){
                if(type.toString().equals(leaderType)){
                    dxUnitType = type;
                    break;
                }
            }
            // Written only on SUCCESS; on other statuses unitinfo is untouched.
            unitinfo.setUnitType(dxUnitType);
        }
        return sdkStatus;
    }

    /**
     * get WiFi MACAddress
     * @return String
     * @brief get WiFi MACAddress
     **/
    public String getWiFiMACAddress() {
        String model = android.os.Build.MODEL;
        if (model.contains("BTA5")
                || model.contains("BTA7")
                || model.contains("DX-A6")
                || model.contains("DX-A4")) {
            if (mRefUtil == null) return "";
            Object retobj = mRefUtil.invokeMethod(
                    mDeviceInfo,
                    "getWiFiMACAddress",
                    CLASS_DEVICEINFO,
                    null,
                    null);
            if (retobj == null) return "";
            return retobj.toString();
        }
        else {
            return "";
        }
    }

    /**
     * release device info
     * @return void
     * @brief release device info
     **/
    public void releaseDeviceInfo() {
        // A second call, or a call after a failed load, does nothing.
        if (mDeviceInfo == null) {
            return ;
        }
        mRefUtil.invokeMethod(
                mDeviceInfo,
                "releaseDeviceInfo",
                CLASS_DEVICEINFO,
                null,
                null);
        // Cleared so that later status queries return NOT_PERMIT and a repeated release does not
        // call into the loaded code again.
        mDeviceInfo = null;
    }
}
