/*
 * Adapts the CompanionAPI device calls to IApiAdapter and turns every nonzero result code, or the
 * numeric message of a CompanionAPIException, into an ApiConfigurationException that carries that
 * code. Parameter bytes are cached per instance, keyed by category and offset. Reads go through
 * getParameterFromMap, which returns a queued or cached value unless the key is in
 * parametersToGetAlways, and otherwise queries the device and caches the answer. Setters write
 * through at once, or, between beginSetSession and endSetSession for their category, queue values
 * that endSetSession sends in one SetParameter call. connectToDevice has to run before any device
 * call, because deviceId stays -1 until Connect returns a handle.
 */
package avd.api.core.imports;

import avd.api.core.ConnectionType;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.sdk.CompanionAPI;
import avd.sdk.CompanionAPI.CDParameter;
import avd.sdk.CompanionAPI.CDResourceEntry;
import avd.sdk.CompanionAPIException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is an adapter pattern for the companion API
 *
 */
public class Api6140Imports implements IApiAdapter{
    
    /**
     * Batch size for loadParametersFromDevice, e.g. 65 offsets are fetched as batches of 30, 30
     * and 5.
     */
    private static final int GlobalLoadFactor=30;

    
    /**
     * Map key naming a parameter by category and offset; equals and hashCode use only these two
     * fields, so a key built fresh from the same pair finds the same cache entry.
     */
    private static class ParameterKey{
        public final CommandCategory category;
        public final int offset;
        
        public ParameterKey(CommandCategory category, int offset) {
            super();
            this.category = category;
            this.offset = offset;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            ParameterKey other = (ParameterKey) obj;
            if (category != other.category) {
                return false;
            }
            if (offset != other.offset) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 31;
            // Worked example: category value 2 and offset 0x10 give 31*(31*31+2)+16 = 29869.
            result = prime * result + category.getValue();
            result = prime * result + offset;
            return result;
        }
        
    }
    
