/*
 * Fixed tables of attribute ids split into fifteen arrays, with ids ascending within each array.
 * When an array is used for a styled-attribute read, the returned values follow its order, so a
 * position in the array is the index used to fetch that attribute.
 */
package ui.styles;

/**
  * A collection of resource attribute id arrays used to read
  * styled attributes.
  */
public abstract class StyleAttrIds
{
	public static final int[] attrGroupA = {
		2130903086,
		2130903088
	};
	
	/**
	 * 16843173 also opens attrGroupJ, so in both groups it is read at index 0.
	 */
	public static final int[] attrGroupB = {
		16843173,
		16843551,
		16844359,
		2130903040,
		2130903074
	};
	
	public static final int[] attrGroupC = {
		2130903073,
		2130903090
	};
	
	public static final int[] attrGroupD = {
		16842931,
		2130903076,
		2130903077,
		2130903078,
		2130903079,
		2130903080,
		2130903081
	};
	
	public static final int[] attrGroupE = {
		2130903044,
		2130903045,
		2130903046,
		2130903047,
		2130903048,
		2130903049,
		2130903050
	};
	
	public static final int[] attrGroupF = {
		16844082,
		16844083,
		16844095,
		16844143,
		16844144,
		2130903043,
		2130903051,
		2130903052,
		2130903053,
		2130903091
	};
	
	/**
	 * attrGroupG and attrGroupH share ids at different positions: 16842961 is at index 2 here but
	 * at index 1 in attrGroupH.
	 */
	public static final int[] attrGroupG = {
		16842755,
		16842960,
		16842961
	};
	
	public static final int[] attrGroupH = {
		16842755,
		16842961
	};
	
	public static final int[] attrGroupI = {
		16843165,
		16843166,
		16843169,
		16843170,
		16843171,
		16843172,
		16843265,
		16843275,
		16844048,
		16844049,
		16844050,
		16844051
	};
	
	public static final int[] attrGroupJ = {
		16843173,
		16844052
	};
	
	public static final int[] attrGroupK = {
		2130903054,
		2130903061,
		2130903070,
		2130903093
	};
	
	public static final int[] attrGroupL = {
		2130903059,
		2130903065,
		2130903066,
		2130903067,
		2130903068,
		2130903069,
		2130903072,
		2130903075,
		2130903085,
		2130903092
	};
	
	/**
	 * With a single entry, its value is always read at index 0.
	 */
	public static final int[] attrGroupM = {
		2130903089
	};
	
	/**
	 * 2130903071 is at index 9 here but at index 0 in attrGroupO, so an index must never be reused
	 * across groups.
	 */
	public static final int[] attrGroupN = {
		2130903041,
		2130903055,
		2130903056,
		2130903057,
		2130903058,
		2130903060,
		2130903062,
		2130903063,
		2130903064,
		2130903071,
		2130903083,
		2130903084
	};
	
	public static final int[] attrGroupO = {
		2130903071,
		2130903087
	};
}
