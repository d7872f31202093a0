package app.settings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The client settings, kept in section [defaults] of staylink.ini in the log directory. Every
 * setting is a DeviceSetting key; a key missing from the file reads as its DeviceSetting default.
 * Setters change the settings in memory only, saveConfiguration() writes them to the file.
 *
 * Several members read or write the same key under different names, because the callers use
 * those names for one setting (for example getQwertyKeyboardType and setQwertyStyle both act
 * on keyboard_style_qwerty, and getEffectiveValue and setServerAddress on host_ip).
 */
public class ClientConfiguration {

    /**
     * The file name is also matched against loadIniFile's argument, so both change together.
     */
    private static final String INI_NAME = "staylink.ini";
    /**
     * Every setting lives in this one section; resetDefaults removes it whole.
     */
    private static final String SECTION = "defaults";

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ClientConfiguration instance;

    private IniConfigFile ini;
    /**
     * Keyed by ini key. Holds only keys read from the file or set since, so an absent key keeps
     * following its DeviceSetting default.
     */
    private final Map<String, String> values = new HashMap<String, String>();
    /**
     * Set from the file on load and cleared on reset; setDeviceName leaves it unchanged.
     */
    private boolean deviceNameCustomized = false;
    /**
     * Kept in memory only, so every run starts with it true.
     */
    private boolean autoConnect = true;
    /**
     * In memory only and never written to the file. Empty means nothing has been resolved yet.
     */
    private String secondaryHost = "";

    /**
     * Reads the file straight away. ConnectionSettings calls getInstance() from its own
     * constructor, so nothing here may use ConnectionSettings.
     */
    public ClientConfiguration() {
        // Not verbose, so values are not logged while the singleton is built.
        loadConfiguration(false);
    }

    /**
     * Synchronized so that two threads calling it together cannot each build an instance.
     */
    public static synchronized ClientConfiguration getInstance() {
        if (instance == null) {
            instance = new ClientConfiguration();
        }
        return instance;
    }

    private String get(DeviceSetting setting) {
        // Null when the key is neither in the file nor set.
        String value = values.get(setting.getIniKey());
        return value != null ? value : setting.getDefaultValue();
    }

    // A value that is not a number reads as the default; an empty default reads as 0.
    private int getInt(DeviceSetting setting) {
        try {
            // Trimmed because String setters store values as given. For example, "abc" with
            // default "3" gives 3.
            return Integer.parseInt(get(setting).trim());
        } catch (Exception e) {
            try {
                // The default is parsed untrimmed.
                return Integer.parseInt(setting.getDefaultValue());
            } catch (Exception ignored) {
                // An empty or non-numeric default lands here, so both value and default bad gives
                // 0.
                return 0;
            }
        }
    }

    private void set(DeviceSetting setting, String value) {
        // Memory only; nothing reaches the file before saveConfiguration.
        values.put(setting.getIniKey(), value);
    }

    private void set(DeviceSetting setting, int value) {
        set(setting, Integer.toString(value));
    }

    // lifecycle -------------------------------------------------------------------------------

    /**
     * Reads staylink.ini again, creating it empty if it is missing so that it can be saved.
     * Settings changed but not saved are dropped.
     */
    public void loadConfiguration(boolean verbose) {
        try {
            // The log directory is joined without a separator, so getLogDir() has to end with one.
            String path = FileLogger.getInstance().getLogDir() + INI_NAME;
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // If opening throws, the old ini and values stay as they were, because clearing comes
            // after.
            this.ini = new IniConfigFile(path);
            values.clear();

            if (verbose) {
                FileLogger.getInstance().write("[i] -------- " + INI_NAME + " --------");
            }
            // Only keys known to DeviceSetting are read; other keys in the section are not loaded.
            for (DeviceSetting setting : DeviceSetting.values()) {
                String value = this.ini.getValue(SECTION, setting.getIniKey());
                // The values map was just cleared, so this guard only matters when two settings
                // share an ini key; the first in enum order wins.
                if (value != null && !values.containsKey(setting.getIniKey())) {
                    values.put(setting.getIniKey(), value.trim());
                    if (verbose) {
                        FileLogger.getInstance().write("[i] " + setting.getIniKey() + "=" + value.trim());
                    }
                }
            }
            // A device name written in the file is the user's, and device detection keeps it.
            deviceNameCustomized = get(DeviceSetting.DEV_DEVICE_NAME).length() > 0;
        } catch (Exception e) {
            // Errors are only logged; settings read before the failure stay loaded.
            FileLogger.getInstance().write("[e] Exception in ClientConfiguration.loadConfiguration(): " + e);
        }
    }

