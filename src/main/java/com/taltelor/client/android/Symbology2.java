/*
 * Maps each barcode symbology constant to an integer code, a short display name and a longer
 * description. It resolves a name string to its code or description by a linear search over
 * values() in declaration order. Codes are not unique: several constants share one value, and many
 * names share one description. The name is therefore the lookup key, and the first declared match
 * wins.
 */
package com.taltelor.client.android;

public enum Symbology2 
{
	/**
	 * Declared first, so a search by name reaches this entry before any later constant with the
	 * same empty name. Its description is the same text getDescriptionByName returns when nothing
	 * matches.
	 */
	undefined			    		(0x00, 			"", 								"Unknown Symbology"),
	/**
	 * Two names, 'MSI Plessey' and 'MSI', both resolve to code 0x08 and the same description, so
	 * either string works as a lookup key.
	 */
	regular_plessey		    		(0x08, 			"MSI Plessey", 						"MSI Plessey"),
	msi_plessey			    		(0x08, 			"MSI", 								"MSI Plessey"),
	alpha_plessey	    			(0x09, 			"", 								"Alpha Plessey"),
	isbn_plessey		    		(0x0A, 			"", 								"ISBN Plessey"),
	pure_plessey		    		(0x0B, 			"", 								"Pure Plessey"),
	sain_plessey		    		(0x0C, 			"", 								"Sains. Plessey"),
	UCC_EAN_128			    		(0x0F, 			"EAN-128", 							"UCC/EAN 128"),
	/**
	 * The seven UPC constants from here on all carry code 0x10 and description 'UPC A/E'. Only the
	 * name tells the supplement variants apart, so looking up 'UPC-E0 + 5 supplemental' yields
	 * 0x10, just as 'UPC-A' does.
	 */
	upcA 				    	(0x10, 			"UPC-A", 							"UPC A/E"),
	upcA2				    	(0x10, 			"UPC-A + 2 Supplemental", 			"UPC A/E"),
	upcA5				    	(0x10, 			"UPC-A + 5 supplemental", 			"UPC A/E"),
	upcE 				    	(0x10, 			"UPC-E", 							"UPC A/E"),
	upcE0				    	(0x10, 			"UPC-E0", 							"UPC A/E"),
	upcE2				    	(0x10, 			"UPC-E0 + 2 Supplemental", 			"UPC A/E"),
	upcE5				    	(0x10, 			"UPC-E0 + 5 supplemental", 			"UPC A/E"),
	ean8 			    		(0x11, 			"EAN-8", 							"EAN 8/13"),
	ean82 				    	(0x11, 			"EAN-8 + 2 Supplemental", 			"EAN 8/13"),
	ean85 				    	(0x11, 			"EAN-8 + 5 supplemental", 			"EAN 8/13"),
	ean13 			    		(0x11, 			"EAN-13", 							"EAN 8/13"),
	ean132				    	(0x11, 			"EAN-13 + 2 Supplemental", 			"EAN 8/13"),
	ean135				    	(0x11, 			"EAN-13 + 5 supplemental", 			"EAN 8/13"),
	upc_ean 			    	(0x12, 			"", 								"UPC/EAN"),
	codabar				    		(0x20, 			"Codabar", 							"Codabar"),
	code3_of_9				    	(0x28, 			"Code 39", 							"Code 3 of 9"),
	code3_of_9_full		    		(0x28, 			"Code 39 Full ASCII", 				"Code 3 of 9"),
	trioptic_39				    	(0x29, 			"Code 39 Trioptic", 				"Trioptic 39"),
	standard_2_of_5			    	(0x30,		 	"", 								"All 2 of 5"),
	discrete_2_of_5			    	(0x31, 			"Discrete (Standard) 2 of 5", 		"Discrete 2 of 5"),
	interleaved_2_of_5		    	(0x32, 			"Interleaved 2 of 5", 				"Inter. 2 of 5"),
	industrial_2_of_5	    		(0x33, 			"", 								"Indus. 2 of 5"),
	matrix_2_of_5		    		(0x34, 			"Matrix 2 of 5", 					"Matrix 2 of 5"),
	iata_2_of_5				    	(0x35, 			"", 								"IATA 2 of 5"),
	code_11				    		(0x38, 			"Code 11", 							"Code 11"),
	code_128			    		(0x40, 			"Code 128", 						"Code 128"),
	RSS_14				    		(0x4C, 			"GS1 DataBar-14", 					"RSS-14"),
	RSS_limited    				(0x4D, 			"GS1 DataBar Limited", 				"RSS-14 Limited"),
	RSS_expanded   				(0x4E, 			"GS1 DataBar Expanded", 			"RSS-14 Expanded"),
	code_93				    		(0x50, 			"Code 93", 							"Code 93"),
	code_49				    		(0x52, 			"", 								"Code 49"),
	ames				    		(0x58, 			"", 								"AMES Code"),
	pdf417 				    	(0x80, 			"PDF-417", 							"PDF417"),
	micro_pdf417 			    (0x81, 			"Micro PDF", 						"MicroPDF417"),
	macro_pdf417		    	(0x82, 			"Macro PDF", 						"MacroPDF417"),
	micromacro_pdf417		    (0x83, 			"Macro Micro PDF", 					"MicroMacroPDF417"),
	maxicode			    	(0x84, 			"MaxiCode", 						"MaxiCode"),
	data_matrix 			    	(0x85, 			"DataMatrix", 						"Data Matrix"),
	qr_code				    	(0x86,		 	"QR Code", 							"QR Code"),
	micro_qr_code 			    (0x87,		 	"Micro QR", 						"Micro QR Code"),
	/**
	 * Shares code 0x86 and its description with qr_code, so only the name 'Macro QR' tells the two
	 * apart.
	 */
	macro_qr_code			    (0x86,		 	"Macro QR", 						"QR Code"),
	aztec_code			    	(0x88,		 	"Aztec", 							"Aztec Code"),
	aztec_rune			    	(0x88,		 	"Aztec Rune", 						"Aztec Code"),
	multi_dimensional		    (0x89,		 	"", 								"Muli-Dimensional"),
	code_32				    	(0x8A,		 	"Code 32", 							"Code 32"),
	imager 			    		(0x8B,		 	"", 								"Imager"),
	signature	 		    	(0x8C,	 		"", 								"Signature"),
	web_code			    	(0x8D, 			"", 								"Web Code"),
	cue_code			    	(0x8E, 			"", 								"Cue Code"),
	/**
	 * Composite constants reuse codes of other entries. composite_ab takes 0x4C like RSS_14, and
	 * most of the numbered ones take 0x4D like RSS_limited, so a code alone cannot be mapped back
	 * to one constant.
	 */
	composite_ab				(0x4C, 			"CCA GS1 DataBar", 					"Composite AB"),
	composite_ab1			    (0x8F, 			"CCA GS1 DataBar-14", 				"Composite AB"),
	composite_ab2	    			(0x4D, 			"CCA GS1 DataBar Limited", 			"Composite AB"),
	composite_ab3			    (0x8F, 			"CCB GS1 DataBar-14", 				"Composite AB"),
	composite_ab4	    			(0x4D, 			"CCB GS1 DataBar Limited", 			"Composite AB"),
	composite_ab5		    		(0x4D, 			"CCA EAN-128", 						"Composite AB"),
	composite_ab6		    		(0x4D, 			"CCA EAN-13", 						"Composite AB"),
	composite_ab7		    		(0x4D, 			"CCA EAN-8", 						"Composite AB"),
	composite_ab8 			    	(0x4D, 			"CCA UPC-A", 						"Composite AB"),
	composite_ab9 			    	(0x4D, 			"CCA UPC-B", 						"Composite AB"),
	composite_ab10				(0x4D, 			"CCB EAN-128", 						"Composite AB"),
	composite_ab11		    		(0x4D, 			"CCB EAN-13", 						"Composite AB"),
	composite_ab12		    		(0x4D, 			"CCB EAN-8", 						"Composite AB"),
	composite_ab13			    (0x8F, 			"CCB GS1 DataBar", 					"Composite AB"),
	composite_ab14 			    	(0x4D, 			"CCB UPC-A", 						"Composite AB"),
	composite_ab15 			    	(0x4D, 			"CCB UPC-B", 						"Composite AB"),
	composite_c 			    		(0x90, 			"CCC EAN-128", 						"Composite C"),
	tlc_39				    		(0x91, 			"", 								"TLC 39"),
	uspost_net		    	(0x92, 			"", 								"USPost Net"),
	us_planet 			    (0x93, 			"", 								"US Planet"),
	uk_postal			    	(0x94, 			"", 								"UK Postal"),
	japan_postal		    	(0x95, 			"", 								"Japan Postal"),
	aust_postal			    	(0x96, 			"", 								"Aust. Postal"),
	dutch_postal	    	(0x97, 			"", 								"Dutch Postal"),
	canada_postal			    (0x98, 			"", 								"Canada Postal"),
	chinese_2_of_5 				    	(0x99, 			"", 								"Chinese 2of5"),
	bookland_EAN 				    	(0x9A, 			"", 								"Bookland EAN"),
	coupon 				    	(0x9B, 			"", 								"Coupon"),
	korean_3_of_5		    	(0x9C, 			"", 								"Korean 3of5"),
	us4_state			    (0x9D, 			"USPS Intelligent Mail", 			"US4 State"),
	us4_state_fics		    	(0x9E, 			"", 								"US4 State FICS"),
	us_post_cb			    	(0x9F, 			"", 								"US Post CB"),
	mesa				    (0xA0, 			"", 								"MESA"),
	ocr				    (0xA1, 			"", 								"OCR"),
	isbt				    	(0xA2, 			"ISBT-128", 						"ISBT"),
	isbt_con			    	(0xA2, 			"ISBT-128 Con", 					"ISBT"),
	codablock 			    (0xA3, 			"", 								"Codablock"),
	straight_2_of_5 			    (0xA4, 			"", 								"Straight 2 of 5"),
	china_postal 			    (0xA5, 			"", 								"China Postal"),
	korean_postal 			    (0xA6, 			"", 								"Korean Postal"),
	telepen 			    (0xA7, 			"", 								"Telepen"),
	code_16k		    	(0xA8, 			"", 								"Code 16k"),
	posicode		    	(0xA9, 			"", 								"Posi-Code"),
	id_tag		    	(0xAB, 			"", 								"ID Tag"),
	label_45				    (0xAC, 			"", 								"Label 45"),
	scale_data			    	(0xFC, 			"", 								"Scale Data"),
	mag_stripe			   		(0xFD, 			"", 								"Mag Stripe"),
	rfid				    	(0xFE, 			"", 								"RFID");               
	                                                
