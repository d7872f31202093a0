/*
 * Holds one discovered device as a connection type plus address, both replaceable through setters
 * after construction.
 */
package avd.api.core.imports;

import avd.api.core.ConnectionType;

public class DeviceEntry {
    private ConnectionType typeOfConnection;
    private String deviceAddress;

    public DeviceEntry(ConnectionType newtypeOfConnection, String newdeviceAddress){
        typeOfConnection = newtypeOfConnection;
        deviceAddress = newdeviceAddress;
    }

    public String getDeviceAddress(){ return deviceAddress; }
    public ConnectionType getTypeOfConnection() { return typeOfConnection;}

    public void setDeviceAddress(String newdeviceAddress){ deviceAddress = newdeviceAddress;}
    public void setTypeOfConnection(ConnectionType newtypeOfConnection){ typeOfConnection = newtypeOfConnection;}
}