    /**
     * Only staylink.ini holds client settings, so it is read again; the other ini files are read
     * by their own classes (ScannerIni, ServersIni, ConnectionSettings, TalteLorExtKeysINI).
     */
    public void loadIniFile(String fileName) {
        // Exact, case-sensitive match; any other name does nothing.
        if (INI_NAME.equals(fileName)) {
            loadConfiguration(false);
        }
    }

    public void saveConfiguration() {
        try {
            // Writes only keys that were read or set, so settings left at their default stay
            // absent from the file.
            for (Map.Entry<String, String> entry : values.entrySet()) {
                this.ini.setValue(SECTION, entry.getKey(), entry.getValue());
            }
            // One save after all keys are set.
            this.ini.save();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in ClientConfiguration.saveConfiguration(): " + e);
        }
    }

    /**
     * Drops every stored setting from memory and from the file, so all read as their defaults.
     */
    public void resetDefaults() {
        try {
            values.clear();
            // Cleared with the values, so device detection may name the device again.
            deviceNameCustomized = false;
            // Only this section goes; other sections of the file are kept.
            this.ini.removeSection(SECTION);
            this.ini.save();
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in ClientConfiguration.resetDefaults(): " + e);
        }
    }

    /**
     * Scan2Configure: the barcode is the intercept delimiter, "C" or "D", lines of key=value and
     * the delimiter again. Known keys are set and saved. Returns "[restart]" or "[reboot]" when
     * such a line is present, "[prn_rf_mac=...]" when the RF printer MAC was set, and
     * "[settings_saved]" otherwise.
     */
    public String processScannedSettings(String scanData) {
        String result = "[settings_saved]";
        String command = null;
        // An empty delimiter still works: only the one command character is skipped.
        String delimiter = getInterceptDelimiter();
        // Skips the delimiter plus the single "C"/"D" character; scanData must be at least that
        // long or substring throws. With delimiter "##", "##C\nbeep_mode=1\n##" leaves
        // "\nbeep_mode=1\n##".
        String data = scanData.substring(delimiter.length() + 1);
        // The length check stops an empty delimiter from matching every string.
        if (delimiter.length() > 0 && data.endsWith(delimiter)) {
            data = data.substring(0, data.length() - delimiter.length());
        }

        // Runs of CR and LF split as one, so CRLF gives no blank entries between lines; a leading
        // newline gives one empty entry, which has no '=' and is skipped.
        for (String line : data.split("[\r\n]+")) {
            line = line.trim();
            int eq = line.indexOf('=');
            // Matched ignoring case but returned as scanned; the last such line wins.
            if (line.equalsIgnoreCase("[restart]") || line.equalsIgnoreCase("[reboot]")) {
                command = line;
            } else if (eq > 0) {
                DeviceSetting setting = DeviceSetting.fromKey(line.substring(0, eq).trim());
                // An empty value is stored as "", which get returns instead of the default; getInt
                // still falls back.
                String value = line.substring(eq + 1).trim();
                if (setting == null) {
                    FileLogger.getInstance().write("[i] Scan2Configure ignored unknown setting: " + line);
                    continue;
                }
                set(setting, value);
                FileLogger.getInstance().write("[i] Scan2Configure set " + setting.getIniKey() + "=" + value);
                if (setting == DeviceSetting.DEV_PRN_RF_MAC) {
                    // The last MAC line wins, and a restart or reboot line takes precedence over
                    // it.
                    result = "[prn_rf_mac=" + value + "]";
                }
            }
        }
        // Saves even when no line was recognised.
        saveConfiguration();
        return command != null ? command : result;
    }

