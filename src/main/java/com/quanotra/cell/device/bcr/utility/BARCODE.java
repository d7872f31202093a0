/*
 * Declares nested enums for barcode symbologies (TYPE) and for the per-symbology settings a reader
 * can be given: the COMMAND kinds and the option values several of those commands take. The enums
 * share no state. Only three carry code, each turning an int or a string back into a constant.
 * COMMAND looks a constant up by position, while MSI_PLESSEY_CHECK_MODE and QUIET_ZONE look a name
 * up and fall back to a default instead of throwing.
 */
package com.quanotra.cell.device.bcr.utility;

/**
 * 定義條碼專用設定值
 */
public class BARCODE {
	//#region Barcode Types
	public enum TYPE{
		UPC_EAN,							      
		UPC_EAN13_E0,
		UPC_EAN13_E0_ADDON,                         
		UPC_A,
		UPC_A_ADDON,      //the number is addon digits                                     
		UPC_A_ADDON_2,
		UPC_A_ADDON_5,
		UPC_E,                                        
		UPC_E_ADDON,
		UPC_E_ADDON_2,
		UPC_E_ADDON_5,
		UPC,
		UPC_ADDON_2,
		UPC_ADDON_5,
		UPC_E0,
		UPC_E0_ADDON_2,                      
		UPC_E0_ADDON_5,
		UPC_E1,
		EAN,
		EAN_13,
		EAN_13_ADDON,
		EAN_13_ADDON_2,   
		EAN_13_ADDON_5,                
		EAN_8,
		EAN_8_ADDON,
		EAN_8_ADDON_2,
		EAN_8_ADDON_5,
		EAN_ADDON_2,
		EAN_ADDON_5,
		BOOKLAND,                                        
		ISSN,                            
		ISBN,                               
		ISMN,
		COUPON_CODE,
		CODE_39,
		CODE_39_FULL_ASCII,
		CODE_32,
		IT_PHARM,
		PHARMACODE,
		TRIOPTIC,
		CODABAR,
		CODABAR_ABC,
		CODABAR_CX,
		CODE_2OF5,
		INDUSTRIAL_2OF5,                            
		DISCRETE_2OF5,
		S_CODE,
		MATRIX_2OF5,
		MATRIX_POST,
		MATRIX_3OF5,
		NEC_2OF5,                                  
		CHINESE_POST,
		KOREAN_POST,
		US_POSTNET,
		US_PLANET,
		UK_POSTAL,
		POSTAL_4I,
		CANADIAN_POSTAL,
		JAPANESE_POSTAL,
		AUSTRALIAN_POSTAL,
		BRITISH_POSTAL,                            
		ROYAL_MAIL,
		KIX_CODE,
		INTELLIGENT_MAIL,
		INFO_MAIL,
		ONE_CODE,
		USPS_4CB,                                 
		UPU_FICS_POSTAL,
		UPU_ID_TAG_POSTAL,
		INTERLEAVED_2OF5,
		IATA,
		MSI_PLESSEY,
		TELEPEN,
		UK_PLESSEY,
		POSI_CODE,                               
		CODE_128,
		GS1_128,
		EAN_128,
		ISBT_128,
		CODE_93,
		CODE_93I,
		CODE_11,
		CODE_11_ONE_CHECKDIGIT,
		CODE_11_TWO_CHECKDIGITS,
		CODE_16K,
		CODE_49,
		GS1_DATABAR,
		GS1_DATABAR_LIMITED,
		GS1_DATABAR_EXPANDED,
		GS1_14,
		CODABLOCK_A,
		CODABLOCK_F,
		DATA_MATRIX,
		DATA_MATRIX_ECC140,
		DATA_MATRIX_ECC200,
		AZTEC,
		AZTEC_RUNES,
		CHINESE_SENSIBLE,
		COMPOSITE,
		COMPOSITE_CC_A,
		COMPOSITE_CC_B,
		COMPOSITE_CC_C,
		COMPOSITE_CC_AB,
		TLC_39,                                    
		COMPOSITE_TLC_39,
		COMPOSITE_CODE_A,
		COMPOSITE_CODE_B,
		COMPOSITE_CODE_C,
		COMPOSITE_CCA_EAN128,                     
		COMPOSITE_CCA_EAN13,
		COMPOSITE_CCA_EAN8,
		COMPOSITE_CCA_RSS_EXP,
		COMPOSITE_CCA_RSS_LTD,
		COMPOSITE_CCA_RSS14,
		COMPOSITE_CCA_UPCA,
		COMPOSITE_CCA_UPCE,
		COMPOSITE_CCB_EAN128,
		COMPOSITE_CCB_EAN13,
		COMPOSITE_CCB_EAN8,
		COMPOSITE_CCB_RSS_EXP,
		COMPOSITE_CCB_RSS_LTD,
		COMPOSITE_CCB_RSS14,
		COMPOSITE_CCB_UPCA,
		COMPOSITE_CCB_UPCE,
		QR_CODE,
		MICRO_QR,
		MAXICODE,
		PDF417,
		MICRO_PDF417,
		MACRO_PDF417,
		OCR,
		ALL_EXCLUDE_ADDON,
		ALL_1D,
		ALL_2D,
		ALL,
		EAN_PREFIX_378,
		EAN_PREFIX_434,
		UNKNOWN
	}
	/**
	 * Constants can also be reached by position through valueof, so their order is part of that
	 * mapping: the 34 constants give valid indices 0 to 33.
	 */
	public enum COMMAND
	{
		ENABLE,
		ENABLE_ONLY,
		DISABLE,
		PREFIX,
		SUFFIX,
		LENGTH_MODE,
		MIN_LENGTH,
		MAX_LENGTH,
		LENGTHS,
		ADDON_WAIT_TIME,
		LEADING_ZERO,
		LEADING_DIGIT,
		CHECK_CHECKDIGIT,
		TRANSMIT_CHECKDIGIT,
		TRANSMIT_STSP,
		TRANSMIT_LEADING_A,
		TRANSMIT_AS_UPC_A,
		TRANSMIT_AS_INTERLEAVED_2OF5,
		TRANSMIT_DASH,
		TRANSMIT_APP_ID,
		MINIMUM_DATA,
		CONVERSION_MODE,
		CHECK_MODE,
		READ_MODE,
		ENABLE_ISBN,
		ENABLE_ISSN,                   
		ENABLE_ISMN,
		ENABLE_CONCATENATION,
		ENABLE_SPACE_INSERTION,
		ENABLE_INTERCHAR_GAP,
		ENABLE_SPACE_CHECK,
		ENABLE_A_TO_X_CONVERSION,
		ENABLE_COMPOSITE_ON_GS1,
		IGNORE_COMPOSITE_LINK_FLAG;

