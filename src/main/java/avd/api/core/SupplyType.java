package avd.api.core;

/**
 * Printer supply types with their CompanionAPI values (CompanionAPIConstants.PRT_ST_CON_*).
 */
public enum SupplyType {
	DieCut (1),
	BlackMark (2),
	None (3),
	OnDemand (4),
	LineMode (5);
	
	/**
	 * The value exchanged with CompanionAPI; getSupplyType maps it back to the constant.
	 */
	private int companionApiConstantValue;
	
	private SupplyType(int companionApiConstantValue) {
		this.companionApiConstantValue = companionApiConstantValue;
	}
	
	public int getValue() {
		return companionApiConstantValue;
	}
	
	/**
	 * Inverse of getValue. Any unlisted value throws IllegalArgumentException.
	 */
	public static SupplyType getSupplyType(int supplyTypeValue) {
		switch (supplyTypeValue) {
		case 1:
			return SupplyType.DieCut;
		case 2:
			return SupplyType.BlackMark;
		case 3:
			return SupplyType.None;
		case 4:
			return SupplyType.OnDemand;
		case 5:
			return SupplyType.LineMode;
		default:
			// Values such as 0 or 6 throw rather than mapping to None.
			throw new IllegalArgumentException("Supply type is supplied wrong integer value");
		}
	}
}