    // Nothing reads a changed flag: saveConfiguration() writes every setting.
    public void setSettingsChanged(boolean changed) {
    }

    // Cleared once a session starts, so that the launcher connects by itself only once.
    public void setAutoConnect(boolean autoConnect) {
        // Not saved, so it only lasts for this run.
        this.autoConnect = autoConnect;
    }

    public boolean getAutoConnect() {
        return autoConnect;
    }

    // logging and identity --------------------------------------------------------------------

    public int getBackupLog() { return getInt(DeviceSetting.DEV_BACKUP_LOG); }
    public String getConfiguredUid() { return get(DeviceSetting.DEV_UID_OVERRIDE); }
    public String getDeviceId() { return get(DeviceSetting.DEV_DEVICE_ID); }
    public void setDeviceId(String id) { set(DeviceSetting.DEV_DEVICE_ID, id); }
    public String getDeviceName() { return get(DeviceSetting.DEV_DEVICE_NAME); }
    public void setDeviceName(String name) { set(DeviceSetting.DEV_DEVICE_NAME, name); }
    public boolean isDeviceNameCustomized() { return deviceNameCustomized; }
    public int getMaxLogSize() { return getInt(DeviceSetting.DEV_MAX_LOG_SIZE); }
    /**
     * 0 means logging is on; any other number turns it off.
     */
    public boolean isLoggingEnabled() { return getInt(DeviceSetting.DEV_DISABLE_LOGGING) == 0; }

    // host and connection ---------------------------------------------------------------------

    public String getAlwaysConnect() { return get(DeviceSetting.DEV_ALWAYS_CONNECT); }
    public void setAlwaysConnect(String mode) { set(DeviceSetting.DEV_ALWAYS_CONNECT, mode); }
    public String getAppLockdown() { return get(DeviceSetting.DEV_APP_LOCKDOWN); }
    public String getConnectExitKey() { return get(DeviceSetting.DEV_CONNECT_EXIT_KEY); }
    public int getFastSwitchValue() { return getInt(DeviceSetting.DEV_FAST_SESSION_RESTART); }
    public String getPreferredHostName() { return get(DeviceSetting.DEV_PREFERRED_HOST_ENTRY); }
    // the session's multi-tap mode (1 steps through a key's characters)
    public int getTripleTapMethod() { return getInt(DeviceSetting.DEV_TRIPLE_TAP_METHOD); }
    public int getNetworkCheckMode() { return getInt(DeviceSetting.DEV_ALWAYS_IN_RANGE); }
    public String getNetworkInterface() { return get(DeviceSetting.DEV_WLAN_INTERFACE); }

    // host_ip: the configured server address, and the demo and factory addresses
    public String getDemoServer() { return get(DeviceSetting.DEV_DEMO_SERVER); }
    /**
     * The factory value, whatever the file holds.
     */
    public String getDefaultServerAddress() { return DeviceSetting.DEV_HOST_IP.getDefaultValue(); }

    /**
     * true gives the configured address; false gives the address resolved from it at connect time
     * (setSecondaryHost), or the configured one while nothing is resolved.
     */
    public String getEffectiveValue(boolean configured) {
        return configured || secondaryHost.length() == 0 ? get(DeviceSetting.DEV_HOST_IP) : secondaryHost;
    }

    // A new address drops the address resolved from the old one.
    public void setServerAddress(String address) {
        set(DeviceSetting.DEV_HOST_IP, address);
        // Dropped so that a later getEffectiveValue(false) does not return the old server's
        // address.
        secondaryHost = "";
    }