		/**
		 * Looks the constant up by ordinal: valueof(0) gives ENABLE and valueof(2) gives DISABLE,
		 * while a negative index or one above 33 throws ArrayIndexOutOfBoundsException. It takes
		 * an int, unlike the generated valueOf(String).
		 */
		public static COMMAND valueof(int i) {
			return COMMAND.values()[i];
		}
	}
	
	public enum CHECKDIGIT_MODE {
		CD1,
		CD1_CD2,
		AUTO,
		NONE
	}
	public enum CODABAR_MODE
	{
		NORMAL,
		ABC_CODE,
		CX_CODE,
		ALL
	}

	/**
	 * ABCD_ABCD and abcd_abcd, like ABCD_TNE and abcd_tne, differ only in case; Enum.valueOf
	 * matches names case-sensitively, so each pair stays two distinct constants.
	 */
	public enum CODABAR_STSP
	{
		ABCD_ABCD,
		abcd_abcd,
		ABCD_TNE,
		abcd_tne,
		DEVICE_CONTROL,
		NONE
	}
	public enum CODE_128_MODE
	{
		DISABLE_GS1_128,
		ENABLE_GS1_128,
		GS1_128_ONLY
	}
	public enum CODE_39_MODE
	{
		NORMAL,
		FULL_ASCII,
		IT_PHARMACEUTICAL,
		IT_PHARMACEUTICAL_ONLY
	}
	public enum COMPOSITE_COMPONENT
	{
		ONLY_1D,
		ONLY_2D,
		BOTH
	}
	public enum IATA_CHECK_MODE
	{
		FC_SN,
		CPN_FC_SN,
		CPN_AC_FC_SN,
		NONE
	}
	public enum MSI_PLESSEY_CHECK_MODE
	{
		MOD_10,
		MOD_10_10,
		MOD_10_11,
		MOD_11_10,
		NONE;

		/**
		 * Matches the exact, case-sensitive constant name; any unmatched string, such as "mod_10"
		 * or "MOD10", yields MOD_10 instead of an exception.
		 */
		public static MSI_PLESSEY_CHECK_MODE get(String mode)
		{
			// The catch covers only IllegalArgumentException; Enum.valueOf throws
			// NullPointerException for a null name, and that reaches the caller.
			try {
				return valueOf(mode);
			} catch (IllegalArgumentException e) {
				return MOD_10;
			}
		}
	}
	public enum QUIET_ZONE {
		NONE,
		NORMAL,
		SHORT;

		/**
		 * Same lookup as MSI_PLESSEY_CHECK_MODE.get but with NORMAL as the fallback: "SHORT" gives
		 * SHORT, while "short" gives NORMAL.
		 */
		public static QUIET_ZONE get(String Zone)
		{
			try {
				return valueOf(Zone);
			} catch (IllegalArgumentException e) {
				return NORMAL;
			}
		}
	}
	public enum TELEPEN_READ_MODE
	{
		NUMERIC,
		ASCII
	}
}
