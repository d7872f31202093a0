package avd.sdk;

/**
 * The native side's TCP link ("host:port"); CompanionAPI hands it to the native library with Init.
 */
public class WiFiConnector {
    /**
     * Native, so the library must be loaded first, or the call throws UnsatisfiedLinkError.
     */
    public static native void Init();
}