    // Nothing reads a primary host: getEffectiveValue(true) is the configured address.
    public void setPrimaryHost(String host) { }
    /**
     * Must not be null, because getEffectiveValue calls length() on it.
     */
    public void setSecondaryHost(String host) { this.secondaryHost = host; }

    // host_port
    public int getServerPort() { return getInt(DeviceSetting.DEV_HOST_PORT); }
    public void setServerPort(int port) { set(DeviceSetting.DEV_HOST_PORT, port); }

    // server_index: the servers.ini entry in use, 1-based, 0 for none
    public int getServerNumber() { return getInt(DeviceSetting.DEV_SERVER_INDEX); }
    public void setServerNumber(int serverNumber) { set(DeviceSetting.DEV_SERVER_INDEX, serverNumber); }

    // max_connections: the number of connections.ini connections, 0 when they are not used
    public int getMaxConnections() { return getInt(DeviceSetting.DEV_MAX_CONNECTIONS); }
    public void setMaxConnections(int count) { set(DeviceSetting.DEV_MAX_CONNECTIONS, count); }

    // session_indicator and connection_index: the session number in the status line
    public int getSessionNumberMode() { return getInt(DeviceSetting.DEV_SESSION_INDICATOR); }
    public int getSessionIndex() { return getInt(DeviceSetting.DEV_CONNECTION_INDEX); }

    // transport and statistics ----------------------------------------------------------------

    public int getHeartbeatSeconds() { return getInt(DeviceSetting.DEV_SYNC_PING_INTERVAL); }
    public int getMissedThreshold() { return getInt(DeviceSetting.DEV_SYNC_MAX_TIMEOUTS); }
    public int getPacketQueueSize() { return getInt(DeviceSetting.DEV_TX_LIMIT); }
    public int getReceiveTimeoutSeconds() { return getInt(DeviceSetting.DEV_SYNC_TIMEOUT); }
    public int getStatsTimeout() { return getInt(DeviceSetting.DEV_STATS_TIMEOUT); }
    public int getThrottleMs() { return getInt(DeviceSetting.DEV_TX_QUEUE_THROTTLE); }

    // display ---------------------------------------------------------------------------------

    public int getClipboardMode() { return getInt(DeviceSetting.DEV_CLIPBOARD); }
    public String getBackgroundColor() { return get(DeviceSetting.DEV_BACK_COLOR); }
    public String getForegroundColor() { return get(DeviceSetting.DEV_TEXT_COLOR); }
    public String getCanvasColor() { return get(DeviceSetting.DEV_CANVAS_COLOR); }
    public int getBlinkMethod() { return getInt(DeviceSetting.DEV_BLINK_METHOD); }
    public int getBlinkRate() { return getInt(DeviceSetting.DEV_BLINK_RATE); }
    public int getCursorType() { return getInt(DeviceSetting.DEV_CURSOR_TYPE); }
    public int getColorSupport() { return getInt(DeviceSetting.DEV_COLOR_SUPPORT); }
    public int getViewportVertAlign() { return getInt(DeviceSetting.DEV_VIEWPORT_VERT_ALIGN); }
    public int getCellHeightPadding() { return getInt(DeviceSetting.DEV_TEXT_PADDING_HEIGHT); }
    public int getCellWidthPadding() { return getInt(DeviceSetting.DEV_TEXT_PADDING_WIDTH); }
    public int getGuiCacheDays() { return getInt(DeviceSetting.DEV_GUI_CACHE_DAYS); }
    public int getImageCachePolicy() { return getInt(DeviceSetting.DEV_IMAGE_CACHE_POLICY); }
    public void setImageCachePolicy(int policy) { set(DeviceSetting.DEV_IMAGE_CACHE_POLICY, policy); }
    public int getFontAwesomeVersion() { return getInt(DeviceSetting.DEV_FA_VERSION); }
    public int getKeepScreenOn() { return getInt(DeviceSetting.DEV_KEEP_SCREEN_ON); }
    public int getRefreshMode() { return getInt(DeviceSetting.DEV_SCREEN_BUFFER_UPDATE); }
    public String getExecuteProgram() { return get(DeviceSetting.DEV_EXECUTE_PROGRAM); }
    public int getPanLocking() { return getInt(DeviceSetting.DEV_PAN_LOCKING); }
    public int getZoomAndPan() { return getInt(DeviceSetting.DEV_ZOOM_AND_PAN); }
    public void setZoomAndPan(int mode) { set(DeviceSetting.DEV_ZOOM_AND_PAN, mode); }
    public int getFixedRowsSession1() { return getInt(DeviceSetting.DEV_FIXED_ROWS_SESSION1); }
    public void setFixedRowsSession1(int rows) { set(DeviceSetting.DEV_FIXED_ROWS_SESSION1, rows); }
    public int getFixedColsSession1() { return getInt(DeviceSetting.DEV_FIXED_COLS_SESSION1); }
    public void setFixedColsSession1(int cols) { set(DeviceSetting.DEV_FIXED_COLS_SESSION1, cols); }
    public int getFixedRowsSession2() { return getInt(DeviceSetting.DEV_FIXED_ROWS_SESSION2); }
    public int getFixedColsSession2() { return getInt(DeviceSetting.DEV_FIXED_COLS_SESSION2); }

