package com.fendelin.autoid.sdk.scan;

import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;
import com.fendelin.autoid.sdk.scan.scanparams.DataOutput;
import com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput;
import com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput;

/**
 * Base for scan managers that forward calls through mRefUtil to the device-side object held in
 * mScanManager and copy the results into this SDK's own types.
 */
public abstract class ScanManager {

    protected ReflectionUtil	mRefUtil;
	protected Object			mScanManager = null;
	    
/**
 * To read the settings of the data output function.
 * 
 * @param output Settings
 * @return       If completed correctly, on success, it returns SUCCESS.
 * 				 On failure, it returns FAIL.
 * 				 It returns NOT_PERMIT, if the scan manager is not available.
 */
	public SdkStatus getConfig(DataOutput output){
		Object stat;
		// Without a device-side manager nothing can be queried, so output is not modified.
		if (mScanManager == null)
			return SdkStatus.NOT_PERMIT;
		
		// Default values for models that do not report collection settings
		DataOutput doNull= new DataOutput();
		
		// Defaults must be set before the model branches below copy the collection values.
		doNull.setDefault();
		
		// If the device's DataOutput class cannot be loaded, the method signature for the
		// reflected call cannot be built.
		Class clsDo= mRefUtil.getClassObject("com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
   		if ( clsDo==null){
   			return SdkStatus.FAIL;
   		}
   		// The device call fills this reflected instance, and every field below is read back from
   		// it. The same object must be passed to invokeMethod and to the field reads.
   		Object ref= mRefUtil.getReflectionInstance("com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
   		stat = mRefUtil.invokeMethod(
			mScanManager,
			"getConfig",
			"com.fendelin.autoid.sdk.scan.ScanManager",
			new Class[]{clsDo},
			new Object[]{ref}
		);
		
		// The status comes back as an instance of the device's SdkStatus class, not this one, so
		// it is converted by its name(). An unknown name makes valueOf throw
		// IllegalArgumentException, and a null name throws NullPointerException.
		SdkStatus ss= SdkStatus.valueOf( (String)mRefUtil.invokeMethod(stat, "name", "com.fendelin.autoid.sdk.SdkStatus", null, null));
		
		// On any non-success status, output is returned untouched, so no partial device values are
		// copied.
		if ( ss != SdkStatus.SUCCESS )
			return SdkStatus.valueOf(ss.name());
		
		String model=android.os.Build.MODEL;

		// Models are matched by substring, checked in this order. For a model that matches none of
		// the branches, output is left unchanged but the success status is still returned.
		if(model.indexOf("BTA5")>=0) {
			Object kmo= null, io=null, co=null;
			kmo = mRefUtil.invokeGetField(ref, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			io	  = mRefUtil.invokeGetField(ref, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			co    = mRefUtil.invokeGetField(ref, "collection", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");

			// output and its keyStrokeOutput, intentOutput and collection members must be
			// non-null. They are written in place, not replaced.
			output.keyStrokeOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(kmo, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.terminator
					= (KeyStrokeOutput.Terminator) setMyEnum(
					mRefUtil.invokeGetField(kmo, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.Terminator.class);
			// The cast unboxes an Integer. If the device field is missing or null, this throws
			// NullPointerException instead of returning FAIL.
			output.keyStrokeOutput.keyEventDelay
					= (int)mRefUtil.invokeGetField(kmo, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.deliveryType
					= (KeyStrokeOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(kmo, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.DeliveryType.class);
			output.keyStrokeOutput.keyEventConversion
					= (String)mRefUtil.invokeGetField(kmo, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.intentOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(io, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.action
					= (String)mRefUtil.invokeGetField(io, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.category
					= (String)mRefUtil.invokeGetField(io, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.component
					= (String)mRefUtil.invokeGetField(io, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.className
					= (String)mRefUtil.invokeGetField(io, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyCodeType
					= (String)mRefUtil.invokeGetField(io, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyRawData
					= (String)mRefUtil.invokeGetField(io, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyData
					= (String)mRefUtil.invokeGetField(io, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.deliveryType
					= (IntentOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(io, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput")
					,IntentOutput.DeliveryType.class);

			output.collection.order
					= (String)mRefUtil.invokeGetField(co, "order", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
			output.collection.subOrder
					= (String)mRefUtil.invokeGetField(co, "subOrder", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
			output.collection.separator
					= (com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection.CodeSeparator)setMyEnum(
					mRefUtil.invokeGetField(co, "separator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection"),
					com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection.CodeSeparator.class);
			output.collection.anyCharacter
					= (String)mRefUtil.invokeGetField(co, "anyCharacter", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
			output.collection.interDelay
					= (int)mRefUtil.invokeGetField(co, "interDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.Collection");
		} else if(model.indexOf("BTA7")>=0) {
			Object kmo= null, io=null;
			kmo = mRefUtil.invokeGetField(ref, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			io	  = mRefUtil.invokeGetField(ref, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			
			output.keyStrokeOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(kmo, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.terminator
					= (KeyStrokeOutput.Terminator) setMyEnum(
					mRefUtil.invokeGetField(kmo, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.Terminator.class);
			output.keyStrokeOutput.keyEventDelay
					= (int)mRefUtil.invokeGetField(kmo, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.deliveryType
					= (KeyStrokeOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(kmo, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.DeliveryType.class);
			output.keyStrokeOutput.keyEventConversion
					= (String)mRefUtil.invokeGetField(kmo, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.intentOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(io, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.action
					= (String)mRefUtil.invokeGetField(io, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.category
					= (String)mRefUtil.invokeGetField(io, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.component
					= (String)mRefUtil.invokeGetField(io, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.className
					= (String)mRefUtil.invokeGetField(io, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			// The order of these reads differs from the other branches. Each one writes a separate
			// field, so the order has no effect on the result.
			output.intentOutput.deliveryType
					= (IntentOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(io, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput")
					,IntentOutput.DeliveryType.class);
			output.intentOutput.keyCodeType
					= (String)mRefUtil.invokeGetField(io, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyRawData
					= (String)mRefUtil.invokeGetField(io, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyData
					= (String)mRefUtil.invokeGetField(io, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");

			// This branch does not read collection settings from the device. The defaults from
			// doNull are copied instead, so callers always get defined collection values.
			output.collection.order		= doNull.collection.order;
			output.collection.subOrder	= doNull.collection.subOrder;
			output.collection.separator	= doNull.collection.separator;
			output.collection.anyCharacter	= doNull.collection.anyCharacter;
			output.collection.interDelay	= doNull.collection.interDelay;
		} else if(model.indexOf("DX-A6")>=0||model.indexOf("DX-A4")>=0) {
			Object kmo= null, io=null;
			kmo = mRefUtil.invokeGetField(ref, "keyStrokeOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");
			io	  = mRefUtil.invokeGetField(ref, "intentOutput", "com.fendelin.autoid.sdk.scan.scanparams.DataOutput");

			output.keyStrokeOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(kmo, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.terminator
					= (KeyStrokeOutput.Terminator) setMyEnum(
					mRefUtil.invokeGetField(kmo, "terminator", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.Terminator.class);
			output.keyStrokeOutput.keyEventDelay
					= (int)mRefUtil.invokeGetField(kmo, "keyEventDelay", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.keyStrokeOutput.deliveryType
					= (KeyStrokeOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(kmo, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput")
					,KeyStrokeOutput.DeliveryType.class);
			output.keyStrokeOutput.keyEventConversion
					= (String)mRefUtil.invokeGetField(kmo, "keyEventConversion", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.KeyStrokeOutput");
			output.intentOutput.enabled
					= (Boolean)mRefUtil.invokeGetField(io, "enabled", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.action
					= (String)mRefUtil.invokeGetField(io, "action", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.category
					= (String)mRefUtil.invokeGetField(io, "category", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.component
					= (String)mRefUtil.invokeGetField(io, "component", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.className
					= (String)mRefUtil.invokeGetField(io, "className", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyCodeType
					= (String)mRefUtil.invokeGetField(io, "keyCodeType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyRawData
					= (String)mRefUtil.invokeGetField(io, "keyRawData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.keyData
					= (String)mRefUtil.invokeGetField(io, "keyData", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput");
			output.intentOutput.deliveryType
					= (IntentOutput.DeliveryType)setMyEnum(
					mRefUtil.invokeGetField(io, "deliveryType", "com.fendelin.autoid.sdk.scan.scanparams.dataoutput.IntentOutput")
					,IntentOutput.DeliveryType.class);

			// As on BTA7, collection is filled from the defaults rather than read from the device.
			output.collection.order		= doNull.collection.order;
			output.collection.subOrder	= doNull.collection.subOrder;
			output.collection.separator	= doNull.collection.separator;
			output.collection.anyCharacter = doNull.collection.anyCharacter;
			output.collection.interDelay = doNull.collection.interDelay;
		}

		// This is the same success status checked above, mapped to this SDK's enum.
		return SdkStatus.valueOf(ss.name());
	}
}
