package com.fendelin.autoid.sdk;

/**
 * SDK状态<br>
 * @brief SDK status
 * @par 功能
 *       该列举定义了各种SDK状态，用于底层到SDK原生层的结果返回。
 **/
public enum SdkStatus{
	/**
	 * 处理成功
	 * @brief succeeded
	 **/
	SUCCESS,

	/**
	 * 处理失败
	 * @brief fail
	 **/
	FAIL,

	/**
	 * 参数不正确
	 * @brief incorrect parameter
	 **/
	INVALID_PARAM,

	/**
	 * 数据已存在
	 * @brief data already exists
	 **/
	ALREADY_EXIST,

	/**
	 * 没有执行权限
	 * @brief access denied
	 **/
	NOT_PERMIT,

	/**
	 * 处理未实装
	 * @brief not supported
	 **/
	NOT_SUPPORT;
	

	/**
	 * enum转换为int
	 * @return int
	 * @brief convert from enum to int
	 **/
	public int toInt(){
		// The int form is the ordinal, so reordering or inserting constants changes every encoded
		// value.
		return SdkStatus.toInt(this);
	}
	
	/**
	 * int转换为enum
	 * @param value parse value
	 * @return SdkStatus
	 * @brief convert from int to enum
	 **/
	public static SdkStatus fromInt(int value){
		SdkStatus ret;
		// Any value outside 0 to count minus 1 maps to FAIL rather than throwing. With six
		// constants, 6 or -1 both give FAIL.
		if(value < 0 || SdkStatus.values().length <= value){
			ret = SdkStatus.FAIL;  // 範囲外の場合
		}else{
			ret = SdkStatus.values()[value];
		}
		return ret;
	}
	
	/**
	 * sdkStatus转换为int
	 * @param sdkStatus parse sdkStatus
	 * @return int
	 * @brief convert from sdkStatus to int
	 **/
	public static int toInt(SdkStatus sdkStatus){
		return sdkStatus.ordinal();
	}
}