    // font_weight: "bold" or "normal"
    public String getFontWeight() { return get(DeviceSetting.DEV_FONT_WEIGHT); }
    public void setFontWeight(String weight) { set(DeviceSetting.DEV_FONT_WEIGHT, weight); }

    // full_screen
    public int getFullScreen() { return getInt(DeviceSetting.DEV_FULL_SCREEN); }
    public void setFullScreen(int fullScreen) { set(DeviceSetting.DEV_FULL_SCREEN, fullScreen); }

    // show_menubar
    public int getShowMenubar() { return getInt(DeviceSetting.DEV_SHOW_MENUBAR); }
    public void setShowMenubar(int mode) { set(DeviceSetting.DEV_SHOW_MENUBAR, mode); }

    // screen_orientation
    public int getScreenOrientation() { return getInt(DeviceSetting.DEV_SCREEN_ORIENTATION); }
    public void setScreenOrientation(int orientation) { set(DeviceSetting.DEV_SCREEN_ORIENTATION, orientation); }

    // session_fits_display
    public int getSessionFitsDisplay() { return getInt(DeviceSetting.DEV_SESSION_FITS_DISPLAY); }
    public void setSessionFitsDisplay(int mode) { set(DeviceSetting.DEV_SESSION_FITS_DISPLAY, mode); }

    // ext_func_keys: the extended keys button bar
    public int getExtFuncKeys() { return getInt(DeviceSetting.DEV_EXT_FUNC_KEYS); }
    public void setExtFuncKeys(int enabled) { set(DeviceSetting.DEV_EXT_FUNC_KEYS, enabled); }

    // GUI buttons, menus and SmartTiles -------------------------------------------------------

    public String getButtonBackgroundColor() { return get(DeviceSetting.DEV_BUTTON_BACKGROUND_COLOR); }
    public String getButtonTextColor() { return get(DeviceSetting.DEV_BUTTON_CAPTION_COLOR); }
    public String getButtonBorderColor() { return get(DeviceSetting.DEV_BUTTON_BORDER_COLOR); }
    public int getButtonBorderWidth() { return getInt(DeviceSetting.DEV_BUTTON_BORDER_WIDTH); }
    public int getIqAgentBind() { return getInt(DeviceSetting.DEV_IQ_AGENT_BIND); }
    public int getButtonStyle() { return getInt(DeviceSetting.DEV_BUTTON_STYLE); }
    public String getButtonFont() { return get(DeviceSetting.DEV_BUTTON_FONT); }
    public int getButtonResizeCaption() { return getInt(DeviceSetting.DEV_BUTTON_RESIZE_CAPTION); }
    public int getButtonTextOpacityMode() { return getInt(DeviceSetting.DEV_SMARTTILE_CAPTION); }
    public int getMenuDialogFullscreen() { return getInt(DeviceSetting.DEV_MENU_DIALOG_FULLSCREEN); }
    public String getMenuDialogBackground() { return get(DeviceSetting.DEV_MENU_DIALOG_BACKGROUND); }
    public String getMenuDialogTitleColor() { return get(DeviceSetting.DEV_MENU_DIALOG_TITLE_COLOR); }
    public int getSmartMenuJustify() { return getInt(DeviceSetting.DEV_SMARTMENU_JUSTIFY); }
    public int getSwipeTriggerPercent() { return getInt(DeviceSetting.DEV_SMARTTILE_SWIPE_DISTANCE); }
    public String getSmartTilesStartupId() { return get(DeviceSetting.DEV_SMARTTILE_STARTUP_ID); }
    public void setSmartTilesStartupId(String id) { set(DeviceSetting.DEV_SMARTTILE_STARTUP_ID, id); }

