/*
 * Keeps a fixed set of connection profiles in parallel arrays that share one slot index, with
 * slots 1 to maxConnections filled from the [connectionN] sections of connections.ini in the
 * logger directory. One shared instance comes from getInstance. loadConnections first writes
 * defaults into every slot, then overlays each field found in the file, including keyboard style
 * values stored in a per-slot map keyed by negative codes. saveConnections writes back each slot
 * with a non-empty server and removes the section of every other slot, using the ini object that
 * loadConnections opens. The get*Code methods read the map of the slot chosen by setCurrentIndex.
 */
package app.settings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ConnectionSettings {

    /**
     * The arrays are sized from this value when the constructor runs, with length maxConnections +
     * 1 so that indexes 1 to maxConnections are usable; changing it afterwards does not resize
     * existing arrays, but the loops read it again.
     */
    public static int maxConnections = 10;
    private static ConnectionSettings instance;

    IniConfigFile ini;
    private int currentIndex = 0;
    private String[] names;
    private String[] servers;
    private int[] ports;
    private String[] deviceIds;
    private int[] columns;
    private int[] rows;
    private String[] voiceGrammars;
    private String[] hotkeys;
    private String[] preferredHostNames;
    private boolean hasHotkeys;
    /**
     * Per slot, maps a KeyboardStyle code such as -2 to the raw string read for that style's key;
     * an entry stays null until loadConnections sets it.
     */
    private Map[] settingsMaps;

    public ConnectionSettings() {
        this.names = new String[maxConnections + 1];
        this.servers = new String[maxConnections + 1];
        this.ports = new int[maxConnections + 1];
        this.deviceIds = new String[maxConnections + 1];
        this.columns = new int[maxConnections + 1];
        this.rows = new int[maxConnections + 1];
        this.voiceGrammars = new String[maxConnections + 1];
        this.hotkeys = new String[maxConnections + 1];
        this.preferredHostNames = new String[maxConnections + 1];
        this.settingsMaps = new HashMap[maxConnections + 1];
        this.hasHotkeys = false;

        // The ini file is only created here when the client configuration allows at least one
        // connection; otherwise loadConnections finds no file and keeps the defaults.
        if (ClientConfiguration.getInstance().getMaxConnections() > 0) {
            createConnectionsIni();
        }
    }

    private Map getSettingsMap(int index) {
        return settingsMaps[index];
    }

    public static synchronized ConnectionSettings getInstance() {
        if (instance == null) {
            instance = new ConnectionSettings();
        }
        return instance;
    }

    // Missing or unreadable entries yield missingValue; unparsable ones yield parseDefault.
    private int parseIntOrDefault(int key, int parseDefault, int missingValue) {
        String value;
        try {
            // The int key is boxed to an Integer, matching the Integer keys that loadConnections
            // puts in the map. A null map for the current slot throws and falls into the catch, so
            // it also gives missingValue. For example, "" gives missingValue and "abc" gives
            // parseDefault.
            value = (String) settingsMaps[currentIndex].get(key);
            if (value == null) {
                return missingValue;
            } else if (value.isEmpty() == true) {
                return missingValue;
            }
        } catch (Exception ignored) {
            return missingValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        return parseDefault;
    }

    /**
     * Only checks that the file exists; it does not read or validate its contents.
     */
    public static boolean hasSavedConnections() {
        String str = FileLogger.getInstance().getLogDir() + "connections.ini";
        File file = new File(str);

        return file.exists();
    }

    public void setPreferredHostName(int index, String value) {
        this.preferredHostNames[index] = value;
    }

    public void setHotkey(int index, String value) {
        this.hotkeys[index] = value;
        // The flag is only ever set here, so once any slot has a hotkey it stays true until
        // loadConnections resets it. A null value throws from length() before the flag is touched.
        if (value.length() > 0) {
            this.hasHotkeys = true;
        }
    }

    public void setSettingsMap(int index, Map map) {
        this.settingsMaps[index] = map;
    }

    public void setName(int index, String value) {
        this.names[index] = value;
    }

    public void setPort(int index, int port) {
        this.ports[index] = port;
    }

    public void setRows(int index, int rowCount) {
        this.rows[index] = rowCount;
    }

    public void setServer(int index, String value) {
        this.servers[index] = value;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    public void createConnectionsIni() {

        try {
            String str = FileLogger.getInstance().getLogDir() + "connections.ini";
            File tfile = new File(str);
            // An existing file is left as it is, so saved sections survive; a failure to create it
            // is logged, not thrown.
            if (!tfile.exists()) {
                tfile.createNewFile();
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in createConnectionsINI(): " + e);
        }

    }

    public int getColumns(int index) {
        return this.columns[index];
    }

    public String getDeviceId(int index) {
        return this.deviceIds[index];
    }

    public String getVoiceGrammar(int index) {
        return this.voiceGrammars[index];
    }

    public String getPreferredHostName(int index) {
        return this.preferredHostNames[index];
    }

    public String getHotkey(int index) {
        return this.hotkeys[index];
    }

    public String getSetting(int index, int key) {
        try {
            // Returns "" when the slot's map is empty or null (the exception is caught), but may
            // return null when the map is non-empty and holds no value for the key.
            if (!this.settingsMaps[index].isEmpty()) {
                String str = (String) this.settingsMaps[index].get(key);
                return str;
            }
        } catch (Exception e) {
            // do nothing...
        }
        return "";
    }

    public String getName(int index) {
        return this.names[index];
    }

    public int getPort(int index) {
        // Gives 0 for a slot with an empty name. For a named slot, a stored port of 0 or less
        // falls back to the DEV_HOST_PORT default, so a named slot with port 0 reports that
        // default instead.
        if (getName(index).length() > 0) {
            int i = this.ports[index];

            if (i > 0) {
                return i;
            } else {
                return (Integer.parseInt(DeviceSetting.DEV_HOST_PORT.getDefaultValue()));
            }
        }
        return 0;
    }

    public int getRows(int index) {

        return this.rows[index];
    }

    public String getServer(int index) {
        return this.servers[index];
    }

    public int getCtrlKeyCode(int missingValue) {
        // The key -4 is the CTRL code in KeyboardStyle; a value that cannot be parsed gives 10,
        // and a missing or empty one gives the caller's missingValue.
        return parseIntOrDefault(-4, 10, missingValue);
    }

    public int getFkeysCode(int missingValue) {
        return parseIntOrDefault(-6, 10, missingValue);
    }

    public int getNumpadCode(int missingValue) {
        return parseIntOrDefault(-8, 10, missingValue);
    }

    public int getNumsymCode(int missingValue) {
        return parseIntOrDefault(-3, 10, missingValue);
    }

    public int getQwertyCode(int missingValue) {
        return parseIntOrDefault(-2, 10, missingValue);
    }

    /**
     * Returns the first slot from 1 upward whose hotkey equals the argument either as is or
     * wrapped as "[key=...]", so "F5" matches a stored "[key=F5]". Slot 0 is never searched, so 0
     * means that no slot matched.
     */
    public int findConnectionByHotkey(String hotkey) {
        if (this.hasHotkeys) {
            for (int i = 1; i < maxConnections + 1; i++) {
                if ((hotkey.equals(this.hotkeys[i])) ||
                        (("[key=" + hotkey + "]").equals(this.hotkeys[i]))) {
                    return i;
                }
            }
        }
        return 0;
    }

    public boolean loadConnections(boolean verbose) {
        boolean loaded = false;
        try {
            // Cleared first so the flag only reflects hotkeys set by this load.
            this.hasHotkeys = false;

            for (int j = 0; j < maxConnections + 1; j++) {
                // Slot 1 defaults to the client configuration's host value and server port; every
                // other slot gets a placeholder name, an empty server and port 3006. Every slot
                // starts at 80 columns, 25 rows and empty strings.
                if (j == 1) {
                    this.names[j] = ClientConfiguration.getInstance().getEffectiveValue(true);
                    this.servers[j] = this.names[j];
                    this.ports[j] = ClientConfiguration.getInstance().getServerPort();
                } else {
                    this.names[j] = ("CONNECTION " + j);
                    this.servers[j] = "";
                    this.ports[j] = 3006;
                }
                this.deviceIds[j] = "";
                this.columns[j] = 80;
                this.rows[j] = 25;
                this.voiceGrammars[j] = "";
                this.hotkeys[j] = "";
                this.preferredHostNames[j] = "";
            }

            String path = FileLogger.getInstance().getLogDir() + "connections.ini";
            File iniFile = new File(path);
            // Without the file, the defaults above stay in place, ini stays unset and the method
            // returns false.
            if (iniFile.exists()) {

                this.ini = new IniConfigFile(FileLogger.getInstance().getLogDir() + "connections.ini");

                for (int i = 1; i < maxConnections + 1; i++) {
                    String strSec = "connection" + i;


                    String strData1 = this.ini.getValue(strSec, "name");
                    // Each field is read in its own try block, so a missing or bad value only
                    // leaves that field at its default; a port of "abc" throws
                    // NumberFormatException and the slot keeps 3006.
                    try {
                        setName(i, strData1.trim());
                    } catch (Exception e) {
                    }

                    String strData2 = this.ini.getValue(strSec, "server");
                    try {
                        setServer(i, strData2.trim());
                    } catch (Exception e) {
                    }

                    String strData3 = this.ini.getValue(strSec, "port");
                    try {
                        setPort(i, Integer.parseInt(strData3));
                    } catch (Exception e) {
                    }

                    String strData4 = this.ini.getValue(strSec, "deviceid");
                    try {
                        setDeviceId(i, strData4.trim());
                    } catch (Exception e) {
                    }

                    String strData5 = this.ini.getValue(strSec, "columns");
                    try {
                        setColumns(i, Integer.parseInt(strData5));
                    } catch (Exception e) {
                    }

                    String strData6 = this.ini.getValue(strSec, "rows");
                    try {
                        setRows(i, Integer.parseInt(strData6));
                    } catch (Exception e) {
                    }

                    String strData7 = this.ini.getValue(strSec, "voice_grammar");
                    try {
                        setVoiceGrammar(i, strData7.trim());
                    } catch (Exception e) {
                    }

                    String strData8 = this.ini.getValue(strSec, "hotkey");
                    try {
                        setHotkey(i, strData8.trim());
                    } catch (Exception e) {
                    }

                    String strData9 = this.ini.getValue(strSec, "preferred_host_name");
                    try {
                        setPreferredHostName(i, strData9.trim());
                    } catch (Exception e) {
                    }


                    // A fresh map per section holds an entry for every keyboard style code,
                    // whatever getValue returned for it.
                    Map<Integer, String> styleSettings = new HashMap<Integer, String>();

                    for (KeyboardStyle ks : KeyboardStyle.values()) {
                        styleSettings.put(ks.code, this.ini.getValue(strSec, ks.label));
                    }

                    try {
                        setSettingsMap(i, styleSettings);
                    } catch (Exception e) {
                    }

                }

                // Only slots with a non-empty server are logged, with the header written once
                // before the first of them.
                if (verbose) {
                    boolean headerWritten = false;
                    for (int i = 0; i < maxConnections + 1; i++) {
                        if (this.servers[i].length() > 0) {
                            if (headerWritten == false) {
                                FileLogger.getInstance().write("[i] ------ connections.ini -----");
                                headerWritten = true;
                            }
                            FileLogger.getInstance().write("[i] [connection" + i + "]");
                            FileLogger.getInstance().write("[i] name=" + this.names[i]);
                            FileLogger.getInstance().write("[i] server=" + this.servers[i]);
                            FileLogger.getInstance().write("[i] port=" + this.ports[i]);
                            FileLogger.getInstance().write("[i] deviceid=" + this.deviceIds[i]);
                            FileLogger.getInstance().write("[i] columns=" + this.columns[i]);
                            FileLogger.getInstance().write("[i] rows=" + this.rows[i]);
                            FileLogger.getInstance().write("[i] voice_grammar=" + this.voiceGrammars[i]);
                            FileLogger.getInstance().write("[i] hotkey=" + this.hotkeys[i]);
                            FileLogger.getInstance().write("[i] preferred_host_name=" + this.preferredHostNames[i]);
                            Map styleSettings = getSettingsMap(i);
                            for (KeyboardStyle ks : KeyboardStyle.values()) {
                                if (styleSettings.containsKey(ks.code)) {
                                    FileLogger.getInstance().write("[i] " + ks.label + "=" + (String) styleSettings.get(ks.code));
                                }
                            }

                        }
                    }
                }
                // Reached only when the file existed and nothing above threw.
                loaded = true;
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorConnectionsINI.loadConnectionsINI(): " + e);
        }
        return loaded;
    }

    public void saveConnections() {
        try {
            // Slot 0 is skipped, so it is never written to the file.
            for (int i = 1; i < maxConnections + 1; i++) {
                String strSection = "connection" + i;
                // A slot whose server is empty is treated as deleted and its section is removed
                // from the file.
                if (getServer(i).length() > 0) {
                    this.ini.setValue(strSection, "name", getName(i).trim());
                    this.ini.setValue(strSection, "server", getServer(i).trim());
                    // getPort writes the effective port, so a stored 0 on a named slot is saved as
                    // the default port.
                    this.ini.setValue(strSection, "port", Integer.toString(getPort(i)));
                    this.ini.setValue(strSection, "deviceid", getDeviceId(i).trim());
                    this.ini.setValue(strSection, "columns", Integer.toString(getColumns(i)));
                    this.ini.setValue(strSection, "rows", Integer.toString(getRows(i)));
                    this.ini.setValue(strSection, "voice_grammar", getVoiceGrammar(i).trim());
                    this.ini.setValue(strSection, "hotkey", getHotkey(i).trim());
                    this.ini.setValue(strSection, "preferred_host_name", getPreferredHostName(i).trim());

                    Map styleSettings = getSettingsMap(i);
                    for (KeyboardStyle ks : KeyboardStyle.values()) {
                        // Only styles present in the map are written; getSettingsMap gives null
                        // for a slot that load never filled, which throws into the catch below.
                        if (styleSettings.containsKey(ks.code)) {
                            this.ini.setValue(strSection, ks.label, (String) styleSettings.get(ks.code));
                        }
                    }
                } else {
                    this.ini.removeSection(strSection);
                }
            }
            // The file is written once after all sections are updated; any exception before this
            // point skips the save and is only logged.
            this.ini.save();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorConnectionsINI.saveConnectionsINI(): " + e);
        }
    }

    public void setColumns(int index, int columnCount) {
        this.columns[index] = columnCount;
    }

    public void setDeviceId(int index, String value) {
        this.deviceIds[index] = value;
    }

    public void setVoiceGrammar(int index, String value) {
        this.voiceGrammars[index] = value;
    }

    /**
     * Pairs each keyboard style with the negative code used as its map key and the ini key read
     * from DeviceSetting; the codes match the literal keys used by the get*Code methods.
     */
    enum KeyboardStyle {
        QWERTY(-2, DeviceSetting.DEV_KEYBOARD_STYLE_QWERTY.getIniKey()),
        NUMSYM(-3, DeviceSetting.DEV_KEYBOARD_STYLE_NUMSYM.getIniKey()),
        NUMPAD(-8, DeviceSetting.DEV_KEYBOARD_STYLE_NUMPAD.getIniKey()),
        CTRL(-4, DeviceSetting.DEV_KEYBOARD_STYLE_CTRL.getIniKey()),
        FKEYS(-6, DeviceSetting.DEV_KEYBOARD_STYLE_FKEYS.getIniKey());

        private int code;
        private String label;

        KeyboardStyle(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }
}