    /**
     * Keys listed here are never cached: reads always query the device, and writes neither store
     * nor consult a cached value.
     */
    private static Set<ParameterKey> parametersToGetAlways = new HashSet<ParameterKey>();
    static{
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Device, 0x1300));
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Device, 0x1200));
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Device, 0xFF12));
        
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Printer, 0xFF13));
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Printer, 0xFF11));
    }
    
    /**
     * Last known device values, filled by reads, by successful single writes and by values sent
     * from a session.
     */
    private Map<ParameterKey,byte[]> parametersToGet=new HashMap<ParameterKey,byte[]>();
    /**
     * Values queued during an open session and not yet sent; reads return these before
     * parametersToGet.
     */
    private Map<ParameterKey,byte[]> parametersToSet=new HashMap<ParameterKey,byte[]>();
    /**
     * Categories whose setters currently queue instead of writing at once.
     */
    private Set<CommandCategory> sessionIsOn=new HashSet<CommandCategory>();
    
    /**
     * Handle returned by CompanionAPI.Connect and passed to every device call.
     */
    int deviceId = -1;
    
    /**
     * Lookup order: a queued value wins over a cached one, so a read inside a session sees the
     * value just set; only then is the device asked, with a buffer of the given length.
     */
    private byte[] getParameterFromMap(ParameterKey key,int length) throws ApiConfigurationException{
        if (!parametersToGetAlways.contains(key)){
            if (parametersToSet.containsKey(key))
                return parametersToSet.get(key);
            if (parametersToGet.containsKey(key))
                return parametersToGet.get(key);
        }
        
        // Single get request whose reply is written into the preallocated returnValues buffer.
        CDParameter p = new CDParameter ();
        p.nSetting = key.offset;
        p.bValue = 0;
        p.values = null; 
        
        // Initialize memory before passing, otherwise pass by reference will not work
        byte[] arr= new byte[length];
        p.returnValues = arr;
    
        CDParameter[] parms=new CDParameter[]{p};
    
        // Count 1 matches the one-element parms array.
        int result = CompanionAPI.GetParameter(deviceId,1, key.category.getValue(), parms);
        if (result != 0)
            throw new ApiConfigurationException(result);
        // Keeps only the nReturnLength bytes the device filled, e.g. 3 of a 128-byte buffer.
        byte[] ret=trimByteArray(p.returnValues, p.nReturnLength);
        if (!parametersToGetAlways.contains(key))
            parametersToGet.put(key, ret);
        return ret;
    }
    

    /**
     * Immediate write of one parameter; a one-byte value travels in bValue and any other length,
     * even zero, in values.
     */
    private void setSingleParameter(CommandCategory category,int offset, byte[] bytesOfValue) throws ApiConfigurationException{
        CDParameter p = new CDParameter ();
        p.nSetting = offset;
        if (bytesOfValue.length == 1)
            p.bValue = bytesOfValue[0];
        else
            p.values = bytesOfValue;
        
        // Write request: nothing is expected back.
        p.nReturnLength = 0;
        p.returnValues = null;

        CDParameter[] parms=new CDParameter[]{p};
    
        int result;
        result = CompanionAPI.SetParameter(deviceId, 1, category.getValue(), parms);
        if (result != 0)
            throw new ApiConfigurationException(result);
        // Scanner parameter changes are followed by command 0x1100
        if (category==CommandCategory.Scanner)
            this.sendSimpleCommand(CommandCategory.Scanner, 0x1100, (byte)0);
        
        // The cache is updated only after the write, and for Scanner after the 0x1100 command,
        // succeeds; if either throws, the old cached value stays.
        ParameterKey key = new ParameterKey(category,offset);
        if (!parametersToGetAlways.contains(key))
            parametersToGet.put(key, bytesOfValue);
    }

    /**
     * Returns the input array itself when it is no longer than returnLen, otherwise a copy of its
     * first returnLen bytes, e.g. 128 and 5 give a new 5-byte array.
     */
    private byte[] trimByteArray(byte[] inputArr, int returnLen) {
        if (inputArr.length <= returnLen)
            return inputArr;
        byte[] ret = new byte[returnLen];
        System.arraycopy(inputArr, 0, ret, 0, returnLen);
        return ret;
    }
    
    @Override
    public byte[] ImageWithArray(String ImageFileName,byte[][] pOverlayImages) throws ApiConfigurationException {
        try {
            // A failure arrives as an exception whose message is parsed as the error code; a
            // non-numeric message makes Integer.valueOf throw NumberFormatException instead.
            return CompanionAPI.ImageWithArray(ImageFileName, pOverlayImages);
        } catch (CompanionAPIException e) {
            throw new ApiConfigurationException(Integer.valueOf(e.getMessage()));
        }
    }

    @Override
    public void beginSetSession(CommandCategory category){
        sessionIsOn.add(category);
    }
    
    @Override
    public void checkResourceInApi(ResourceMediaType mediaType,String resourceName) throws ApiConfigurationException {
        int result = CompanionAPI.CheckResource(mediaType.getValue(), resourceName);
        if (result != 0) { 
            throw new ApiConfigurationException(result); 
        }
    }

    @Override
    public void connectToDevice(int devid,String param) throws ApiConfigurationException {
        try {
            // The returned handle replaces deviceId, so later calls address this connection.
            deviceId=CompanionAPI.Connect(devid, param);
        } catch (CompanionAPIException e) {
            throw new ApiConfigurationException(Integer.valueOf(e.getMessage()));
        }
    }

    @Override
    public void deregisterCallback(CompanionAPI.CDCallback callback)  throws ApiConfigurationException{
        int result = callback.DeregisterCallback();
        if (result != 0)
            throw new ApiConfigurationException(result);
    }

    @Override
    public void disconnectFromDevice() throws ApiConfigurationException {
        // Clear the parameter cache before disconnecting
        eraseDeviceParameters();
        // Both caches are already cleared when Disconnect runs, so they are empty even if it
        // fails.
        int result = CompanionAPI.Disconnect(deviceId);
        if (result != 0)
            throw new ApiConfigurationException(result);
    }

    /**
     * The session flag is dropped first, so after this call, even a failing one, setters for the
     * category write at once again.
     */
    @Override
    public void endSetSession(CommandCategory category) {
        try {
            sessionIsOn.remove(category);
            
            // Returns early only when nothing at all is queued, in any category.
            if (parametersToSet.size() == 0)
                return;
            
            List<CDParameter> parmsToSendList = new ArrayList<CDParameter>();
            Set<ParameterKey> keyRemoveList = new HashSet<ParameterKey>();
            // Each queued key of this category is removed from the queue; values equal to the
            // cached ones are left out of the batch.
            for (ParameterKey key : parametersToSet.keySet()) {
                // find parameters belonging to this category
                if (key.category != category)
                  continue;

                byte[] bytesOfValue = parametersToSet.get(key);
                keyRemoveList.add(key);
                // just filter out unnecessary sets
                if (parametersToGet.containsKey(key) && Arrays.equals(parametersToGet.get(key), bytesOfValue))
                    continue;
                
                CDParameter p = new CDParameter();
                p.nSetting = key.offset;
                if (bytesOfValue.length == 1)
                    p.bValue = bytesOfValue[0];
                else
                    p.values = bytesOfValue;
            
                p.nReturnLength = 0;
                p.returnValues = null;
                
                // Sent values go into the cache before the call returns; on failure they are
                // dropped again below.
                parmsToSendList.add(p);
                if (!parametersToGetAlways.contains(key))
                    parametersToGet.put(key, bytesOfValue);
            }
            
            // remove the parameterToSet-pairs that are about to be sent or were skipped
            parametersToSet.keySet().removeAll(keyRemoveList);
            // if nothing to send
            if (parmsToSendList.size() == 0)
                return;

            // All remaining parameters go to the device in a single SetParameter call whose count
            // is the batch size.
            int cdParmLength = parmsToSendList.size();
            CDParameter parmsToSend[] = new CDParameter[cdParmLength];
            parmsToSendList.toArray(parmsToSend);
            int result = CompanionAPI.SetParameter(deviceId, cdParmLength, category.getValue(), parmsToSend);
            
            if (result != 0) {
                // On failure the cache loses every key handled here, skipped ones included, so the
                // next read of any of them queries the device; the queued values are already gone.
                parametersToGet.keySet().removeAll(keyRemoveList);
                throw new ApiConfigurationException(result);
            }
            
            // Scanner batches get one 0x1100 command after the whole batch, not one per parameter.
            if (category == CommandCategory.Scanner) {
                sendSimpleCommand(CommandCategory.Scanner, 0x1100, (byte) 0);
            }
        } catch (Throwable thrown) {
            // Any Throwable, including the checked ones from sendSimpleCommand, is rethrown
            // unchanged although the method declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void eraseDeviceParameters(CommandCategory category) {
        Set<ParameterKey> keyRemoveList = new HashSet<Api6140Imports.ParameterKey>();
        for (ParameterKey key : this.parametersToGet.keySet()) {
           if (key.category == category) 
               keyRemoveList.add(key);
        }
        parametersToGet.keySet().removeAll(keyRemoveList);
        keyRemoveList.clear();
        
        for (ParameterKey key : this.parametersToSet.keySet()) {
            if (key.category == category) 
                keyRemoveList.add(key);
         }
        parametersToSet.keySet().removeAll(keyRemoveList);
    }

    @Override
    public byte[] getByteArrayParameter(CommandCategory category, int offset) throws ApiConfigurationException {
        // Reads into a 128-byte buffer, trimmed to the length the device reports.
        return getParameterFromMap(new ParameterKey(category,offset), 128);
    }

    @Override
    public int getByteParameter(CommandCategory category, int offset) throws ApiConfigurationException {
        // The first byte is returned signed, e.g. 0xFF gives -1; an empty reply makes [0] throw
        // ArrayIndexOutOfBoundsException.
        return getParameterFromMap(new ParameterKey(category,offset), 1)[0];
    }

    @Override
    public String getCdilVersion() {
        return CompanionAPI.GetComponentVersion(1);
    }

    @Override
    public String getErrorText(int errorCode) throws ApiConfigurationException {
        try {
            return CompanionAPI.GetErrorText(errorCode);
        } catch (CompanionAPIException e) {
            throw new ApiConfigurationException(Integer.valueOf(e.getMessage()));
        }
    }

    @Override
    public String[] getResourceList(ResourceMediaType resourceType) throws ApiConfigurationException {
        CDResourceEntry[] resourceList=null;
        try {
            // The error code is parsed from the exception message, as in ImageWithArray.
            resourceList = CompanionAPI.GetResourceList(resourceType.getValue());
        } catch (CompanionAPIException e) {  
            throw new ApiConfigurationException(Integer.valueOf(e.getMessage()));
        } 
        

        String[] ret=new String[resourceList.length];
        
        for (int i=0;i<resourceList.length;i++)
            ret[i]=new String(resourceList[i].alias);
        
        return ret;
    }

    @Override
    public String getStringParameter(CommandCategory category, int offset) throws ApiConfigurationException {
        byte[] bytes = getParameterFromMap(new ParameterKey(category,offset), 128);
        // Decodes the trimmed reply with the platform default charset; no length prefix is
        // stripped, unlike what setStringParameter writes.
        return new String(bytes);
    }

    @Override
    public int getUnsignedByteParameter(CommandCategory category, int offset) throws ApiConfigurationException {
        // Widens the signed byte to 0..255, e.g. 0xC8 reads as -56 and becomes 200.
        int result = getParameterFromMap(new ParameterKey(category,offset), 1)[0];
        if (result < 0) { result+= 0x100; }
        return result;
    }

    @Override
    public int getUnsignedShortParameter(CommandCategory category, int offset) throws ApiConfigurationException {
        byte[] bytes = getParameterFromMap(new ParameterKey(category,offset), 2);
        // little endian, both bytes read as unsigned
        int ret = (bytes[0] & 0xFF) + ((bytes[1] & 0xFF) << 8);
        return ret;
    }

    @Override
    public void initializeResourcePath(String resourcePath)throws ApiConfigurationException {
        int result = CompanionAPI.Initialize(resourcePath);
        if (result != 0) {
            throw new ApiConfigurationException(result);
        }
    }

    @Override
    public void loadParametersFromDevice(CommandCategory category,OffsetSizeKeeper[] offsets) {
        try {
            if (offsets.length == 0)
                return;
            
            // temp variable, initialized to default load size, then reduced if needed at end of input list
            int subAmountToDo=GlobalLoadFactor;
            int numOfCycles= offsets.length;
            
            // With 65 offsets the loop starts at 0, 30 and 60; at 60, 60+30 > 65, so the last
            // batch shrinks to 5 and the loop then ends.
            for (int numOfCycle = 0; numOfCycle < numOfCycles; numOfCycle += subAmountToDo) {        
                // on last cycle possibly send only remaining parameters
                if (numOfCycle + subAmountToDo > numOfCycles) {
                    int remainingParams = numOfCycles - numOfCycle;
                    subAmountToDo = remainingParams;
                }
                CDParameter parms[] = new CDParameter[subAmountToDo];
                // Create array of CDParameters to load
                for (int i = 0; i < subAmountToDo; i++) {
                    parms[i] = new CDParameter();
                    parms[i].nSetting = offsets[numOfCycle + i].getOffset();
                    parms[i].bValue = 0;
                    parms[i].values = null;
                    
                    // Initialize memory before passing, otherwise pass by reference will not work
                    byte[] arr = new byte[offsets[numOfCycle + i].getSize()];
                    parms[i].returnValues = arr;
                }
                
                // Do load
                int result = CompanionAPI.GetParameter(deviceId, subAmountToDo, category.getValue(), parms);
                // A failing batch stops the load, but batches fetched before it stay cached.
                if (result != 0) { throw new ApiConfigurationException(result); }
                
                // Process loaded parameters
                for (int i = 0; i < subAmountToDo; i++) {
                    // The key is rebuilt from nSetting, the offset sent in the request.
                    ParameterKey key= new ParameterKey(category,parms[i].nSetting);
                    if (parametersToGetAlways.contains(key))
                        continue;
                    // Overwrites any older cached value; queued session values still take
                    // precedence on reads.
                    parametersToGet.put(key, trimByteArray(parms[i].returnValues,parms[i].nReturnLength));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void playSound(String resourceName, int repeatCount) throws ApiConfigurationException {
        int result = CompanionAPI.CDILPlaySound(deviceId, resourceName, repeatCount);
        if (result != 0) { 
            throw new ApiConfigurationException(result); 
        }
    }

    @Override
    public void print(String resourceName, int nOverlayImages, byte[][] pOverlayValues)
        throws ApiConfigurationException {
        int result = CompanionAPI.Print(deviceId, resourceName, nOverlayImages, pOverlayValues);
        if (result != 0) { 
            throw new ApiConfigurationException(result); 
        }
    }

    @Override
    public void registerCallback(CompanionAPI.CDCallback callback, int registeredEvents) throws ApiConfigurationException {
        // Registers for the current deviceId, so this only addresses a device after
        // connectToDevice.
        int result = callback.RegisterCallback(deviceId, registeredEvents);
        if (result != 0) {
            throw new ApiConfigurationException(result);
        } 
    }

    @Override
    public void removeResourceFromApi(ResourceMediaType resourceType, String resourceName) throws ApiConfigurationException {
        int result = CompanionAPI.RemoveResource(resourceType.getValue(), resourceName);
        if (result != 0) { 
            throw new ApiConfigurationException(result); 
        }
    }

    @Override
    public void saveResourceInApi(ResourceMediaType resourceType, String resourceName, String resourcePath)throws ApiConfigurationException {
        int result = CompanionAPI.SaveResource(resourceType.getValue(), resourceName, resourcePath);
        if (result != 0) { 
            throw new ApiConfigurationException(result); 
        }        
    }

    @Override
    public void sendRawData(byte[] rawData) throws ApiConfigurationException {
        // The whole array is sent, with its length as the byte count.
        int result = CompanionAPI.RawSend(deviceId, rawData.length, rawData);
        if (result != 0) { 
            throw new ApiConfigurationException(result); 
        }
    }
    
    @Override
    public void sendSimpleCommand(CommandCategory category, int offset, byte value)
        throws ApiConfigurationException {
        // Command with one byte argument and no reply buffer; setSingleParameter and endSetSession
        // use it for the Scanner 0x1100 follow-up.
        CDParameter p = new CDParameter();
        p.nSetting = offset;
        p.bValue = value;
        p.values = null;
        p.returnValues = null;
        CDParameter[] parms = new CDParameter[] { p };

        int result = CompanionAPI.SendCommand(deviceId, 1, category.getValue(), parms);
        if (result != 0) { throw new ApiConfigurationException(result); }
    }

    @Override
    public void setByteArrayParameter(CommandCategory category, int offset, byte[] value) throws ApiConfigurationException {
        // Inside a session the value is only queued and replaces any earlier queued value for the
        // same key.
        if (sessionIsOn.contains(category))
            this.parametersToSet.put(new ParameterKey(category,offset), value);
        else
            setSingleParameter(category,offset, value);
    }

    @Override
    public void setByteParameter(CommandCategory category, int offset, byte value) throws ApiConfigurationException {
            // A single byte, so an immediate write sends it in bValue.
            byte[] arr=new byte[]{value};
            
            if (sessionIsOn.contains(category))
                this.parametersToSet.put(new ParameterKey(category,offset), arr);
            else
                 setSingleParameter(category,offset, arr);
    }

    @Override
    public void setIntParameter(CommandCategory category, int offset, int value) throws ApiConfigurationException{
        // order() is set before the put, so these bytes are little-endian, e.g. 1 gives
        // {1,0,0,0}.
        byte[] bytes=ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
        // The 4 bytes travel in values, because only one-byte arrays use bValue.
        if (sessionIsOn.contains(category))
            this.parametersToSet.put(new ParameterKey(category,offset), bytes);
        else
             setSingleParameter(category,offset, bytes);
    }

    @Override
    public void setShortParameter(CommandCategory category, int offset,short value)throws ApiConfigurationException{
        // Same as above: the bytes are little-endian, e.g. 1 gives {1,0}.
        byte[] bytes=ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
        if (sessionIsOn.contains(category))
            this.parametersToSet.put(new ParameterKey(category,offset), bytes);
        else
             setSingleParameter(category,offset, bytes);
    }

    @Override
    public void setStringParameter(CommandCategory category, int offset, String param) throws ApiConfigurationException {
        // Encodes with the platform default charset and prefixes the byte count, e.g. "AB" gives
        // {2, 'A', 'B'}.
        byte[] encoded = param.getBytes();
        byte[] bytes = new byte[encoded.length + 1];
        // The length byte wraps for texts over 127 bytes; the count is that of the encoded text.
        bytes[0] = (byte)encoded.length;
        System.arraycopy(encoded, 0, bytes, 1, encoded.length);
        
        if (sessionIsOn.contains(category))
            this.parametersToSet.put(new ParameterKey(category,offset), bytes);
        else
             setSingleParameter(category,offset, bytes);

    }

    @Override
    public void eraseDeviceParameters() {
        // Clears both caches for all categories; the session flags in sessionIsOn are not touched.
        this.parametersToGet.clear();
        this.parametersToSet.clear();
    }

    @Override
    public DeviceEntry[] discoverDevices(ConnectionType type, int timeout, int messageWaitTimeout) {
        return null;
    }

    // Rethrows checked exceptions from methods that do not declare them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked and the original throwable propagates as it is;
        // the RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(thrown).
        throw (T) thrown;
    }

}