    // smarttile_menu_button: the keyboard button toggles the SmartTiles
    public int getSmartTileMenuButton() { return getInt(DeviceSetting.DEV_SMARTTILE_MENU_BUTTON); }
    public void setSmartTileMenuButton(int enabled) { set(DeviceSetting.DEV_SMARTTILE_MENU_BUTTON, enabled); }

    // keyboard --------------------------------------------------------------------------------

    public String getEchoKey() { return get(DeviceSetting.DEV_ECHO_KEY); }
    public String getRadioStatsKey() { return get(DeviceSetting.DEV_STATS_KEY); }
    public String getSessionKey() { return get(DeviceSetting.DEV_SESSION_KEY); }
    public String getKeyboardToggleKey() { return get(DeviceSetting.DEV_OSK_TOGGLE_KEY); }
    public String getVoiceResetKey() { return get(DeviceSetting.DEV_VOICE_RESET_KEY); }
    public String getKeycodeRejects() { return get(DeviceSetting.DEV_KEYCODE_REJECTS); }
    public int getExtKeysMode() { return getInt(DeviceSetting.DEV_EXT_TOGGLE_KEYS); }
    public int getKeyboardMode() { return getInt(DeviceSetting.DEV_KEYBOARD_USE_TIMER); }
    // 1: a 100 ms buzz when the SmartTiles are shown, hidden or toggled
    public int getHapticFeedback() { return getInt(DeviceSetting.DEV_KEYBOARD_HAPTIC_FEEDBACK); }
    public void setHapticFeedback(int mode) { set(DeviceSetting.DEV_KEYBOARD_HAPTIC_FEEDBACK, mode); }
    public int getExtKeysMapping() { return getInt(DeviceSetting.DEV_EXT_KEYS_MAPPING); }
    public void setExtKeysMapping(int mapping) { set(DeviceSetting.DEV_EXT_KEYS_MAPPING, mapping); }

    // sip_control: the on-screen keyboard and its button
    public int getOnScreenKeyboardSetting() { return getInt(DeviceSetting.DEV_SIP_CONTROL); }

    // keyboard_pan_cursor
    public int getPanCursor() { return getInt(DeviceSetting.DEV_KEYBOARD_PAN_CURSOR); }
    public void setPanCursor(int mode) { set(DeviceSetting.DEV_KEYBOARD_PAN_CURSOR, mode); }

    // keyboard_transparency, keyboard_pressed_transparency: percent
    public int getTransparencyValue() { return getInt(DeviceSetting.DEV_KEYBOARD_TRANSPARENCY); }
    public void setTransparencyValue(int percent) { set(DeviceSetting.DEV_KEYBOARD_TRANSPARENCY, percent); }
    public int getPressedTransparency() { return getInt(DeviceSetting.DEV_KEYBOARD_PRESSED_TRANSPARENCY); }
    public void setPressedTransparency(int percent) { set(DeviceSetting.DEV_KEYBOARD_PRESSED_TRANSPARENCY, percent); }

