/*
 * Supplies the captions and actions for an extended-keys button panel, keyed "button1", "button2"
 * and so on, each value a "caption,action" string. A single lazily created instance is shared
 * through getInstance(). loadExtKeys() fills the button map for the current group: for group 0 it
 * first tries extkeys.ini in the logger's directory, and otherwise copies one of six built-in
 * groups that are rebuilt from client configuration. Group changes through setGroup(), nextGroup()
 * or previousGroup() only move an index, so loadExtKeys() must run again before the getters
 * reflect the new group.
 */
package com.taltelor.client.android;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.IniConfigFile;
import app.settings.StringUtils;
import com.taltelor.client.TalteLor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * This is the TalteLorExtKeysINI class, which provides read access to the TalteLor
 * extended key button definitions file 
 *
 */
public class TalteLorExtKeysINI {
	/**
	 * Shared instance, created on the first getInstance() call and kept for the life of the class.
	 */
	private static TalteLorExtKeysINI instance = null;
	
	// private fields
	private int fontSize = 9;
	/**
	 * Stays -1 unless [display] min_width parses as an integer; loadExtKeys() never resets it, so
	 * a value read once persists across later reloads.
	 */
	private int minWidth = -1;
	/**
	 * Number of entries placed in the button map by the last load: accepted ini entries when the
	 * file was used, otherwise the size of the chosen group.
	 */
	private int buttonCount = 0;
	/**
	 * Group index; 1 to 5 pick a built-in group in loadExtKeys(), and any other value picks
	 * defaultGroup. Only 0 also consults extkeys.ini.
	 */
	private int currentGroup = 0;
	private boolean reposition = false;
	/**
	 * Maps "buttonN" keys to raw "caption,action" strings, which getButtonCaption() and
	 * getButtonAction() split at the first comma.
	 */
	private HashMap buttons = new HashMap();
	/**
	 * The six group vectors hold "caption,action" strings in panel order. Each group starts with
	 * Enter, then a toolbar_prev and a toolbar_next button, so those three land on button1 to
	 * button3.
	 */
	private Vector defaultGroup = new Vector();
	private Vector allGroup = new Vector();
	private Vector inputGroup = new Vector();
	private Vector functionKeyGroup = new Vector();
	private Vector toolsGroup = new Vector();
	private Vector speechGroup = new Vector();
	
	/**
	 * load the ExtKeys object
	 */
	public TalteLorExtKeysINI() {
		// load the built-in groups right away as backup, loadExtKeys() will re-populate as appropriate
		loadMnemonicGroups();
	}
	
	// Singleton pattern
	/**
	 * gets the one and only TalteLorExtKeysINI instance
	 * @return the one and only TalteLorExtKeysINI instance
	 */
	public synchronized static TalteLorExtKeysINI getInstance() {
		
		// The method is static synchronized, so the null check and construction run under the
		// class lock and concurrent first calls cannot create two instances.
		if (instance == null)
			instance = new TalteLorExtKeysINI();
		
		return instance;
	}
	
