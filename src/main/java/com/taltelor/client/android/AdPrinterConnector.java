/*
 * Drives a label printer on a companion device. The constructor sets up a WiFi connection object,
 * and connect2 runs ConnectTask, waits for it, then attaches errorListener to the device's
 * printer. loadResources must run before printing: it initialises the resource path once, clears
 * all label, graphic and font resources, and registers each one listed in the .ini file through
 * registerResource2. printLnt then parses a '~'-delimited request, checks that the named label
 * resource exists and prints it. connection, device, printer and the resource state are static, so
 * every instance shares them, and each new instance replaces the connection object.
 */
package com.taltelor.client.android;

import android.os.AsyncTask;

import avd.api.core.Connection;
import avd.api.core.ConnectionState;
import avd.api.core.ConnectionType;
import avd.api.core.IDevice;
import avd.api.core.IListenerError;
import avd.api.core.IPrinter;
import avd.api.core.exceptions.ApiCommunicationException;
import avd.api.core.exceptions.ApiPrinterException;
import avd.api.core.imports.Api6140Imports;
import avd.api.core.imports.ResourceMediaType;
import avd.api.devices.CD6059.CompanionDevice6059;
import avd.api.resources.ApiResourceException;
import avd.api.resources.ResourceManager;

import app.settings.FileLogger;

import com.taltelor.client.TalteLor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

public class AdPrinterConnector {
    /**
     * Static and reassigned by every constructor call, so all instances connect, disconnect and
     * report state through the most recently created connection.
     */
    private static Connection connection;
    /**
     * Assigned only by ConnectTask after connection.connect() returns without throwing; it stays
     * null until the first successful connect.
     */
    private static IDevice device;
    private static String deviceType = "";
    /**
     * Static latch so ResourceManager.initializeResourcePath runs once, even across instances; it
     * stays false if initialisation throws, so the next loadResources call tries again.
     */
    private static boolean resourcesLoaded;
    private final String resourceFileName = "ADResources.ini";
    private static String resourcePath = "";
    /**
     * Per-instance print result; errorListener can clear it at any time when the printer reports
     * an error.
     */
    private boolean printOk = false;
    /**
     * Null until registerPrinterListener finds a printer; while it is null, printLnt returns false
     * and resetPrinter does nothing.
     */
    private static IPrinter printer;


    /**
     * Connects off the UI thread. It returns 0 when connected and 1 otherwise. connect2 blocks
     * on get() and registers the printer listener only when connected.
     */
    private static class ConnectTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Boxed Integers compared with equals in connect2, so only their values matter, not their
         * identity.
         */
        private final Integer connectedResult = 0;
        private final Integer failedResult = 1;

        /**
         * Only device type "6059" is handled; any other type returns failedResult without opening
         * the connection. If connect() throws, device is not reassigned and the exception is only
         * logged.
         */
        protected Integer connectDevice(String... strUri) {
            int res = failedResult;

            try {
                if (deviceType.equals("6059")) {
                    connection.connect();
                    // Built only after connect() succeeds, so a non-null device set here always
                    // wraps an opened connection.
                    device = new CompanionDevice6059(connection, deviceType);

                    res = connectedResult;
                }
            } catch (ApiCommunicationException ex) {
                FileLogger.getInstance().write("[e] Exception in ADCDILLocal().doInBackground(): " + ex.getMessage());
            }

            return res;
        }

        /**
         * Runs on the UI thread after doInBackground
         */
        protected void onConnectFinished(Integer connected) {
        }

        @Override
        protected Integer doInBackground(String... uris) {
            // Perform the device connection work off the UI thread
            return connectDevice(uris);
        }