    /**
     * Keyboard styles: -1 disabled, 10 custom, 98/99 built-in layouts. The resolve members
     * with true give the current connection's style from connections.ini, falling back to the
     * global one.
     */
    public int getQwertyKeyboardType() { return getInt(DeviceSetting.DEV_KEYBOARD_STYLE_QWERTY); }
    public void setQwertyStyle(int style) { set(DeviceSetting.DEV_KEYBOARD_STYLE_QWERTY, style); }
    /**
     * The global style goes to ConnectionSettings as the fallback for connections without their
     * own.
     */
    public int resolveQwertyKeyboardType(boolean perConnection) { return perConnection ? ConnectionSettings.getInstance().getQwertyCode(getQwertyKeyboardType()) : getQwertyKeyboardType(); }

    public int getNumberSymbolKeyboardType() { return getInt(DeviceSetting.DEV_KEYBOARD_STYLE_NUMSYM); }
    public void setNumberSymbolStyle(int style) { set(DeviceSetting.DEV_KEYBOARD_STYLE_NUMSYM, style); }
    public int resolveNumberSymbolKeyboardType(boolean perConnection) { return perConnection ? ConnectionSettings.getInstance().getNumsymCode(getNumberSymbolKeyboardType()) : getNumberSymbolKeyboardType(); }

    public int getNumpadKeyboardType() { return getInt(DeviceSetting.DEV_KEYBOARD_STYLE_NUMPAD); }
    public void setNumpadStyle(int style) { set(DeviceSetting.DEV_KEYBOARD_STYLE_NUMPAD, style); }
    public int resolveNumpadKeyboardType(boolean perConnection) { return perConnection ? ConnectionSettings.getInstance().getNumpadCode(getNumpadKeyboardType()) : getNumpadKeyboardType(); }

    public int getControlKeyboardType() { return getInt(DeviceSetting.DEV_KEYBOARD_STYLE_CTRL); }
    public void setControlStyle(int style) { set(DeviceSetting.DEV_KEYBOARD_STYLE_CTRL, style); }
    public int resolveControlKeyboardType(boolean perConnection) { return perConnection ? ConnectionSettings.getInstance().getCtrlKeyCode(getControlKeyboardType()) : getControlKeyboardType(); }

    public int getFunctionKeyboardType() { return getInt(DeviceSetting.DEV_KEYBOARD_STYLE_FKEYS); }
    public void setFunctionStyle(int style) { set(DeviceSetting.DEV_KEYBOARD_STYLE_FKEYS, style); }
    public int resolveFunctionKeyboardType(boolean perConnection) { return perConnection ? ConnectionSettings.getInstance().getFkeysCode(getFunctionKeyboardType()) : getFunctionKeyboardType(); }

    // The on-screen keyboard can show while at least one of its styles is not disabled.
    public boolean hasKeyboardStyle() {
        // -1 is the disabled style, so any other value, including custom 10, counts.
        return getQwertyKeyboardType() != -1 || getNumberSymbolKeyboardType() != -1 || getNumpadKeyboardType() != -1
                || getControlKeyboardType() != -1 || getFunctionKeyboardType() != -1;
    }

    // scanner ---------------------------------------------------------------------------------