	/**
	 * loads extkeys.ini buttons
	 * @param verbose Set to true to enable debug logging
	 * @return true if extended button definitions loaded
	 */
	private boolean loadButtons(boolean verbose) {
		// Becomes true only when at least one [defaults] entry was stored. The caller resets
		// buttonCount to 0 first, so earlier loads are not counted.
		boolean loaded = false;
			
		try {
			// The path is the log directory string with the file name appended directly; if the
			// file is absent, the method returns false and the caller falls back to the built-in
			// groups.
			if (new File(FileLogger.getInstance().getLogDir() + "extkeys.ini").exists()) {
			
				IniConfigFile ini = new IniConfigFile(FileLogger.getInstance().getLogDir() + "extkeys.ini");
				if (verbose) FileLogger.getInstance().write("[i] --------- extkeys.ini --------");
				if (verbose) FileLogger.getInstance().write("[i] [display]");
	
				String value;
				// Check for font size
				value = ini.getValue("display","font_size");
				if (value!=null) {
					try {
						// A value that does not parse leaves fontSize as it was, which is 9
						// because loadExtKeys() resets it before calling here.
						fontSize = Integer.parseInt(value);
					} catch (Exception e) {
						// Keep default font size 9
					}
				}
				if (verbose) FileLogger.getInstance().write("[i] font_size=" + fontSize);
	
				// Check for minimum width of ext keys panel
				value = ini.getValue("display","min_width");
				if (value!=null) {
					try {
						minWidth = Integer.parseInt(value);
					} catch (Exception e) {
						// Keep the current minimum width
					}
				}
				if (verbose && minWidth >= 0) FileLogger.getInstance().write("[i] min_width=" + minWidth);
	
				// Check for reposition button flag
				value = ini.getValue("display","reposition");
				if (value!=null) {
					// Only a case-insensitive "true" turns the flag on, and any other present
					// value turns it off. Locale.US keeps lowercasing independent of the device
					// locale.
					reposition = (value.toLowerCase(Locale.US).equals("true"));
				}
				if (verbose) FileLogger.getInstance().write("[i] reposition=" + reposition);
				
				// Load default button definitions
				if (verbose) FileLogger.getInstance().write("[i] [defaults]");
				/** A Map representation of the .INI file section **/
				Map defaultsMap = ini.getSection("defaults");
				// A missing or empty [defaults] section leaves the map untouched and buttonCount
				// at 0, so loaded stays false.
				if (defaultsMap != null && !defaultsMap.isEmpty()) {
					String key;
					// The old map is cleared only when the file supplies entries, so the file's
					// buttons fully replace any group loaded earlier.
					buttons.clear();
					Iterator iter = defaultsMap.entrySet().iterator();
	
					// Iterate through section entries
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry)iter.next();
						key = (String)entry.getKey();
						if (key!=null) {
							// Keys that do not start with "button" are logged and skipped; they
							// never enter the map or the count.
							if (key.startsWith("button")) {
								// Convert a single-letter button suffix (e.g. buttonA) to its number
								String num = StringUtils.rightSubstring(key,key.length()-6);
								try {
									// The parse only tests whether the suffix is numeric; numeric
									// keys are stored exactly as written.
									Integer.parseInt(num);
								} catch (NumberFormatException e) {
									if (num.length() == 1) {
										// Subtracting 55 maps uppercase letters onto the numbers
										// after 9: 'A' (65) becomes button10 and 'Z' (90) becomes
										// button35. A lowercase 'a' (97) gives button42.
										key = "button" +  Integer.toString(num.charAt(0) - 55);
										if (verbose) FileLogger.getInstance().write("[i] Converting " + (String)entry.getKey() + " to " + key);
									} else {
										// After this log line the entry still falls through and is
										// stored under its unconverted key.
										if (verbose) FileLogger.getInstance().write("[e] Malformed Key: " + (String)entry.getKey());
									}
								}
								value = (String)entry.getValue();
								if (value != null) {
									// The first entry to claim a key wins. For example, "buttonA"
									// and "button10" both resolve to button10, and the one reached
									// first in the section map's iteration order is kept.
									if (!buttons.containsKey(key)) {
										if (verbose) FileLogger.getInstance().write("[i] " + key + "=" + value);
										buttons.put(key,value);
										// This counts stored entries, not the highest number, so
										// button1 and button3 alone give a count of 2 while
										// button3 is still present.
										buttonCount++;
									} else {
										if (verbose) FileLogger.getInstance().write("[e] Duplicate Key Entry not added: " + key + "=" + value);
									}
								}
							} else {
								if (verbose) FileLogger.getInstance().write("[e] Invalid Key Entry: " + (String)entry.getKey() + "=" + (String)entry.getValue());
							}
						}
					}
				}
				if (buttonCount > 0) loaded = true;
				
			}
		} catch (Exception e) {
			// If an exception is caught here, loaded stays false even when some buttons were
			// already stored. loadExtKeys() then rebuilds a built-in group, which clears them.
			FileLogger.getInstance().write("[e] Exception in TalteLorExtKeysINI.loadButtons(): " + e);
		}
	
		return loaded;
		
	} // loadButtons()

	/**
	 * loads framework/key group button definitions
	 */	
	private void loadKeyGroups() {
		// Same layout as the mnemonic groups, but many actions are written as "[key=...]" codes
		// instead of names such as "[enter]". loadMnemonicGroups() chooses this variant when the
		// ext-keys mode is 1.
		try {
			
			// All six vectors are cleared first because this runs on every reload; without the
			// clear, each call would append a second copy of every button.
			allGroup.clear();
			inputGroup.clear();
			functionKeyGroup.clear();
			toolsGroup.clear();
			speechGroup.clear();
			defaultGroup.clear();
			
			allGroup.add("Enter,[key=0D0D00]");
			allGroup.add("<<All,[toolbar_prev]");
			allGroup.add("Cursor>>,[toolbar_next]");
			allGroup.add("Field Exit,[fldext]");
			allGroup.add("Backspace,[key=080800]");
			allGroup.add("Char Backspace,[char backspace]");
			allGroup.add("Reset,[reset]");
			allGroup.add("Insert,[insert]");
			allGroup.add("Delete,[key=2E0000]");
			allGroup.add("Clear,[clear]");
			allGroup.add("Erase EOF,[eraseeof]");
			allGroup.add("Erase Fld,[erasefld]");
			allGroup.add("Erase Input,[erinp]");
			allGroup.add("Field+,[field+]");
			allGroup.add("Field-,[field-]");
			allGroup.add("New Line,[newline]");
			allGroup.add("Field Mark,[fieldmark]");
			allGroup.add("Dup Field,[dup]");
			
			inputGroup.add("Enter,[key=0D0D00]");
			inputGroup.add("<<Input,[toolbar_prev]");
			inputGroup.add("FKeys>>,[toolbar_next]");
			inputGroup.add("Tab,[key=090900]");
			inputGroup.add("Backtab,[key=090901]");
			inputGroup.add("Home,[home]");
			inputGroup.add("Begin of Field,[bof]");
			inputGroup.add("End of Field,[eof]");
			inputGroup.add("\u2190,[key=250000]");
			inputGroup.add("\u2192,[key=270000]");
			inputGroup.add("\u2193,[key=280000]");
			inputGroup.add("\u2191,[key=260000]");
			inputGroup.add("Page Up,[key=210000]");
			inputGroup.add("Page Down,[key=220000]");
			
			functionKeyGroup.add("Enter,[key=0D0D00]");
			functionKeyGroup.add("<<Cursor,[toolbar_prev]");
			functionKeyGroup.add("Speech>>,[toolbar_next]");
			functionKeyGroup.add("F1,[key=700000]");
			functionKeyGroup.add("F2,[key=710000]");
			functionKeyGroup.add("F3,[key=720000]");
			functionKeyGroup.add("F4,[key=730000]");
			functionKeyGroup.add("F5,[key=740000]");
			functionKeyGroup.add("F6,[key=750000]");
			functionKeyGroup.add("F7,[key=760000]");
			functionKeyGroup.add("F8,[key=770000]");
			functionKeyGroup.add("F9,[key=780000]");
			functionKeyGroup.add("F10,[key=790000]");
			functionKeyGroup.add("F11,[key=7A0000]");
			functionKeyGroup.add("F12,[key=7B0000]");
			functionKeyGroup.add("F13,[key=7C0000]");
			functionKeyGroup.add("F14,[key=7D0000]");
			functionKeyGroup.add("F15,[key=7E0000]");
			functionKeyGroup.add("F16,[key=7F0000]");
			functionKeyGroup.add("F17,[key=800000]");
			functionKeyGroup.add("F18,[key=810000]");
			functionKeyGroup.add("F19,[key=820000]");
			functionKeyGroup.add("F20,[key=830000]");
			functionKeyGroup.add("F21,[key=840000]");
			functionKeyGroup.add("F22,[key=850000]");
			functionKeyGroup.add("F23,[key=860000]");
			functionKeyGroup.add("F24,[key=870000]");
			
			toolsGroup.add("Enter,[key=0D0D00]");
			toolsGroup.add("<<FKeys,[toolbar_prev]");
			toolsGroup.add("Tools>>,[toolbar_next]");
			toolsGroup.add("TTS Repeat,[tts_repeat]");
			toolsGroup.add("TTS Louder,[tts_louder]");
			toolsGroup.add("TTS Softer,[tts_softer]");
			toolsGroup.add("TTS Faster,[tts_faster]");
			toolsGroup.add("TTS Slower,[tts_slower]");
			toolsGroup.add("TTS Higher,[tts_higher]");
			toolsGroup.add("TTS Lower,[tts_lower]");
			toolsGroup.add("TTS Defaults,[tts_reset]");
			
			speechGroup.add("Enter,[key=0D0D00]");
			speechGroup.add("<<Speech,[toolbar_prev]");
			speechGroup.add("All>>,[toolbar_next]");
			// At most one session-switch button is added, both with the same action: "Connections"
			// when multiple connections are configured, "Switch Session" in default trigger mode,
			// and none otherwise.
			if (ClientConfiguration.getInstance().getMaxConnections()>0) {
				speechGroup.add("Connections,[switch_session]");
			} else if (TalteLor.isDefaultTriggerMode()) {
							speechGroup.add("Switch Session,[switch_session]");
			}
			speechGroup.add("Quit Session,[device-exit]");
			// An always-connect setting of "2" drops both Exit Client and Disconnect. A null
			// setting would throw here, and the catch below would leave this group and the ones
			// after it partly filled.
			if (!ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
				speechGroup.add("Exit Client,[exit_client]");
				speechGroup.add("Disconnect,[disconnect_device]");
			}
			speechGroup.add("TalteLor Menu,[taltelor menu]");
			speechGroup.add("Echo Test,[echo_test]");
			speechGroup.add("Radio Stats,[radio_stats]");
			// BT Printer appears only for printer type 6.
			if (ClientConfiguration.getInstance().getPrinterType()==6) speechGroup.add("BT Printer,[bt_printer]");
			speechGroup.add("Send to Back,[minimize_client]");
		    // Redisplay is offered only when the last result is at least 132.
		    if (TalteLor.getLastResult() >= 132) {
		    	speechGroup.add("Redisplay,[renegotiate]");
			}
			speechGroup.add("Attention,[attn]");
			speechGroup.add("Print Host,[printhost]");
			speechGroup.add("Screen Print,[screen_print]");
			speechGroup.add("Help,[help]");
			speechGroup.add("System Req,[sysreq]");
			speechGroup.add("Call Program 1,[call1]");
			speechGroup.add("Call Program 2,[call2]");
			speechGroup.add("Call Program 3,[call3]");

			// The conditional entries below shift the numbering of every later button. Quit
			// Session is button10 when a session-switch button is added and button9 when none is.
			defaultGroup.add("Enter,[key=0D0D00]");
			defaultGroup.add("<<Tools,[toolbar_prev]");
			defaultGroup.add("Input>>,[toolbar_next]");
			defaultGroup.add("Field Exit,[fldext]");
			defaultGroup.add("Tab,[key=090900]");
			defaultGroup.add("Backtab,[key=090901]");
			defaultGroup.add("Backspace,[key=080800]");
			defaultGroup.add("Char Backspace,[char backspace]");
			if (ClientConfiguration.getInstance().getMaxConnections()>0) {
				defaultGroup.add("Connections,[switch_session]");
			} else if (TalteLor.isDefaultTriggerMode()) {
							defaultGroup.add("Switch Session,[switch_session]");
			}
			defaultGroup.add("Quit Session,[device-exit]");
			if (!ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
				defaultGroup.add("Exit Client,[exit_client]");
				defaultGroup.add("Disconnect,[disconnect_device]");
			}
			defaultGroup.add("TalteLor Menu,[taltelor menu]");
			defaultGroup.add("Echo Test,[echo_test]");
			defaultGroup.add("Radio Stats,[radio_stats]");
			if (ClientConfiguration.getInstance().getPrinterType()==6) defaultGroup.add("BT Printer,[bt_printer]");
			defaultGroup.add("Send to Back,[minimize_client]");
			defaultGroup.add("\u2190,[key=250000]");
			defaultGroup.add("\u2192,[key=270000]");
			defaultGroup.add("\u2193,[key=280000]");
			defaultGroup.add("\u2191,[key=260000]");
			defaultGroup.add("Page Up,[key=210000]");
			defaultGroup.add("Page Down,[key=220000]");
		    if (TalteLor.getLastResult() >= 132) {
		    	defaultGroup.add("Redisplay,[renegotiate]");
			}
		    defaultGroup.add("TTS Repeat,[tts_repeat]");
			defaultGroup.add("TTS Louder,[tts_louder]");
			defaultGroup.add("TTS Softer,[tts_softer]");
			defaultGroup.add("TTS Faster,[tts_faster]");
			defaultGroup.add("TTS Slower,[tts_slower]");
			defaultGroup.add("TTS Higher,[tts_higher]");
			defaultGroup.add("TTS Lower,[tts_lower]");
			defaultGroup.add("TTS Defaults,[tts_reset]");
			defaultGroup.add("Reset,[reset]");
			defaultGroup.add("Insert,[insert]");
			defaultGroup.add("Delete,[key=2E0000]");
			defaultGroup.add("Begin of Field,[bof]");
			defaultGroup.add("Clear,[clear]");
			defaultGroup.add("End of Field,[eof]");
			defaultGroup.add("Erase EOF,[eraseeof]");
			defaultGroup.add("Erase Fld,[erasefld]");
			defaultGroup.add("Field+,[field+]");
			defaultGroup.add("Field-,[field-]");
			defaultGroup.add("Home,[home]");
			defaultGroup.add("Attention,[attn]");
			defaultGroup.add("Print Host,[printhost]");
			defaultGroup.add("Screen Print,[screen_print]");
			defaultGroup.add("F1,[key=700000]");
			defaultGroup.add("F2,[key=710000]");
			defaultGroup.add("F3,[key=720000]");
			defaultGroup.add("F4,[key=730000]");
			defaultGroup.add("F5,[key=740000]");
			defaultGroup.add("F6,[key=750000]");
			defaultGroup.add("F7,[key=760000]");
			defaultGroup.add("F8,[key=770000]");
			defaultGroup.add("F9,[key=780000]");
			defaultGroup.add("F10,[key=790000]");
			defaultGroup.add("F11,[key=7A0000]");
			defaultGroup.add("F12,[key=7B0000]");
			defaultGroup.add("F13,[key=7C0000]");
			defaultGroup.add("F14,[key=7D0000]");
			defaultGroup.add("F15,[key=7E0000]");
			defaultGroup.add("F16,[key=7F0000]");
			defaultGroup.add("F17,[key=800000]");
			defaultGroup.add("F18,[key=810000]");
			defaultGroup.add("F19,[key=820000]");
			defaultGroup.add("F20,[key=830000]");
			defaultGroup.add("F21,[key=840000]");
			defaultGroup.add("F22,[key=850000]");
			defaultGroup.add("F23,[key=860000]");
			defaultGroup.add("F24,[key=870000]");
			defaultGroup.add("Help,[help]");
			defaultGroup.add("New Line,[newline]");
			defaultGroup.add("System Req,[sysreq]");
			defaultGroup.add("Erase Input,[erinp]");
			defaultGroup.add("Field Mark,[fieldmark]");
			defaultGroup.add("Dup Field,[dup]");
			defaultGroup.add("Call Program 1,[call1]");
			defaultGroup.add("Call Program 2,[call2]");
			defaultGroup.add("Call Program 3,[call3]");

		} catch (Exception e) {
			// Any failure is only logged, and the groups keep whatever entries were added before
			// it.
			FileLogger.getInstance().write("[e] Exception in TalteLorExtKeysINI.loadGroups_Keys(): " + e);
		}
	} // loadKeyGroups()
	
	/**
	 * loads mnemonic group button definitions, or key group definitions when so configured
	 */	
	private void loadMnemonicGroups() {
		// The configuration is read on each call, and this method runs from the constructor and on
		// every non-ini load. Changes to the connection count, printer type or last result
		// therefore show up at the next loadExtKeys().
		if (ClientConfiguration.getInstance().getExtKeysMode()==1) {
			loadKeyGroups();
			return;
		}
		try {
			
			// Cleared for the same reason as in loadKeyGroups(): repeated reloads must not
			// accumulate entries.
			allGroup.clear();
			inputGroup.clear();
			functionKeyGroup.clear();
			toolsGroup.clear();
			speechGroup.clear();
			defaultGroup.clear();
			
			allGroup.add("Enter,[enter]");
			allGroup.add("<<All,[toolbar_prev]");
			allGroup.add("Cursor>>,[toolbar_next]");
			allGroup.add("Field Exit,[fldext]");
			allGroup.add("Backspace,[backspace]");
			allGroup.add("Char Backspace,[char backspace]");
			allGroup.add("Reset,[reset]");
			allGroup.add("Insert,[insert]");
			allGroup.add("Delete,[delete]");
			allGroup.add("Clear,[clear]");
			allGroup.add("Erase EOF,[eraseeof]");
			allGroup.add("Erase Fld,[erasefld]");
			allGroup.add("Erase Input,[erinp]");
			allGroup.add("Field+,[field+]");
			allGroup.add("Field-,[field-]");
			allGroup.add("New Line,[newline]");
			allGroup.add("Field Mark,[fieldmark]");
			allGroup.add("Dup Field,[dup]");
			
			inputGroup.add("Enter,[enter]");
			inputGroup.add("<<Input,[toolbar_prev]");
			inputGroup.add("FKeys>>,[toolbar_next]");
			inputGroup.add("Tab,[tab]");
			inputGroup.add("Backtab,[backtab]");
			inputGroup.add("Home,[home]");
			inputGroup.add("Begin of Field,[bof]");
			inputGroup.add("End of Field,[eof]");
			inputGroup.add("\u2190,[left]");
			inputGroup.add("\u2192,[right]");
			inputGroup.add("\u2193,[down]");
			inputGroup.add("\u2191,[up]");
			inputGroup.add("Page Up,[pageup]");
			inputGroup.add("Page Down,[pagedn]");
			
			functionKeyGroup.add("Enter,[enter]");
			functionKeyGroup.add("<<Cursor,[toolbar_prev]");
			functionKeyGroup.add("Speech>>,[toolbar_next]");
			functionKeyGroup.add("F1,[pf1]");
			functionKeyGroup.add("F2,[pf2]");
			functionKeyGroup.add("F3,[pf3]");
			functionKeyGroup.add("F4,[pf4]");
			functionKeyGroup.add("F5,[pf5]");
			functionKeyGroup.add("F6,[pf6]");
			functionKeyGroup.add("F7,[pf7]");
			functionKeyGroup.add("F8,[pf8]");
			functionKeyGroup.add("F9,[pf9]");
			functionKeyGroup.add("F10,[pf10]");
			functionKeyGroup.add("F11,[pf11]");
			functionKeyGroup.add("F12,[pf12]");
			functionKeyGroup.add("F13,[pf13]");
			functionKeyGroup.add("F14,[pf14]");
			functionKeyGroup.add("F15,[pf15]");
			functionKeyGroup.add("F16,[pf16]");
			functionKeyGroup.add("F17,[pf17]");
			functionKeyGroup.add("F18,[pf18]");
			functionKeyGroup.add("F19,[pf19]");
			functionKeyGroup.add("F20,[pf20]");
			functionKeyGroup.add("F21,[pf21]");
			functionKeyGroup.add("F22,[pf22]");
			functionKeyGroup.add("F23,[pf23]");
			functionKeyGroup.add("F24,[pf24]");
			
			toolsGroup.add("Enter,[enter]");
			toolsGroup.add("<<FKeys,[toolbar_prev]");
			toolsGroup.add("Tools>>,[toolbar_next]");
			toolsGroup.add("TTS Repeat,[tts_repeat]");
			toolsGroup.add("TTS Louder,[tts_louder]");
			toolsGroup.add("TTS Softer,[tts_softer]");
			toolsGroup.add("TTS Faster,[tts_faster]");
			toolsGroup.add("TTS Slower,[tts_slower]");
			toolsGroup.add("TTS Higher,[tts_higher]");
			toolsGroup.add("TTS Lower,[tts_lower]");
			toolsGroup.add("TTS Defaults,[tts_reset]");
			
			speechGroup.add("Enter,[enter]");
			speechGroup.add("<<Speech,[toolbar_prev]");
			speechGroup.add("All>>,[toolbar_next]");
			// Mirrors the key-code variant: one session-switch button at most, with the label
			// chosen by connection count first and trigger mode second.
			if (ClientConfiguration.getInstance().getMaxConnections()>0) {
				speechGroup.add("Connections,[switch_session]");
			} else if (TalteLor.isDefaultTriggerMode()) {
							speechGroup.add("Switch Session,[switch_session]");
			}
			speechGroup.add("Quit Session,[device-exit]");
			// Same rule as the key-code groups: an always-connect value of "2" omits Exit Client
			// and Disconnect.
			if (!ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
				speechGroup.add("Exit Client,[exit_client]");
				speechGroup.add("Disconnect,[disconnect_device]");
			}
			speechGroup.add("TalteLor Menu,[taltelor menu]");
			speechGroup.add("Echo Test,[echo_test]");
			speechGroup.add("Radio Stats,[radio_stats]");
			if (ClientConfiguration.getInstance().getPrinterType()==6) speechGroup.add("BT Printer,[bt_printer]");
			speechGroup.add("Send to Back,[minimize_client]");
		    if (TalteLor.getLastResult() >= 132) {
		    	speechGroup.add("Redisplay,[renegotiate]");
			}
			speechGroup.add("Attention,[attn]");
			speechGroup.add("Print Host,[printhost]");
			speechGroup.add("Screen Print,[screen_print]");
			speechGroup.add("Help,[help]");
			speechGroup.add("System Req,[sysreq]");
			speechGroup.add("Call Program 1,[call1]");
			speechGroup.add("Call Program 2,[call2]");
			speechGroup.add("Call Program 3,[call3]");
			
			// The default group combines the buttons of the other groups in one list, after its
			// own three leading buttons.
			defaultGroup.add("Enter,[enter]");
			defaultGroup.add("<<Tools,[toolbar_prev]");
			defaultGroup.add("Input>>,[toolbar_next]");
			defaultGroup.add("Field Exit,[fldext]");
			defaultGroup.add("Tab,[tab]");
			defaultGroup.add("Backtab,[backtab]");
			defaultGroup.add("Backspace,[backspace]");
			defaultGroup.add("Char Backspace,[char backspace]");
			if (ClientConfiguration.getInstance().getMaxConnections()>0) {
				defaultGroup.add("Connections,[switch_session]");
			} else if (TalteLor.isDefaultTriggerMode()) {
							defaultGroup.add("Switch Session,[switch_session]");
			}
			defaultGroup.add("Quit Session,[device-exit]");
			if (!ClientConfiguration.getInstance().getAlwaysConnect().equals("2")) {
				defaultGroup.add("Exit Client,[exit_client]");
				defaultGroup.add("Disconnect,[disconnect_device]");
			}
			defaultGroup.add("TalteLor Menu,[taltelor menu]");
			defaultGroup.add("Echo Test,[echo_test]");
			defaultGroup.add("Radio Stats,[radio_stats]");
			if (ClientConfiguration.getInstance().getPrinterType()==6) defaultGroup.add("BT Printer,[bt_printer]");
			defaultGroup.add("Send to Back,[minimize_client]");
			defaultGroup.add("\u2190,[left]");
			defaultGroup.add("\u2192,[right]");
			defaultGroup.add("\u2193,[down]");
			defaultGroup.add("\u2191,[up]");
			defaultGroup.add("Page Up,[pageup]");
			defaultGroup.add("Page Down,[pagedn]");
		    if (TalteLor.getLastResult() >= 132) {
		    	defaultGroup.add("Redisplay,[renegotiate]");
			}
			defaultGroup.add("TTS Repeat,[tts_repeat]");
			defaultGroup.add("TTS Louder,[tts_louder]");
			defaultGroup.add("TTS Softer,[tts_softer]");
			defaultGroup.add("TTS Faster,[tts_faster]");
			defaultGroup.add("TTS Slower,[tts_slower]");
			defaultGroup.add("TTS Higher,[tts_higher]");
			defaultGroup.add("TTS Lower,[tts_lower]");
			defaultGroup.add("TTS Defaults,[tts_reset]");
			defaultGroup.add("Reset,[reset]");
			defaultGroup.add("Insert,[insert]");
			defaultGroup.add("Delete,[delete]");
			defaultGroup.add("Begin of Field,[bof]");
			defaultGroup.add("Clear,[clear]");
			defaultGroup.add("End of Field,[eof]");
			defaultGroup.add("Erase EOF,[eraseeof]");
			defaultGroup.add("Erase Fld,[erasefld]");
			defaultGroup.add("Field+,[field+]");
			defaultGroup.add("Field-,[field-]");
			defaultGroup.add("Home,[home]");
			defaultGroup.add("Attention,[attn]");
			defaultGroup.add("Print Host,[printhost]");
			defaultGroup.add("Screen Print,[screen_print]");
			defaultGroup.add("F1,[pf1]");
			defaultGroup.add("F2,[pf2]");
			defaultGroup.add("F3,[pf3]");
			defaultGroup.add("F4,[pf4]");
			defaultGroup.add("F5,[pf5]");
			defaultGroup.add("F6,[pf6]");
			defaultGroup.add("F7,[pf7]");
			defaultGroup.add("F8,[pf8]");
			defaultGroup.add("F9,[pf9]");
			defaultGroup.add("F10,[pf10]");
			defaultGroup.add("F11,[pf11]");
			defaultGroup.add("F12,[pf12]");
			defaultGroup.add("F13,[pf13]");
			defaultGroup.add("F14,[pf14]");
			defaultGroup.add("F15,[pf15]");
			defaultGroup.add("F16,[pf16]");
			defaultGroup.add("F17,[pf17]");
			defaultGroup.add("F18,[pf18]");
			defaultGroup.add("F19,[pf19]");
			defaultGroup.add("F20,[pf20]");
			defaultGroup.add("F21,[pf21]");
			defaultGroup.add("F22,[pf22]");
			defaultGroup.add("F23,[pf23]");
			defaultGroup.add("F24,[pf24]");
			defaultGroup.add("Help,[help]");
			defaultGroup.add("New Line,[newline]");
			defaultGroup.add("System Req,[sysreq]");
			defaultGroup.add("Erase Input,[erinp]");
			defaultGroup.add("Field Mark,[fieldmark]");
			defaultGroup.add("Dup Field,[dup]");
			defaultGroup.add("Call Program 1,[call1]");
			defaultGroup.add("Call Program 2,[call2]");
			defaultGroup.add("Call Program 3,[call3]");
			
		} catch (Exception e) {
			// Errors are logged under this message, and the groups keep the entries added before
			// the failure.
			FileLogger.getInstance().write("[e] Exception in TalteLorExtKeysINI.loadGroups_Mnemonics(): " + e);
		}
	} // loadMnemonicGroups()
	
	/**
	 * Gets the action for the specified button
	 * @param buttonNumber The button number
	 * @return The action mnemonic for the buttons, or '[disabled]' in case of errors
	 */
	protected String getButtonAction(int buttonNumber) {
		// Looks up "button" plus the number, so 7 reads the "button7" key. An entry stored as
		// "button07" would not match.
		String cs;
		String action = "[disabled]";

		try {
			cs = (String)buttons.get("button" + buttonNumber);
			
			if (cs!=null) {
				// Only the first comma splits the string, so an action may contain commas but a
				// caption cannot. For "Enter,[enter]" the comma is at index 5 and the result is
				// "[enter]".
				int pos = cs.indexOf(',');
				// A missing entry, a string with no comma, or a leading comma (empty caption)
				// leaves the result as "[disabled]".
				if (pos>0) {
					pos +=1;
					action = cs.substring(pos,cs.length()).trim();
				}
			}
		
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorExtKeysINI.getButtonAction(): " + e);
		}
			
		return action;
	} // getButtonAction()

	/**
	 * Gets the caption for the specified button
	 * @param buttonNumber The button number
	 * @return The caption text for the buttons, or '???' in case of errors
	 */
	protected String getButtonCaption(int buttonNumber) {
		String cs;
		String caption = "???";

		try {
			// Uses the same key and first-comma rule as getButtonAction(), so the two stay in
			// agreement for each button.
			cs = (String)buttons.get("button" + buttonNumber);
			
			if (cs!=null) {
				int pos = cs.indexOf(',');
				if (pos>0) {
					// The text before the comma, trimmed, is the caption: "Page Up,[pageup]" gives
					// "Page Up". It then goes through TalteLor.parseUnicode before being returned.
					caption = cs.substring(0,pos).trim();
					caption = TalteLor.parseUnicode(caption);
				}
			}
		
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorExtKeysINI.getButtonCaption(): " + e);
		}
			
		return caption;
	} // getButtonCaption()

	/**
	 * Gets the number of extended keys buttons defined in the current group
	 * @return The number of extended key buttons defined in the current group
	 */
	protected int getButtonCount() {
		// Meaningful only after loadExtKeys(); until then it is 0, and after a group change it
		// still reports the previously loaded group.
		return this.buttonCount;
	} // getButtonCount()

	/**
	 * Gets the font size for extended key panels
	 * @return The font size for extended key panels
	 */
	protected int getFontSize() {
		return this.fontSize;
	} // getFontSize()

	/**
	 * Gets the configured minimum width of extended key panels
	 * @return The configured minimum width of extended key panels
	 */
	protected int getMinWidth() {
		// Returns -1 when no min_width was read.
		return this.minWidth;
	} // getMinWidth()

	/**
	 * Determines whether ext. keys panel is at top of screen
	 * @return Boolean flag: true if reposition to top of screen
	 */
	protected boolean isReposition() {
		// Set only from the ini file during a group-0 load and reset to false at the start of each
		// group-0 load.
		return this.reposition;
	} // isReposition()

	/**
	 * Loads all extended key definitions
	 */
	public void loadExtKeys(boolean verbose) {
		// Reset first so that both the ini path and the built-in path count from zero.
		this.buttonCount = 0;
		try {
			// Only group 0 resets font size and reposition and tries the file. Groups 1 to 5 keep
			// whatever values the last group-0 load left.
			if (this.currentGroup == 0) {
				// Resetting here lets a font_size line removed from extkeys.ini fall back to 9 on
				// the next reload.
				this.fontSize = 9;
				this.reposition = false;
				// Buttons from extkeys.ini take precedence over the built-in groups
				if (loadButtons(verbose)) return;
			}

			// Rebuild the built-in groups
			loadMnemonicGroups();
			
			// Reached when the current group is not 0 or when the file supplied no buttons.
			Vector groupToUse;
			// Any index outside 1 to 5, including negative values from setGroup(), selects
			// defaultGroup.
			switch(this.currentGroup)
			{
				case 1:  groupToUse = allGroup;
						 break;
				case 2:  groupToUse = inputGroup;
						 break;
				case 3:  groupToUse = functionKeyGroup;
						 break;
				case 4:  groupToUse = toolsGroup;
						 break;
				case 5:  groupToUse = speechGroup;
						 break;
				default: groupToUse = defaultGroup;
			}
			// The count is the group's full size, so conditional entries that were added or
			// dropped change it on each reload.
			this.buttonCount = groupToUse.size();
			// Clearing is needed so that ini entries or a longer previous group do not leave keys
			// beyond the new count.
			this.buttons.clear();
			for (int i=1; i<=this.buttonCount; i++) {
				// Vector index i-1 becomes key "buttoni", so the first entry of every group
				// ("Enter,...") is button1 and the numbering has no gaps.
				this.buttons.put("button" + i, (String) groupToUse.get(i-1));
			}
		} catch (Exception e) {
			// On failure the map and count may be left partly rebuilt, and getters return
			// "[disabled]" or "???" for keys that are missing.
			FileLogger.getInstance().write("[e] Exception in TalteLorExtKeysINI.loadExtKeys(): " + e);
		}
	} // loadExtKeys()

	/**
	 * Move to next group
	 */
	protected void nextGroup() {
		// The cycle is 0, 1, 2, 3, 4, 5, then back to 0. Buttons are not reloaded here;
		// loadExtKeys() must follow.
		int i = this.currentGroup;
		if (i == 5) i = 0;
		else i += 1;
		this.currentGroup = i;
	} // nextGroup()

	/**
	 * Move to previous group
	 */
	protected void previousGroup() {
		int i = this.currentGroup;
		// The reverse cycle: 0 wraps to 5 and every other index steps down by one. A reload is
		// still required.
		if (i == 0) i = 5;
		else i -= 1;
		this.currentGroup = i;
	} // previousGroup()

	/**
	 * Sets current extended key group
	 * @param group Key group (0, 1, 2, 3, 4 or 5)
	 */
	protected void setGroup(int group) {
		// No range check is made; values other than 1 to 5 load defaultGroup, and only 0 reads
		// extkeys.ini.
		this.currentGroup = group;
	} // setGroup()

	
} // TalteLorExtKeysINI