	/**
	 * Numeric code returned by getCodeByName; the same value can belong to several constants.
	 */
	private final int code;
	/**
	 * Short display name used as the lookup key. It is separate from Enum.name(), which returns
	 * the constant identifier such as upcA.
	 */
	private final String name;
	/**
	 * Longer label; one description can cover several names, e.g. 'EAN 8/13' for all six EAN
	 * constants.
	 */
	private final String description;
	
	private Symbology2(int code, String name, String description)
	{
		this.code = code;
		this.name = name;
		this.description = description;
	}
	
	/**
	 * Returns the code of the first constant, in declaration order, whose name equals the
	 * argument, or 0 when none does. Since undefined also carries 0, a miss and a match on
	 * undefined give the same result.
	 */
	public static int getCodeByName(String name)
	{
		for (Symbology2 symbology : Symbology2.values())
		{
			// Calls equals on the stored name, which is a non-null literal in every constant, so a
			// null argument fails every comparison and the method returns 0.
			if (symbology.getName().equals(name))
			{
				return symbology.code;
			}
		}
		return 0;
	}
	
	/**
	 * Same search as getCodeByName but returns the description. An unknown or null name yields
	 * 'Unknown Symbology', the same text undefined carries.
	 */
	public static String getDescriptionByName(String name)
	{
		for (Symbology2 symbology : Symbology2.values())
		{
			if (symbology.getName().equals(name))
			{
				return symbology.getDescription();
			}
		}
		return "Unknown Symbology";
	}

	
    /**
     * Private; read only through getDescriptionByName.
     */
    private String getDescription() {
		return description;
	}
    
    /**
     * Returns the display name field, not the constant identifier.
     */
    public String getName() {
		return name;
	}
    
	
	
}
