package avd.api.core;

/**
 * Enum class for possible modes of scanner.
 */
public enum ScanMode
{
	/**
	 * Momentary mode of scanner.
	 */
	Momentary(0),
	/**
	 * Continuous mode of scanner.
	 */
	Continuous(1),
	/**
	 * Compatible mode of scanner.
	 */
	Compatible(2);
	
	/** Value for this particular enumeration value */
	private int companionApiConstantValue;
	/**
	 * Value for this particular enumeration value
	 * <value>Wrapped value of this particular ScanMode value.</value>
	 * <para>No public setter is listed.</para>
	 */
	public int getValue()
	{
		return companionApiConstantValue;
	}
	ScanMode(int companionApiConstantValue)
	{
		this.companionApiConstantValue = companionApiConstantValue;
	} 
	/**
	 * Maps a raw integer back to its mode, the inverse of getValue; any value other than 0, 1 or 2
	 * throws IllegalArgumentException rather than returning null.
	 */
	public static ScanMode getScanMode(int value)
	{
		switch (value)
		{
		case 2:
			return Compatible;
		case 1:
			return Continuous;
		case 0:
			return Momentary;
		default:
			throw new IllegalArgumentException("Scanner mode is supplied wrong integer value");
		}
	}
}
