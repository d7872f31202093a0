/*
 * Adapts one connected device, and one of its print heads, to the IApiAdapter calls by forwarding
 * them to the static CompanionAPI functions and turning nonzero error codes into
 * ApiConfigurationException. Parameter reads go through getParameterFromMap, which answers from
 * pending writes in parametersToSet, then from the read cache parametersToGet, and only then asks
 * the device and caches the reply. Writes go straight to the device unless beginSetSession has
 * opened a session for that category; then they are buffered until endSetSession sends them in one
 * call. Printer requests are rewritten by adjustParameterArray into MultiPrinter or
 * MultiPrinterStatus requests led by an entry carrying printHeadIndex. Keys in
 * parametersToGetAlways are never cached, so they are read from the device every time.
 */
package avd.api.core.imports;

import avd.api.core.ConnectionType;
import avd.api.core.exceptions.ApiConfigurationException;
import avd.sdk.CompanionAPI;
import avd.sdk.CompanionAPI.CDCallback;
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

import lombok.SneakyThrows;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Api9418Imports implements IApiAdapter {

    /**
     * Largest number of parameters sent in one GetParameter call by loadParametersFromDevice; 65
     * requests go out as batches of 30, 30 and 5.
     */
    private static final int GlobalLoadFactor = 30;

    private static Logger logger = LoggerFactory.getLogger("ApiLog9418");
    /**
     * Keys read from the device on every get and never put in parametersToGet, whether the value
     * came from a read, a load or a write; the set is shared by all instances.
     */
    private static Set<ParameterKey> parametersToGetAlways = new HashSet<>();
    static{
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Device, DeviceParameter.BATTERY_LEVEL));
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Device, DeviceParameter.BATTERY_VOLTAGE));
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Device, DeviceParameter.STATUS));
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Printer, 65299));
        parametersToGetAlways.add(new ParameterKey(CommandCategory.Printer, 65297));
    }

    public Api9418Imports(){
        deviceId = 0;
        printHeadIndex = 0;
    }

    /**
     * Makes an adapter for another print head on the same connection: it reuses the device handle
     * but starts with its own empty caches and sessions.
     */
    public Api9418Imports(Api9418Imports reference, byte index){
        deviceId = reference.deviceId;
        printHeadIndex = index;
    }

    /**
     * Connection handle from CompanionAPI.Connect, passed to the device calls and packed into the
     * print index; either constructor overwrites this initializer.
     */
    int deviceId = -1;

    /**
     * Sent as the value of the leading 0x1100 entry that adjustParameterArray prepends, and in the
     * low four bits of the print index.
     */
    byte printHeadIndex = 0;

    /**
     * Read cache keyed by the caller's category and offset (Printer, not MultiPrinter), holding
     * each value trimmed to the returned length or as last written.
     */
    private Map<ParameterKey, byte[]> parametersToGet = new HashMap<>();
    /**
     * Writes buffered during a set session; a later write to the same key replaces the earlier
     * one, and reads return these before the cache.
     */
    private Map<ParameterKey, byte[]> parametersToSet = new HashMap<>();
    /**
     * Categories with an open set session, added by beginSetSession and removed by endSetSession.
     */
    private Set<CommandCategory> sessionIsOn = new HashSet<>();

    /**
     * Callers receive null rather than an empty array.
     */
    @Override
    public DeviceEntry[] discoverDevices(ConnectionType connectionType, int i, int i1) {
        // not supported
        return null;
    }

    /**
     * SneakyThrows lets the checked ApiConfigurationException escape although the signature
     * declares none.
     */
    @Override
    @SneakyThrows
    public void connectToDevice(int connectionType, String connectionString) {
        try {
            logger.debug("Connecting to device with type {} and address {}", connectionType, connectionString);
            deviceId = CompanionAPI.Connect(connectionType, connectionString);
            logger.debug("device id is now {}", deviceId);
        } catch (CompanionAPIException e) {
            // The exception message is parsed as the error code; a non-numeric message makes
            // Integer.valueOf throw NumberFormatException instead.
            int errorCode = Integer.valueOf(e.getMessage());
            throw new ApiConfigurationException(errorCode);
        }
    }

    @Override
    public void disconnectFromDevice() throws ApiConfigurationException {
        // Caches are cleared before Disconnect, so they are empty even when it fails; sessionIsOn
        // is left as it is.
        eraseDeviceParameters();
        int error = CompanionAPI.Disconnect(deviceId);
        if(error != 0) throw new ApiConfigurationException(error);
    }

    @Override
    @SneakyThrows
    public void loadParametersFromDevice(CommandCategory category, OffsetSizeKeeper[] offSizePairs) {

        if(offSizePairs.length == 0){
            return;
        }

        int loadFactor = GlobalLoadFactor;
        int startIndex = 0;
        int length;

        while(startIndex < offSizePairs.length){
            length = loadFactor;

            // The last batch takes only what remains, e.g. 5 when startIndex is 60 and 65 pairs
            // were given.
            if(startIndex+loadFactor > offSizePairs.length){
                length = offSizePairs.length - startIndex;
            }

            CDParameter[] params;
            params = new CDParameter[length];

            for(int i = 0; i<params.length; i++){
                params[i] = new CDParameter();
                params[i].nSetting = offSizePairs[i+startIndex].getOffset();
                params[i].bValue = 0;
                params[i].values =  null;
                // Each request gets a reply buffer as large as its pair's size; the reported
                // nReturnLength trims it before caching.
                params[i].returnValues = new byte[offSizePairs[i+startIndex].getSize()];
            }

            // The category variable is switched to MultiPrinter for the call and back to Printer
            // afterwards, so the next batch is rewritten again and the offsets below are restored.
            if(category == CommandCategory.Printer){
                // adjustParameterArray shifts the same CDParameter objects in place, which works
                // here because each batch builds fresh ones.
                params = adjustParameterArray(params, false);
                category = CommandCategory.MultiPrinter;
            }

            int error =CompanionAPI.GetParameter(deviceId, params.length, category.getValue(), params);
            if(error != 0){
                throw new ApiConfigurationException(error);
            }

            if(category == CommandCategory.MultiPrinter){
                category = CommandCategory.Printer;
            }

            // Index 0 is not cached; for Printer it is the leading entry added by
            // adjustParameterArray.
            for(int i = 1; i<params.length; i++){
                // restore the printer offsets shifted by adjustParameterArray
                if(category == CommandCategory.Printer){
                    if(params[i].nSetting < 0xFF00){
                        // Undoes the +0x1000 shift, e.g. offset 0x0500 was sent as 0x1500 and is
                        // cached again as 0x0500.
                        params[i].nSetting -= 0x1000;
                    }
                    else {
                        params[i].nSetting -= 0x10;
                    }
                }
                ParameterKey parameterKey = new ParameterKey(category, params[i].nSetting);
                if(!parametersToGetAlways.contains(parameterKey)){
                    // A 16-byte reply buffer with nReturnLength 4 is stored as 4 bytes.
                    parametersToGet.put(parameterKey, trimByteArray(params[i].returnValues, params[i].nReturnLength));
                }
            }
            // Advancing by the full batch size also holds after the short last batch, because the
            // loop then ends.
            startIndex += loadFactor;
        }

    }

    @Override
    public void eraseDeviceParameters() {
        parametersToGet.clear();
        parametersToSet.clear();
    }

    @Override
    public void eraseDeviceParameters(CommandCategory commandCategory) {
        // Keys are collected first and removed afterwards, since removing map entries while
        // iterating keySet would throw ConcurrentModificationException.
        Set<ParameterKey> keySetGet = new HashSet<>();
        for(ParameterKey k : parametersToGet.keySet()){
            if(k.category == commandCategory){
                keySetGet.add(k);
            }
        }
        parametersToGet.keySet().removeAll(keySetGet);

        Set<ParameterKey> keySetSet = new HashSet<>();
        for(ParameterKey k : parametersToSet.keySet()){
            if(k.category == commandCategory){
                keySetSet.add(k);
            }
        }
        parametersToSet.keySet().removeAll(keySetSet);
    }

    @Override
    public byte[] getByteArrayParameter(CommandCategory commandCategory, int i) throws ApiConfigurationException {
        // Asks for up to 128 bytes when the value is not held locally; a held value is returned at
        // its stored length.
        return getParameterFromMap(new ParameterKey(commandCategory, i),128);
    }

    @Override
    public int getByteParameter(CommandCategory commandCategory, int i) throws ApiConfigurationException {
        // Widens the first byte with its sign, so 0xF0 yields -16.
        return getParameterFromMap(new ParameterKey(commandCategory, i),1)[0];
    }

    @Override
    public int getUnsignedByteParameter(CommandCategory commandCategory, int i) throws ApiConfigurationException {
        int result =  getParameterFromMap(new ParameterKey(commandCategory, i),1)[0];
        // Maps the signed byte back to 0–255, e.g. -16 + 0x100 = 240.
        return result < 0 ? result + 0x100 : result;
    }

    @Override
    public int getUnsignedShortParameter(CommandCategory commandCategory, int i) throws ApiConfigurationException {
        byte[] bArray = getParameterFromMap(new ParameterKey(commandCategory, i), 2);

        // Little-endian: bytes {0x34, 0x12} give 0x34 + (0x12 << 8) = 0x1234; a stored value under
        // two bytes throws ArrayIndexOutOfBoundsException.
        int low = bArray[0] & 0xFF;
        int high = bArray[1] & 0xFF;
        return low + (high << 8);
    }

    @Override
    public String getStringParameter(CommandCategory commandCategory, int i) throws ApiConfigurationException {
        byte[] bArr2 = getParameterFromMap(new ParameterKey(commandCategory, i), 128);
        // Decodes every returned byte with the platform default charset; nothing is cut at a zero
        // byte or a length prefix.
        return new String(bArr2);
    }

    @Override
    public void setByteArrayParameter(CommandCategory commandCategory, int i, byte[] bytes) throws ApiConfigurationException {
        if(sessionIsOn.contains(commandCategory)){
            // The caller's array itself is buffered, so changing it before endSetSession changes
            // what is sent.
            parametersToSet.put(new ParameterKey(commandCategory, i), bytes);
        }
        else {
            setSingleParameter(commandCategory, i, bytes);
        }
    }

    @Override
    public void setByteParameter(CommandCategory commandCategory, int i, byte b) throws ApiConfigurationException {
        byte[] bArr = {b};
        if(sessionIsOn.contains(commandCategory)){
            parametersToSet.put(new ParameterKey(commandCategory, i), bArr);
        }
        else {
            setSingleParameter(commandCategory, i, bArr);
        }
    }

    @Override
    public void setIntParameter(CommandCategory commandCategory, int i, int i1) throws ApiConfigurationException {
        // Little-endian, e.g. 0x01020304 becomes {04, 03, 02, 01}.
        byte[] bArr = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i1).array();
        if(sessionIsOn.contains(commandCategory)){
            parametersToSet.put(new ParameterKey(commandCategory, i), bArr);
        }
        else {
            setSingleParameter(commandCategory, i, bArr);
        }
    }

    @Override
    public void setStringParameter(CommandCategory commandCategory, int i, String s) throws ApiConfigurationException {
        // For printer, the sizes are length prepended, so the minimum size is the length of the text, and then we prepend the length byte at the first byte.
        byte[] encoded = s.getBytes();
        // getBytes uses the platform default charset; "abc" gives {3, 'a', 'b', 'c'}.
        byte[] byteArray = new byte[encoded.length+1];
        // The length is stored in one byte, so texts longer than 255 bytes wrap; the byte
        // count is that of the encoded text.
        byteArray[0] = (byte)encoded.length; // set length
        System.arraycopy(encoded, 0, byteArray, 1, encoded.length);
        if(sessionIsOn.contains(commandCategory)){
            parametersToSet.put(new ParameterKey(commandCategory, i), byteArray);
        }
        else {
            setSingleParameter(commandCategory, i, byteArray);
        }
    }

    @Override
    public void setShortParameter(CommandCategory commandCategory, int i, short s) throws ApiConfigurationException {
        // Little-endian two bytes, e.g. 0x1234 becomes {0x34, 0x12}.
        byte[] bArray = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(s).array();
        if(sessionIsOn.contains(commandCategory)){
            parametersToSet.put(new ParameterKey(commandCategory, i), bArray);
        }
        else {
            setSingleParameter(commandCategory, i, bArray);
        }
    }

    @Override
    public void sendSimpleCommand(CommandCategory commandCategory, int i, byte b) throws ApiConfigurationException {
        // A command carries its single value in bValue and expects no reply.
        CDParameter[] properParams = new CDParameter[1];
        properParams[0] = new CDParameter();
        properParams[0].nSetting = i;
        properParams[0].bValue = b;
        properParams[0].values = null;
        properParams[0].returnValues =  null;

        // Printer commands are sent as MultiPrinter behind the leading entry carrying
        // printHeadIndex.
        if(commandCategory == CommandCategory.Printer){
            properParams = adjustParameterArray(properParams, false);
            commandCategory = CommandCategory.MultiPrinter;
        }

        int errorCode = CompanionAPI.SendCommand(deviceId, properParams.length, commandCategory.getValue(), properParams);

        if(errorCode != 0)
        {
            throw new ApiConfigurationException(errorCode);
        }
    }

    @Override
    public void sendRawData(byte[] bytes) throws ApiConfigurationException {
        // Bytes go to the device unchanged, without category or cache handling.
        int errorCode = CompanionAPI.RawSend(deviceId, bytes.length, bytes);

        if(errorCode != 0) {
            throw new ApiConfigurationException(errorCode);
        }
    }

    @Override
    public void beginSetSession(CommandCategory commandCategory) {
        // Only the set methods change behaviour; reads see buffered values at once through
        // getParameterFromMap.
        sessionIsOn.add(commandCategory);
    }

    @Override
    @SneakyThrows
    public void endSetSession(CommandCategory commandCategory) {
        // The session is closed before flushing, so later sets go straight to the device even if
        // this flush fails.
        sessionIsOn.remove(commandCategory);
        // Returns early only when nothing is buffered for any category.
        if(parametersToSet.isEmpty()){
            return; // no need to call end session if there is no data to set
        }

        List<CDParameter> setParams = new ArrayList<>();
        Set<ParameterKey> toBeRemoved = new HashSet<>();
        for(ParameterKey key : parametersToSet.keySet()){
            if(key.category != commandCategory) continue; // only the types we need
            byte[] data = parametersToSet.get(key);
            toBeRemoved.add(key);
            if(parametersToGet.containsKey(key)){
                // Skips values that match the cached value; they are removed from parametersToSet too.
                if(Arrays.equals(parametersToGet.get(key), data)) continue; // no point in setting again, if nothing new!
            }
            CDParameter param = new CDParameter();
            param.nSetting = key.offset;
            // One-byte values travel in bValue and longer ones in values, as in
            // setSingleParameter.
            if(data.length == 1)
            {
                param.bValue = data[0];
            }
            else
            {
                param.values = data;
            }
            param.nReturnLength = 0;
            param.returnValues = null;
            setParams.add(param);
            // Cached before the device call; on failure these keys are dropped from the cache
            // below so the next read asks the device.
            if(!parametersToGetAlways.contains(key)) {
                parametersToGet.put(key, data); // save the data
            }
        }
        parametersToSet.keySet().removeAll(toBeRemoved);

        // All buffered values matched the cache, so no device call is made.
        if(setParams.size() == 0) {
            return;
        }

        CDParameter[] setParamsArray = new CDParameter[setParams.size()];
        setParamsArray = setParams.toArray(setParamsArray);

        // The cache keys above keep Printer; only the sent array is rewritten for MultiPrinter.
        if(commandCategory == CommandCategory.Printer){
            setParamsArray = adjustParameterArray(setParamsArray, false);
            commandCategory = CommandCategory.MultiPrinter;
        }

        int errorCode = CompanionAPI.SetParameter(deviceId, setParamsArray.length, commandCategory.getValue(), setParamsArray);

        if(errorCode != 0)
        {
            // Drops every key handled above, unchanged ones included, so their next reads go to
            // the device.
            parametersToGet.keySet().removeAll(toBeRemoved);
            throw new ApiConfigurationException(errorCode);
        }

        // commandCategory is rewritten only for Printer, so this matches scanner sessions; each
        // successful scanner flush is followed by a TRIGGER_MODE command with value 0.
        if(commandCategory == CommandCategory.Scanner) {
            sendSimpleCommand(CommandCategory.Scanner, DeviceParameter.TRIGGER_MODE, (byte)0);
        }
    }


    @Override
    @SneakyThrows
    public void print(String s, int i, byte[][] bArr) {
        // Packs device and head into one index: deviceId 2 and head 1 give (3 << 4) | 1 = 0x31;
        // head indexes must stay within 0–15 to keep out of the device bits.
        int actualIndex = ((deviceId+1) << 4) | (printHeadIndex);
        logger.debug("Printing with deviceId {} and index {}", deviceId, actualIndex);
        int errorCode =  CompanionAPI.Print(actualIndex, s, i, bArr);
        if(errorCode != 0)
            throw new ApiConfigurationException(errorCode);
    }

    @Override
    public void registerCallback(CDCallback cdCallback, int callbackType) throws ApiConfigurationException {
        // The callback object registers itself against the current deviceId.
        int error = cdCallback.RegisterCallback(deviceId, callbackType);
        if(error != 0) {
            throw new ApiConfigurationException(error);
        }
    }

    @Override
    public void deregisterCallback(CDCallback cdCallback) throws ApiConfigurationException {
        int error = cdCallback.DeregisterCallback();

        if(error !=0) {
            throw new ApiConfigurationException(error);
        }
    }

    @Override
    public byte[] ImageWithArray(String filePath, byte[][] bArray) throws ApiConfigurationException {
        byte[] result = null;
        try {
            result = CompanionAPI.ImageWithArray(filePath, bArray);
        } catch (CompanionAPIException e) {
            // Error code parsed from the exception message, as in connectToDevice.
            int errorCode = Integer.valueOf(e.getMessage());
            throw new ApiConfigurationException(errorCode);
        }
        return result;
    }

    @Override
    public void initializeResourcePath(String resource) throws ApiConfigurationException {
        int error = CompanionAPI.Initialize(resource);

        if(error !=0) {
            throw new ApiConfigurationException(error);
        }
    }

    @Override
    public void playSound(String sound, int numberOfPlays) throws ApiConfigurationException {
        int error = CompanionAPI.CDILPlaySound(deviceId, sound, numberOfPlays);

        if(error != 0){
            throw new ApiConfigurationException(error);
        }
    }

    @Override
    public String getCdilVersion(){
        return CompanionAPI.GetComponentVersion(1);
    }

    @Override
    public String getErrorText(int errorCode) throws ApiConfigurationException {
        String errorText = null;
        try {
            errorText = CompanionAPI.GetErrorText(errorCode);
        } catch (CompanionAPIException e) {
            // The failing lookup's own code replaces errorCode in the thrown exception.
            errorCode = Integer.valueOf(e.getMessage());
            throw new ApiConfigurationException(errorCode);
        }
        return errorText;
    }

    @Override
    public void checkResourceInApi(ResourceMediaType resourceMediaType, String resourceName) throws ApiConfigurationException {
        int error = CompanionAPI.CheckResource(resourceMediaType.getValue(), resourceName);
        if(error != 0){
            throw new ApiConfigurationException(error);
        }
    }

    @Override
    public void saveResourceInApi(ResourceMediaType resourceMediaType, String resourceName, String resourceFileContent) throws ApiConfigurationException {
        int error = CompanionAPI.SaveResource(resourceMediaType.getValue(), resourceName, resourceFileContent);
        if(error != 0){
            throw new ApiConfigurationException(error);
        }
    }

    @Override
    public void removeResourceFromApi(ResourceMediaType resourceMediaType, String resourceName) throws ApiConfigurationException {
        int error = CompanionAPI.RemoveResource(resourceMediaType.getValue(), resourceName);
        if(error != 0){
            throw new ApiConfigurationException(error);
        }
    }

    @Override
    public String[] getResourceList(ResourceMediaType resourceMediaType) throws ApiConfigurationException {
        CDResourceEntry[] eArray;
        try {
            eArray = CompanionAPI.GetResourceList(resourceMediaType.getValue());
        } catch (CompanionAPIException e) {
            int errorCode = Integer.valueOf(e.getMessage());
            throw new ApiConfigurationException(errorCode);
        }
        // One name per entry, built from its alias, in the same order.
        String[] result = new String[eArray.length];
        for(int i = 0; i<eArray.length; i++){
            result[i] = new String(eArray[i].alias);
        }
        return result;
    }

    /**
     * Returns the value for a key, asking the device with a returnLength-byte buffer only when it
     * is not held locally, and caches the trimmed reply.
     */
    private byte[] getParameterFromMap(ParameterKey parameterKey, int returnLength) throws ApiConfigurationException {
        // Keys in parametersToGetAlways skip both maps and always go to the device; others return
        // a pending write first, then the cached read.
        if(!parametersToGetAlways.contains(parameterKey)) {
            if (parametersToSet.containsKey(parameterKey)) {
                return parametersToSet.get(parameterKey);
            } else if (parametersToGet.containsKey(parameterKey)) {
                return parametersToGet.get(parameterKey);
            }
        }

        CDParameter param = new CDParameter();
        int offset = param.nSetting = parameterKey.offset;
        param.bValue = 0;
        param.values = null;
        param.returnValues = new byte[returnLength];

        CDParameter[] params = new CDParameter[]{param};

        CommandCategory cat = parameterKey.category;

        // The printer handled differently
        if(cat == CommandCategory.Printer){
            // Offsets above 0xFF00 are status reads: 0xFF13 keeps its low byte, moved up, and is
            // sent as 0x1300 + 0x1000 = 0x2300 under MultiPrinterStatus; exactly 0xFF00 takes the
            // other branch.
            if(offset > 0xFF00){
                cat = CommandCategory.MultiPrinterStatus;
                params = adjustParameterArray(params, true);
            }
            else {
                cat = CommandCategory.MultiPrinter;
                params = adjustParameterArray(params, false);
            }
            // adjustParameterArray puts the same param object at index 1, behind the leading
            // entry, so this keeps pointing at the request.
            param = params[1];
        }

        int errorCode =CompanionAPI.GetParameter(deviceId, params.length, cat.getValue(), params);
        if(errorCode != 0){
            throw new ApiConfigurationException(errorCode);
        }

        // Restores nSetting on the request object, e.g. 0x2300 maps back to ((0x2300 - 0x1000) >>
        // 8) | 0xFF00 = 0xFF13; the cache key comes from parameterKey, not from nSetting.
        if(cat == CommandCategory.MultiPrinter){
            param.nSetting -= 0x1000;
        }
        else if(cat == CommandCategory.MultiPrinterStatus){
            // copy data back to the original format
            param.nSetting = ((param.nSetting - 0x1000) >> 8) | 0xFF00;
        }

        // Keeps only the nReturnLength bytes the device filled.
        byte[] rawReturn = trimByteArray(param.returnValues, param.nReturnLength);

        if(!parametersToGetAlways.contains(parameterKey)) {
            parametersToGet.put(parameterKey, rawReturn);
        }
        return rawReturn;

    }

    /**
     * Writes one value at once, then caches it under the caller's category, with MultiPrinter
     * mapped back to Printer.
     */
    private void setSingleParameter(CommandCategory commandCategory, int offset, byte[] bArray) throws ApiConfigurationException {
        CDParameter param = new CDParameter();
        param.nSetting = offset;
        if(bArray.length == 1)
        {
            param.bValue = bArray[0];
        }
        else
        {
            param.values = bArray;
        }
        param.nReturnLength = 0;
        param.returnValues = null;
        CDParameter[] params = new CDParameter[]{param};
        if(commandCategory == CommandCategory.Printer){
            params = adjustParameterArray(params, false);
            commandCategory = CommandCategory.MultiPrinter;
        }
        int errorCode = CompanionAPI.SetParameter(deviceId, params.length, commandCategory.getValue(), params);

        if(errorCode != 0)
        {
            throw new ApiConfigurationException(errorCode);
        }
        if(commandCategory == CommandCategory.Scanner) {
            sendSimpleCommand(CommandCategory.Scanner, DeviceParameter.TRIGGER_MODE, (byte)0);
        }
        // A caller passing MultiPrinter directly is also cached under Printer.
        CommandCategory finalCategory = (commandCategory == CommandCategory.MultiPrinter) ? CommandCategory.Printer : commandCategory;
        ParameterKey parameterKey = new ParameterKey(finalCategory, offset);
        if(!parametersToGetAlways.contains(parameterKey)) {
            parametersToGet.put(parameterKey, bArray);
        }
    }

    /**
     * Returns a new array one longer than the input: a leading 0x1100 entry carrying
     * printHeadIndex with a one-byte reply buffer, then the input objects themselves, shifted in
     * place; because the objects change, an array must not be adjusted twice, and null input gives
     * null.
     */
    private CDParameter[] adjustParameterArray(CDParameter[] properParams, boolean isStatus){
        if(properParams == null) return null;
        CDParameter[] adjustedParams = new CDParameter[properParams.length + 1];
        adjustedParams[0] = new CDParameter();
        adjustedParams[0].nSetting = 0x1100;
        adjustedParams[0].bValue = printHeadIndex;
        adjustedParams[0].values = null;
        adjustedParams[0].returnValues = new byte[1];
        adjustedParams[0].nReturnLength = 1;


        for(int i = 0; i<properParams.length; i++){
            adjustedParams[i+1] = properParams[i];
            if(isStatus){
                // Status offsets keep only their low byte, moved to the high byte, e.g. 0xFF13
                // becomes 0x1300 before the shift.
                properParams[i].nSetting = ((0xFF & properParams[i].nSetting) << 8);
            }
            properParams[i].nSetting += 0x1000; // add the 0x10 first digits to the parameter
        }
        return adjustedParams;
    }
    /**
     * Map key pairing a category with an offset; equals and hashCode use the same two fields, as
     * HashMap needs.
     */
    private static class ParameterKey {
        public final CommandCategory category;
        public final int offset;

        public ParameterKey(CommandCategory category, int offset) {
            this.category = category;
            this.offset = offset;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            ParameterKey other = (ParameterKey) obj;
            if (category != other.category)
                return false;
            if (offset != other.offset)
                return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            // Printer (1) with offset 5 hashes to (961 + 1) * 31 + 5 = 29827.
            int result = prime * prime + category.getValue();
            result = prime * result + offset;
            return result;
        }
    }

    /**
     * Returns the source array itself when it is not longer than newLength, otherwise a copy of
     * its first newLength bytes, e.g. 128 bytes with newLength 5 give a 5-byte copy.
     */
    private byte[] trimByteArray(byte[] sourceArray, int newLength) {
        if (sourceArray.length <= newLength)
            return sourceArray;
        byte[] result = new byte[newLength];
        System.arraycopy(sourceArray, 0, result, 0, newLength);
        return result;
    }


}
