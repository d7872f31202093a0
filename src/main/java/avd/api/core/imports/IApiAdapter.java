/*
 * Declares the operations a device adapter exposes over the companion API: discovering devices,
 * connecting and disconnecting, registering callbacks, storing and checking named resources,
 * rendering and printing label templates, and reading or writing device parameters. Parameters are
 * addressed by a CommandCategory plus an int identifier, with one getter or setter per value
 * width. The interface itself enforces no call order; that is left to implementations.
 */
package avd.api.core.imports;

import avd.api.core.ConnectionType;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.sdk.CompanionAPI;

public interface IApiAdapter
{
    String getCdilVersion();
    /**
     * Returns the devices found as an array; unlike most methods here it declares no
     * ApiConfigurationException.
     */
    DeviceEntry[] discoverDevices(ConnectionType connectionType, int duration, int debugLevel);
    void connectToDevice(int index, String address) throws ApiConfigurationException;
    void disconnectFromDevice() throws ApiConfigurationException;
    void registerCallback(CompanionAPI.CDCallback callback, int eventTypes) throws ApiConfigurationException;
    void deregisterCallback(CompanionAPI.CDCallback callback) throws ApiConfigurationException;
    String[] getResourceList(ResourceMediaType mediaType) throws ApiConfigurationException;
    void initializeResourcePath(String resourceRootPath) throws ApiConfigurationException;
    void saveResourceInApi(ResourceMediaType resourceMediaType, String resourceName, String resourcePath) throws ApiConfigurationException;
    void removeResourceFromApi(ResourceMediaType resourceMediaType, String resourceName) throws ApiConfigurationException;
    void checkResourceInApi(ResourceMediaType resourceMediaType, String resourceName) throws ApiConfigurationException;
    /**
     * Takes a template name and its attribute data as an array of byte rows and returns the result
     * as a single byte array.
     */
    byte[] ImageWithArray(String LntName, byte[][] AttributeArray) throws ApiConfigurationException;
    void playSound(String soundResourceName, int loopCount) throws ApiConfigurationException;
    void print(String LntName, int nNumberOfCopies, byte[][] LntArray) throws ApiConfigurationException;
    String getStringParameter(CommandCategory command, int paramterId) throws ApiConfigurationException;
    void setStringParameter(CommandCategory command, int paramterId, String data) throws ApiConfigurationException;
    void setByteParameter(CommandCategory command, int paramterId, byte data) throws ApiConfigurationException;
    int getByteParameter(CommandCategory command, int paramterId) throws ApiConfigurationException;
    /**
     * The unsigned getters return int, so a byte reads as 0 to 255 and a short as 0 to 65535,
     * never negative.
     */
    int getUnsignedByteParameter(CommandCategory command, int paramterId) throws ApiConfigurationException;
    void setByteArrayParameter(CommandCategory command, int paramterId, byte[] data) throws ApiConfigurationException;
    byte[] getByteArrayParameter(CommandCategory command, int paramterId) throws ApiConfigurationException;
    void setIntParameter(CommandCategory command, int paramterId, int data) throws ApiConfigurationException;
    void setShortParameter(CommandCategory command, int paramterId, short data) throws ApiConfigurationException;
    int getUnsignedShortParameter(CommandCategory command, int paramterId) throws ApiConfigurationException;
    void sendRawData(byte[] data) throws ApiConfigurationException;
    void sendSimpleCommand(CommandCategory command, int paramterId, byte data) throws ApiConfigurationException;
    String getErrorText(int errorId) throws ApiConfigurationException;
    void loadParametersFromDevice(CommandCategory command, OffsetSizeKeeper[] parameters);
    /**
     * The session and erase methods, like loadParametersFromDevice above, declare no
     * ApiConfigurationException.
     */
    void beginSetSession(CommandCategory command);
    void endSetSession(CommandCategory command);
    void eraseDeviceParameters();
    void eraseDeviceParameters(CommandCategory command);
}