        @Override
        protected void onPostExecute(Integer connected) {

            // Once the connection work is done, update the UI on the UI thread
            onConnectFinished(connected);
        }
    }

    /**
     * Configures the shared connection but does not open it; connect2 must be called before the
     * device or printer can be used.
     */
    public AdPrinterConnector() {
        deviceType = "6059";
        connection = new Connection("127.0.0.1:6140", ConnectionType.WiFi, new Api6140Imports());
    }

    /**
     * Takes the printer from the device set by ConnectTask. If the device has no printer, nothing
     * is attached and printer becomes null, which makes printLnt fail. A failure to add the
     * listener is only logged.
     */
    public void registerPrinterListener() {
        printer = getDevice().getPrinter();

        if (printer != null) {
            try {
                printer.addListenerPrinterError(errorListener);
            } catch (ApiPrinterException ex) {
                FileLogger.getInstance().write("[e] Exception in ADCDILLocal().addPrinterListener(): " + ex.getMessage());
            }
        }
    }

    public void connect2() {
        try {
            // get() blocks the calling thread until doInBackground finishes. The printer listener
            // needs the device, so it is registered only when the connect succeeded.
            ConnectTask task = new ConnectTask();
            // A failed connect, or an interrupted or failed wait on get(), leaves the listener
            // unregistered; the exception is only logged.
            if (task.execute().get().equals(task.connectedResult)) {
                registerPrinterListener();
            }
        }
        catch (ExecutionException | InterruptedException ex) {
            FileLogger.getInstance().write("[e] Exception in ADCDILLocal().connect(): " + ex.getMessage());
        }
    }

    /**
     * Any communication error during disconnect is logged and swallowed, so callers cannot tell
     * whether the connection actually closed.
     */
    public void disconnect2() {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (ApiCommunicationException ex) {
                FileLogger.getInstance().write("[e] Exception in ADCDILLocal().disconnect(): " + ex.getMessage());
            }
        }
    }

    public IDevice getDevice() {
        return device;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String filePath) {
        resourcePath = filePath;

        return;
    }

    /**
     * True only while the shared connection reports ConnectionState.Open.
     */
    public boolean isConnected() {
        return connection.getState() == ConnectionState.Open;
    }

    /**
     * Expects "sourceTag~lntCode~qty~count~" followed by count strings, each ending in '~'. For
     * example, "src~LBL1~2~2~A~B~" gives lntName "LBL1", qty 2 and labels {"A","B"}. It returns
     * true only when every line was parsed, the Lnt resource is registered and print raised no
     * exception. A non-numeric qty or count field makes Integer.parseInt throw
     * NumberFormatException out of this method.
     */
    public boolean printLnt(StringBuffer lntData) {
        FileLogger.getInstance().debug("[i] printLNT(): " + lntData);

        int ptrPrev = 0;
        int ptrCur = lntData.indexOf("~");
        String sourceTag = "";
        String lntCode = "";
        String lntName = "";
        int qty = 0;
        int length = 0;

        // The first parameter (source tag) is only logged.
        // The parameters used are:  lntName - qty - nbrOfLines
        if (ptrCur >= 0) {
            // Each nested step runs only if the previous '~' was found; any field that is not
            // reached keeps its default ("" or 0).
            sourceTag = lntData.substring(ptrPrev, ptrCur).trim();

            ptrPrev = ptrCur+1;
            ptrCur = lntData.indexOf("~", ptrPrev);

            if (ptrCur >= 0) {
                lntCode = lntData.substring(ptrPrev, ptrCur).trim();

                ptrPrev = ptrCur+1;
                ptrCur = lntData.indexOf("~", ptrPrev);

                if (ptrCur >= 0) {
                    qty = Integer.parseInt(lntData.substring(ptrPrev, ptrCur).trim());

                    ptrPrev = ptrCur+1;
                    ptrCur = lntData.indexOf("~", ptrPrev);

                    if (ptrCur >= 0) {
                        length = Integer.parseInt(lntData.substring(ptrPrev, ptrCur).trim());
                    }
                }
            }
        }

        lntName = lntCode;

        FileLogger.getInstance().debug("[i] printLNT(): " + sourceTag + " " + lntName + " " + qty + " " + length);

        // Fewer than four header fields, or a zero or negative count, ends the call here with
        // false before any parsing of label lines.
        if(length <= 0) {
            return false;
        }

        // Each format text string is terminated by a "~", so the count cannot exceed the remaining data
        if(length > lntData.length() - ptrCur) {
            FileLogger.getInstance().write("[e] Error in Parameter processing " + length + " exceeds available data");
            return false;
        }

        // Reset here so that a result from an earlier call, or an earlier listener clear, cannot
        // carry into this one.
        printOk = false;
        int count = 0;
        // One slot per expected line; if the loop stops early, the remaining slots stay null, but
        // count < length then keeps them from being printed.
        byte[][] labels = new byte [length][];

        // Parse and process each format text string for label
        for(int i = 0; i < length; i++) {
            ptrPrev = ptrCur+1;
            ptrCur = lntData.indexOf("~", ptrPrev);

            if (ptrCur >= 0) {
                String line = lntData.substring(ptrPrev, ptrCur);

                // The "[hex 7E]" token lets a line carry a literal '~' that would otherwise be
                // taken as the line terminator.
                line = line.replace("[hex 7E]","~");
                // getBytes() uses the platform default charset.
                labels[i] = line.getBytes();
                count++;
            }
            else {
                // A missing terminator stops parsing; count then stays below length, and the
                // mismatch is logged below.
                break;
            }
        }

        // Check if all format text strings were processed
        if(count == length) {
            printOk = true;
        }
        else {
            FileLogger.getInstance().write("[e] Error in Parameter processing " + length + " Processed " + count);
        }

        if(printOk)
        {
            // Check Resource
            printOk = ResourceManager.checkResource(ResourceMediaType.Lnt, lntName);

            if (!printOk) {
                FileLogger.getInstance().write("[e] Error in ADCDILLocal().PrintLNT(): FAILED checkResource() " + lntName);
            }
        }

        // Now print the label buffer
        if(printOk) {
            // A missing printer clears printOk, so the caller is told the label did not print.
            if (printer != null) {
                try {
                    // labels holds exactly length non-null entries here, because count == length
                    // was required to reach this point.
                    printer.print(lntName, qty, labels);
                }
                catch (ApiPrinterException ex) {
                    printOk = false;
                    FileLogger.getInstance().write("[e] Exception in ADCDILLocal().PrintLNT(): " + ex.getMessage());
                }
            }
            else {
                printOk = false;
            }
        }

        return printOk;
    }

    /**
     * The action strings match the ones errorListener passes to showDialog: "ad_cancel" aborts the
     * error and resyncs, "ad_retry" clears the error, and any other string does nothing.
     */
    public void resetPrinter(String action) {
        if(printer != null) {
            try {
                if(action.equals("ad_cancel")) {            // Cancel print job
                    FileLogger.getInstance().write("[i] ADCDILLocal().printerResset(): Cancel print job");
                    printer.abortError();
                    printer.resync();
                }
                if(action.equals("ad_retry")) {             // Retry print job
                    FileLogger.getInstance().write("[i] ADCDILLocal().printerResset(): Retry print job");
                    printer.clearError();
                }

            } catch (ApiPrinterException ex) {
                FileLogger.getInstance().write("[e] Exception in ADCDILLocal().printerReset(): " + ex.getMessage());
            }
        }
    }

    /**
     * Clears printOk, logs the error and plays a sound. showDialog is posted through
     * runOnUiThread, so the dialog is built on the UI thread whichever thread delivers the error.
     */
    IListenerError errorListener = new IListenerError() {
        @Override
        public void onErrorReceived(final String errorMessage, int errorCode, IDevice device) {
            printOk = false;
            FileLogger.getInstance().write("[i] Printer Error Detected: " + errorMessage + " Error Code: " + errorCode);
            TalteLor.playSound(3);
            TalteLor.getSessionView().getActivity().runOnUiThread(new Runnable () {
                @Override
                public void run() {
                    TalteLor.getSessionView().showDialog("Printer Error", errorMessage, "Cancel", "ad_cancel", "Retry", "ad_retry");
                }
            });
        }
    };

    /**
     * resourceFile is resolved under resourcePath. A relative name ending in ".ttf" in any case
     * goes into the "fonts/" subfolder, so "a.TTF" becomes resourcePath + "fonts/" then "a.TTF".
     * Any existing entry matching the lower-cased resourceName is unregistered first, so
     * registering again replaces it. The result is checkResource's answer, or false if the file is
     * missing or a resource exception occurs.
     */
    public boolean registerResource2(ResourceMediaType resmType, String resourceName, String resourceFile) {
        // Check to see if this is a font file.  ie. ends with .ttf
        String fileName = resourcePath;

        if (!resourceFile.startsWith("/") && resourceFile.toLowerCase(Locale.US).endsWith(".ttf")) {
            fileName = fileName + "fonts/";
        }

        File file = new File(fileName, resourceFile);

        boolean ok = false;

        if (file.exists()) {
            try {
                String[] resourceList = ResourceManager.getResourceList(resmType);

                for (int i = 0; i < resourceList.length; i++) {
                    // TO DO:  see if resource[i] is compared correctly to resourceName
                    if (resourceList[i].equals(resourceName.toLowerCase(Locale.US))) {
                        ResourceManager.unregisterResource(resmType, resourceList[i]);
                        break;
                    }
                }

                ResourceManager.registerResource(resmType, resourceName, file.getAbsolutePath());
                ok = ResourceManager.checkResource(resmType, resourceName);

                if (ok) {
                    FileLogger.getInstance().debug("[i] ADCDILLocal().registerResource(): SUCCESS " + resourceName);
                } else {
                    FileLogger.getInstance().write("[e] ADCDILLocal().registerResource(): FAILED " + resourceName);
                }
            } catch (ApiResourceException ex) {
                FileLogger.getInstance().write("[e] Exception in ADCDILLocal().registerResource(): " + ex.getMessage());
            }
        } else {
            FileLogger.getInstance().write("[e] No " + resourceFile  + " file found");
        }

        return ok;
    }

    /**
     * Unregisters every resource of the type, then lists the resources again. It returns true only
     * when that list is empty; an already-empty type returns true without a second lookup.
     */
    public boolean removeAllResources2(ResourceMediaType resmType) {
        boolean ok = false;

        try {
            String list[] = ResourceManager.getResourceList(resmType);

            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    ResourceManager.unregisterResource(resmType, list[i]);
                }
                list = ResourceManager.getResourceList(resmType);
            }

            if (list.length == 0) {
                ok = true;
            }
        } catch (ApiResourceException ex) {
            FileLogger.getInstance().write("[e] Exception in ADCDILLocal().removeAllResources(): " + ex.getMessage());
        }

        return ok;
    }

    /**
     * The order matters. The resource system is initialised before any other ResourceManager call,
     * and all three types are cleared before the .ini file is read, so entries removed from the
     * file do not stay registered. Each line has the form "file~name~type~", where type is L, F or
     * G; for example, "lbl.lnt~LBL1~L~" registers lbl.lnt as the Lnt resource "LBL1".
     */
    public void loadResources() {
        setResourcePath(FileLogger.getInstance().getLogDir());
        FileLogger.getInstance().debug("[i] loadAveryDennisonResources(): " + getResourcePath() + "ADResources.ini");

        // Initialize resource system.
        // This must be done first before we can do anything else.
        if (!resourcesLoaded) {
            try {
                ResourceManager.initializeResourcePath(getResourcePath());

                resourcesLoaded = true;
            } catch (ApiResourceException ex) {
                FileLogger.getInstance().write("[e] Exception in ADCDILLocal().loadAveryDennisonResources(): " + ex.getMessage());
            }
        }

        // Stops here if initialisation failed in this call or in any earlier call.
        if (!resourcesLoaded) {
            return;
        }

        removeAllResources2(ResourceMediaType.Lnt);
        removeAllResources2(ResourceMediaType.Graphic);
        removeAllResources2(ResourceMediaType.Font);

        // Process all resources in the Resources .ini file
        File file = new File(getResourcePath(), resourceFileName);

        // If the file is missing, the method returns with every resource type still cleared.
        if(!file.exists() || !file.canRead()) {
            FileLogger.getInstance().write("[e] No " + resourceFileName + " file found");
            return;
        }

        String line, lhs, mhs, rhs;
        BufferedReader in = null;
        int ptrPrev,ptrCur;

        try {
            in = new BufferedReader (new FileReader(getResourcePath() + resourceFileName));

            // Loop throgh file and process Resources
            while ((line = in.readLine()) != null) {
                // Empty lines are skipped without being logged as errors.
                if (line.length() > 0) {
                    FileLogger.getInstance().debug("[i] Resource line: " + line +  " length=" + line.length());
                    lhs = "";
                    mhs = "";
                    rhs = "";
                    ptrCur = line.indexOf("~");
                    if (ptrCur >= 0) {
                        lhs = line.substring(0, ptrCur).trim();
                        ptrPrev = ptrCur + 1;
                        ptrCur = line.indexOf("~", ptrPrev);
                        if (ptrCur >= 0) {
                            mhs = line.substring(ptrPrev, ptrCur).trim();
                            ptrPrev = ptrCur + 1;
                            ptrCur = line.indexOf("~", ptrPrev);
                            if (ptrCur >= 0) {
                                // rhs is set only if a '~' follows the type letter, so
                                // "lbl.lnt~LBL1~L" without the trailing '~' is reported as a
                                // parameter error.
                                rhs = line.substring(ptrPrev, ptrCur).trim();
                            }
                        }
                    }
                    if(lhs.length() > 0 && mhs.length() > 0 && rhs.length() > 0) {
                        // Any type other than L, F or G is ignored without a log entry.
                        switch(rhs) {
                            case "L":
                                registerResource2(ResourceMediaType.Lnt, mhs, lhs);
                                break;
                            case "F":
                                registerResource2(ResourceMediaType.Font, mhs, lhs);
                                break;
                            case "G":
                                registerResource2(ResourceMediaType.Graphic, mhs, lhs);
                                break;
                            default:
                                break;
                        }
                    }
                    else {
                        FileLogger.getInstance().write("[e] Parameter Error: " + lhs + ", " + mhs + " " + rhs);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception ends the loop, but resources registered from earlier lines stay
            // registered.
            FileLogger.getInstance().write("[e] Exception in ADCDILLocal().LoadAveryDennisonResouces: " + ex);
        }
        finally {
            // Closes the reader whether or not reading failed; an error while closing is ignored.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // Do nothing
            }
            } // try/catch/finally
    }

}