    public int getScannerType() { return getInt(DeviceSetting.DEV_SCANNER_TYPE); }
    public void setScannerType(int type) { set(DeviceSetting.DEV_SCANNER_TYPE, type); }
    public int getScanEngineMode() { return getInt(DeviceSetting.DEV_SCANNER_ENABLED); }
    public int getScanTimeout() { return getInt(DeviceSetting.DEV_SCAN_AIMER_TIMEOUT); }
    public String getInterceptDelimiter() { return get(DeviceSetting.DEV_INTERCEPT_DELIMITER); }
    public int getRandomWeightZeroPrice() { return getInt(DeviceSetting.DEV_RANDOM_WEIGHT_ZERO_PRICE); }
    public int getTtsMode() { return getInt(DeviceSetting.DEV_VOICE_ENABLED); }
    public int getWedgeMode() { return getInt(DeviceSetting.DEV_SCANNER_AS_WEDGE); }
    public void setWedgeMode(int wedge) { set(DeviceSetting.DEV_SCANNER_AS_WEDGE, wedge); }
    public String getWedgeDelimiter() { return get(DeviceSetting.DEV_WEDGE_DELIMITER); }
    public void setWedgeDelimiter(String delimiter) { set(DeviceSetting.DEV_WEDGE_DELIMITER, delimiter); }
    public int getWedgeTimeout() { return getInt(DeviceSetting.DEV_WEDGE_TIMEOUT); }
    public int getBarcodeId() { return getInt(DeviceSetting.DEV_BARCODE_ID); }
    public void setBarcodeId(int enabled) { set(DeviceSetting.DEV_BARCODE_ID, enabled); }

    // printer and Bluetooth devices: the scanner is Bluetooth device 1, the printer device 2 ----

    public int getPrinterType() { return getInt(DeviceSetting.DEV_PRINTER_TYPE); }
    public int getBtPrinter() { return getInt(DeviceSetting.DEV_BT_PRINTER); }
    public void setBtPrinter(int mode) { set(DeviceSetting.DEV_BT_PRINTER, mode); }
    public String getBtPrinterMac() { return get(DeviceSetting.DEV_BT_PRINTER_MAC); }
    public void setBtPrinterMac(String mac) { set(DeviceSetting.DEV_BT_PRINTER_MAC, mac); }
    public int getBtScanner() { return getInt(DeviceSetting.DEV_BT_SCANNER); }
    public void setBtScanner(int mode) { set(DeviceSetting.DEV_BT_SCANNER, mode); }
    public String getBtScannerMac() { return get(DeviceSetting.DEV_BT_SCANNER_MAC); }
    public void setBtScannerMac(String mac) { set(DeviceSetting.DEV_BT_SCANNER_MAC, mac); }

    // language, modes and flags ---------------------------------------------------------------

    public int getLanguage() { return getInt(DeviceSetting.DEV_LANGUAGE); }
    public int getLanguageCode() { return getInt(DeviceSetting.DEV_LANGUAGE_CODE); }
    public int getPermissionCheckMode() { return getInt(DeviceSetting.DEV_PERMISSION_CHECK_MODE); }
    public int getBeepMode() { return getInt(DeviceSetting.DEV_BEEP_MODE); }
    public int getCameraButtonMode() { return getInt(DeviceSetting.DEV_CAMERA_BUTTON_MODE); }
    public int getKeypadMode() { return getInt(DeviceSetting.DEV_KEYPAD_MODE); }
    public int getSessionType() { return getInt(DeviceSetting.DEV_SESSION_TYPE); }
    public int getM1Flag() { return getInt(DeviceSetting.DEV_M1_FLAG); }
    public int getRowDoubling() { return getInt(DeviceSetting.DEV_ROW_DOUBLING); }
    public int getHighlightTransparency() { return getInt(DeviceSetting.DEV_HIGHLIGHT_TRANSPARENCY); }
    public int getImageBorderWidth() { return getInt(DeviceSetting.DEV_IMAGE_BORDER_WIDTH); }
    public int getTileOpacity() { return getInt(DeviceSetting.DEV_TILE_OPACITY); }
    public int getDefaultKeyboardType() { return getInt(DeviceSetting.DEV_DEFAULT_KEYBOARD_TYPE); }
    public int getI1Flag() { return getInt(DeviceSetting.DEV_I1_FLAG); }
    public int getPageNumber() { return getInt(DeviceSetting.DEV_PAGE_NUMBER); }
    public String getSmartMenuKey() { return get(DeviceSetting.DEV_SMART_MENU_KEY); }
    public String getPlayWaveSound() { return get(DeviceSetting.DEV_PLAY_WAVE_SOUND); }
}
