package avd.sdk;

//Enumeration of possible simulator parameter data types
public enum ESimulatorParameterType
{
	/**
	 * The constant names mirror type names, so String and Integer here refer to enum members, not
	 * java.lang types, inside this enum.
	 */
	Enum,Byte,UnsignedByte,Short,Integer,String,ByteArray;
}
