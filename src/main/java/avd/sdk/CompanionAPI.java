/*
 * Exposes the native companion library as static methods that take an integer device handle, plus
 * plain data classes whose fields are exchanged with native code as callback payloads, resource
 * entries and command parameters. Its static initializer loads the library and initializes the
 * connector classes before any native method can run, so the first use of this class also prepares
 * the connectors.
 */
package avd.sdk;

public class CompanionAPI {

    static {
        // BluetoothConnector.Init is native, so the library has to be loaded before the Init calls
        // link.
        System.loadLibrary("companion-api");
        BluetoothConnector.Init();
        WiFiConnector.Init();
        SimulatorConnector.Init();
    }

    public native static int Print(int hdevice, String lpsFileName, int nCopies, byte[][] image);

    public static class CDCallbackScanData {
        public int hDevice;
        public byte bBarcodeType;
        public byte[] bData;
    }

    public static class CDCallbackRawData {
        public int hDevice;
        public byte[] bData;
    }

    public static class CDCallbackErrorData {
        public int hDevice;
        public int nError;
    }

    public static class CDCallbackButtonData {
        public int hDevice;
        public int nButtonOffset;
        public byte bButtonState;
    }

    /**
     * Subclasses implement NotifyCallback, and registration and deregistration run in native code.
     */
    public static abstract class CDCallback {
        public native int RegisterCallback(int hDevice, int parameterType);
        public abstract void NotifyCallback(Object data);
        public native int DeregisterCallback();
        protected int hNotifyHandle;
        protected long peer;
    }

    /**
     * Can throw the checked CompanionAPIException instead of returning a code, as Connect,
     * GetResourceList and ImageWithArray can.
     */
    public native static String GetErrorText(int errorCode) throws CompanionAPIException;

    public native static int Connect(int hDevice, String port) throws CompanionAPIException;

    public native static int Disconnect(int hDevice);

    public native static String GetComponentVersion(int hDevice);

    public native static int Initialize(String lpsHapiXmlFile);



    public static class CDResourceEntry {
        public String alias;
        public int nType;
    }

    public native static CDResourceEntry[] GetResourceList(int hDevice) throws CompanionAPIException;

    public native static int CheckResource(int hDevice, String lpsName);

    public native static int SaveResource(int hDevice, String lpsName, String lpsAlias);

    public native static int RemoveResource(int hDevice, String lpsName);

    public native static byte[] ImageWithArray(String filename, byte[][] data) throws CompanionAPIException;

    public native static int CDILPlaySound(int hDevice, String lpsSoundName, int nLoopCount);

    /**
     * Passed as arrays to SendCommand, GetParameter and SetParameter, with separate fields for a
     * single byte value, a byte array and returned bytes.
     */
    public static class CDParameter {
        public int nSetting;
        public byte bValue;
        public byte[] values;
        public int nReturnLength;
        public byte[] returnValues;
    }

    public native static int SendCommand(int hDevice, int nCommand, byte bUseCDP, CDParameter[] param);

    public native static int GetParameter(int hDevice, int nParameter, byte bUseCDP, CDParameter[] param);

    public native static int SetParameter(int hDevice, int nParameter, byte bUseCDP, CDParameter[] param);

    /**
     * Takes an explicit byte count alongside the data array.
     */
    public native static int RawSend(int hDevice, int nLength, byte[] data);

    public native static void Debug_VerboseMode(boolean bEnable);
}
