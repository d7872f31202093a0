/*
 * Builds two lookup tables from scanner.ini in the logger's directory: wedgeCodes maps a scanned
 * code prefix to a two-digit uppercase hex symbology id, and zbarCodes maps a symbology length, as
 * a decimal string, to its raw ini value. load() picks the scanner type from ClientConfiguration,
 * then fills wedgeCodes from the [defaults] section for the custom type or from Symbology2's
 * per-type codes otherwise, and finally reads the [zbar] section. Neither map is ever cleared, so
 * each load() adds to or overwrites earlier entries, and lookups before load() see empty maps.
 */
package app.settings;

import com.taltelor.client.TalteLor;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class ScannerIni {
	/**
	 * Scanner type whose wedge codes come from scanner.ini instead of the Symbology2 defaults.
	 */
	private final static byte TYPE_CUSTOM = 3;
	private static ScannerIni instance;

	IniConfigFile iniReader;
	/**
	 * Set by load(); values 0, 1, 2 and 4 select a Symbology2 code column in loadWedgeDefaults().
	 */
	private int scannerType = 0;

	// cached information from scanner.ini
	private HashMap wedgeCodes = new HashMap();
	/**
	 * Key is the length from SymbologyLength as a decimal string, so two symbologies sharing a
	 * length leave only the last one read.
	 */
	private HashMap zbarCodes = new HashMap();

	public static synchronized ScannerIni getInstance() {
		if (instance == null)
			instance = new ScannerIni();
		return instance;
	}

	/*
	 * Load the symbologies for Wedge device using the file scanner.ini
	 */
	private boolean loadWedgeCustom(boolean verbose) {
		boolean success = true;

		try {
			// A missing or empty section adds nothing but still returns true.
			Map aSection = iniReader.getSection("defaults");
			String sValue = null;

			if (aSection != null && !aSection.isEmpty()) {
				if (verbose) {
					FileLogger.getInstance().write("[i] --------- scanner.ini (wedge) --------");
					FileLogger.getInstance().write("[i] [defaults]");
				}

				Set entrySet = aSection.entrySet();
				Iterator iterEntries = entrySet.iterator();

				while (iterEntries.hasNext()) {
					Map.Entry entry = (Map.Entry) iterEntries.next();
					String sKey = (String) entry.getKey();
					if (sKey != null) {
						sValue = (String) entry.getValue();
						if (sValue != null) {
							// Symbology2.valueOf throws for a name it does not know, which the
							// inner catch turns into skipping just this entry.
							try {
								// get symbology id and the value a'la "RandomCode,code1,code2,code3"
								String sSymbologyId = StringUtils.rightSubstring(
										"00" + Integer.toHexString(Symbology2.valueOf(sKey).getId()).toUpperCase(Locale.US),
										2);
								if (verbose)
									FileLogger.getInstance().write(
											"[i] " + sKey + "(0x" + sSymbologyId + ") = " + sValue);
								// Each comma-separated token becomes its own prefix for the same
								// id, so "A,B" adds both A and B; a prefix seen again overwrites
								// the earlier id.
								if (sValue.contains(",")) {
									StringTokenizer tokenizer = new StringTokenizer(sValue, ",");
									while (tokenizer.hasMoreTokens()) {
										wedgeCodes.put(tokenizer.nextToken(), sSymbologyId);
									}
								} else {
									wedgeCodes.put(sValue, sSymbologyId);
								}
							} catch (Exception e) {
								// symbology is unknown to the Symbology2 enum => ignored
								if (verbose)
									FileLogger.getInstance().write("[e] Symbology Name '" + sKey + "' is unknown.");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// load() ignores this result, so a failure only shows in the log.
			FileLogger.getInstance().write("[e] Exception in TalteLorScannerINI.loadSymbologiesWedgeCustom(): " + e);
			success = false;
		}

		return success;
	}

	/*
	 * Load the default symbologies for Wedge device
	 */
	private void loadWedgeDefaults() {
		Symbology2[] aSymbologies = Symbology2.values();

		String codePrefix;
		for (Symbology2 item : aSymbologies) {
			// Any other type, the custom type included, gets "~" and adds nothing.
			switch (this.scannerType) {
			case 0:
				codePrefix = item.getPrimaryCode();
				break;
			case 1:
				codePrefix = item.getSecondaryCode();
				break;
			case 2:
				codePrefix = item.getTertiaryCode();
				break;
			case 4:
				codePrefix = item.getQuaternaryCode();
				break;
			default:
				codePrefix = "~";
			}

			// "~" marks a symbology without a code for this scanner type
			if (!codePrefix.equals("~")) {
				// As in the custom loader, this id is uppercased. For example, id 10 gives
				// "0A".
				wedgeCodes.put(codePrefix, StringUtils.rightSubstring("00" + Integer.toHexString(item.getId()).toUpperCase(Locale.US), 2));
			}
		}
	}

	/*
	 * Load the symbologies for zbar using the file scanner.ini
	 */
	private boolean loadZBar(boolean verbose) {
		boolean success = true;

		try {
			Map aSection = iniReader.getSection("zbar");
			String sValue = null;
			if (aSection != null && !aSection.isEmpty()) {
				if (verbose) {
					FileLogger.getInstance().write("[i] --------- scanner.ini (zbar) --------");
					FileLogger.getInstance().write("[i] [zbar]");
				}

				Set entrySet = aSection.entrySet();
				Iterator iterEntries = entrySet.iterator();

				while (iterEntries.hasNext()) {
					Map.Entry entry = (Map.Entry) iterEntries.next();
					String sKey = (String) entry.getKey();
					if (sKey != null) {
						sValue = (String) entry.getValue();
						if (sValue != null) {
							try {
								// get symbology id
								String sLength = Integer.toString(SymbologyLength.valueOf(sKey).getLength());
								// This id only appears in the verbose log line; the map itself is
								// keyed by length.
								String sSymbologyId = StringUtils.rightSubstring("00"
										+ Integer.toHexString(SymbologyLength.valueOf(sKey).getId()).toUpperCase(Locale.US),
										2);
								if (verbose)
									FileLogger.getInstance().write(
											"[i] " + sKey + "(esp=0x" + sSymbologyId + ", zbar=" + sLength + ") = " + sValue);
								zbarCodes.put(sLength, sValue);
							} catch (Exception e) {
								// symbology is unknown to the SymbologyLength enum => ignored
								if (verbose)
									FileLogger.getInstance().write("[e] Symbology Name '" + sKey + "' is unknown.");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorScannerINI.loadSymbologiesZBar(): " + e);
			success = false;
		}

		return success;
	}

	/*
	 * Get the wedge code by providing the name of the required symbology
	 */
	public String getWedgeCode(String sSymbology) {
		// Unknown prefixes, and stored ids that are not exactly two characters, both yield "00".
		String sReturn = "00";

		try {
			if (wedgeCodes.containsKey(sSymbology)) {
				String sCode = (String) wedgeCodes.get(sSymbology);
				if (sCode.length() == 2)
					sReturn = sCode;
			}
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorScannerINI.getWedgeSymbologyCode(): " + e);
		}

		return sReturn;
	}

	/*
	 * Get the entire list of zbar symbologies provided by the scanner.ini file
	 */
	public HashMap getZBarCodes() {
		// Returns the cached map itself, so changes by a caller alter what later callers see.
		return zbarCodes;
	}

	public void load(boolean verbose) {
		try {
			scannerType = ClientConfiguration.getInstance().getScannerType();
			// Type-5 devices always use the primary code column, whatever is configured.
			if (TalteLor.isType5Device()) { 
				scannerType = 0;
			}
			File iniFile = new File(FileLogger.getInstance().getLogDir() + "scanner.ini");
			iniReader = new IniConfigFile(FileLogger.getInstance().getLogDir() + "scanner.ini");

			// symbologies for the wedge
			if (scannerType == TYPE_CUSTOM) {
				// The custom type needs the file, while the defaults come from the enum alone;
				// without the file the custom type adds no wedge codes.
				if (iniFile.exists())
					loadWedgeCustom(verbose);
			} else
				loadWedgeDefaults();

			// symbologies for ZBAR
			if (iniFile.exists()) {
				loadZBar(verbose);
			}
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorScannerINI.loadScannerINI(): " + e);
		}
	}
}
