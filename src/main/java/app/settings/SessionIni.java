/*
 * Keeps the client's session settings in memory and mirrors them to session.ini in the logger's
 * directory. Eleven slots each hold a primary and an alternate session (ID, registration port,
 * font, code, enabled flag); currentIndex picks the slot, and that slot's session number picks
 * primary (1) or alternate (any other value). When loadSession finds more than zero configured
 * connections it switches to multi-server mode, where IDs, ports, codes and enabled flags come
 * instead from per-connection arrays indexed by session number minus one. The code, ID, port and
 * enabled accessors route through this choice, and saveSession writes session numbers, IDs, ports,
 * fonts and the uid back, while codes and enabled flags live only in memory.
 */
package app.settings;

import com.taltelor.client.TalteLor;

import java.io.File;
import java.util.Locale;

public class SessionIni
{
	/**
	 * Created on the first getInstance call and shared from then on.
	 */
	private static SessionIni INSTANCE		= null;

	/**
	 * Slot 0..10 used by every slot-based accessor; loadSession resets it to 0 in multi-server
	 * mode, and setIndex changes it without a bounds check, so an index outside 0..10 fails on the
	 * next array access.
	 */
	private int currentIndex		    = 0;
	/**
	 * False until loadSession reads a max-connections value above zero, so before loadSession
	 * every accessor uses the slot arrays.
	 */
	private boolean multiServer		    = false;

	/**
	 * setUid upper-cases and limits this value, and saveSession writes it trimmed as
	 * defaults/sl_uid.
	 */
	private String uid = "000000000000";

	/**
	 * Per slot, 1 selects the primary fields and any other value the alternate ones; in
	 * multi-server mode the current slot's value is also the 1-based connection index.
	 */
	private int[] sessionNumbers = new int[11];

	private String[] SessionIDs	 = new String[11];

	private int[] SessionRegPorts	    = new int[11];

	private int[] SessionFonts 	   = new int[11];

	private int[] SessionCodes	    = new int[11];

	private boolean[] SessionEnabled	    = new boolean[11];

	/**
	 * Alternate counterparts, used when the slot's session number is not 1.
	 */
	private String[] AltSessionIDs	    = new String[11];

	private int[] AltSessionRegPorts	   = new int[11];

	private int[] AltSessionFonts 	   = new int[11];

	private int[] AltSessionCodes	    = new int[11];

	private boolean[] AltSessionEnabled	   = new boolean[11];

	/**
	 * Per-connection values sized by ConnectionSettings.maxConnections in the constructor; only
	 * IDs and ports are loaded from and saved to the file.
	 */
	private String[] connIDs;

    private int[] connPorts;

    private int[] connCodes;

    private boolean[] connEnabled;

    public SessionIni()
	{
		connIDs = new String[ConnectionSettings.maxConnections];
		connPorts = new int[ConnectionSettings.maxConnections];
		connCodes = new int[ConnectionSettings.maxConnections];
		connEnabled = new boolean[ConnectionSettings.maxConnections];

        try {
            // The file is created empty when missing so IniConfigFile is given an existing path.
            File f = new File(FileLogger.getInstance().getLogDir() + "session.ini");
            if (!f.exists())
                f.createNewFile();

            ini = new IniConfigFile(FileLogger.getInstance().getLogDir() + "session.ini");

            // Defaults are session number 1, ID "00000" (which toggleSession and saveSession treat
            // as an empty session), port 0, primary font 1, alternate font 2, code -1 and
            // disabled; loadSession later overwrites whatever the file holds.
            for (int x=0; x<11; x++) {
                sessionNumbers[x] = 1;

                SessionIDs[x] = "00000";

                SessionRegPorts[x] = 0;

                SessionFonts[x] = 1;

                SessionCodes[x] = -1;

                SessionEnabled[x] = false;

                AltSessionIDs[x] = "00000";

                AltSessionRegPorts[x] = 0;

                AltSessionFonts[x] = 2;

                AltSessionCodes[x] = -1;

                AltSessionEnabled[x] = false;
            }

            for (int x=0; x<ConnectionSettings.maxConnections; x++) {
                connIDs[x] = "00000";

                connPorts[x] = 0;

                connCodes[x] = -1;

                connEnabled[x] = false;
            }
        } catch (Exception e) {
            // A failure is only logged; every default after the failing step is then left
            // unapplied.
            FileLogger.getInstance().write("[e] Exception in TalteLorSessionINI() constructor: "+e);
        }
	}

    /**
     * Assigned in the constructor; if it stays null, loadSession and saveSession hit the resulting
     * exception inside their own catch blocks and only log it.
     */
    IniConfigFile ini;

	/**
	 * The private slot setters and getters below index the arrays directly; the public accessors
	 * decide which of them to call.
	 */
	private void setSessionCode(int index, int code)
	{
		SessionCodes[index] = code;
	}

    private void setAltSessionCode(int index, int code)
	{
		AltSessionCodes[index] = code;
	}

    private void setSessionFont(int index, int font)
	{
		SessionFonts[index] = font;
	}

    private void setAltSessionFont(int index, int font)
	{
		AltSessionFonts[index] = font;
	}

    private void setSessionId(int index, String id)
	{
		SessionIDs[index] = id;
	}

    private void setAltSessionId(int index, String id)
	{
		AltSessionIDs[index] = id;
	}

    private void setSessionNumber(int index, int number)
	{
		sessionNumbers[index] = number;
	}

    private void setSessionRegPort(int index, int port)
	{
		SessionRegPorts[index] = port;
	}

    private void setAltSessionRegPort(int index, int port)
	{
		AltSessionRegPorts[index] = port;
	}

    private void setSessionEnabled(int index, boolean enabled)
	{
		SessionEnabled[index] = enabled;
	}

    private void setAltSessionEnabled(int index, boolean enabled)
	{
		AltSessionEnabled[index] = enabled;
	}

	/**
	 * Synchronized so concurrent first calls build only one instance; the instance is not loaded
	 * here, so callers still need loadSession.
	 */
	public static synchronized SessionIni getInstance()
	{
		if(INSTANCE == null)
		{
			INSTANCE	= new SessionIni();
		}

		return INSTANCE;
	}

    private int getSessionCode(int index)
	{
		return SessionCodes[index];
	}

    private int getAltSessionCode(int index)
	{
		return AltSessionCodes[index];
	}

    private int getSessionFont(int index)
	{
		return SessionFonts[index];
	}

    private int getAltSessionFont(int index)
	{
		return AltSessionFonts[index];
	}

    private String getSessionId(int index)
	{
		return SessionIDs[index];
	}

    private String getAltSessionId(int index)
	{
		return AltSessionIDs[index];
	}

    private int getSessionNumber(int index)
	{
		return sessionNumbers[index];
	}

    private int getSessionRegPort(int index)
	{
		return SessionRegPorts[index];
	}

    private int getAltSessionRegPort(int index)
	{
		return AltSessionRegPorts[index];
	}

    private boolean isSessionEnabled(int index)
	{
		return SessionEnabled[index];
	}

    private boolean isAltSessionEnabled(int index)
	{
		return AltSessionEnabled[index];
	}

    /**
     * Each value is trimmed or parsed in its own try, so one bad entry keeps its default and does
     * not stop the rest; false is returned only when the outer block fails.
     */
    private boolean loadConnections()
	{
		boolean success = false;

		try {
			String _id, _port;

			for (int x = 0; x< ConnectionSettings.maxConnections; x++) {
				// Keys are 1-based: connIDs[0] pairs with session_id1 and connPorts[0] with
				// session_port1.
				_id = ini.getValue("connections","session_id"+(x+1));
				try {connIDs[x] = _id.trim();}
                catch (Exception ignored) {}

				_port = ini.getValue("connections","session_port"+(x+1));
				try {connPorts[x] = Integer.parseInt(_port);}
                catch (Exception ignored) {}
			}
			success = true;
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorSessionINI.loadConnectionsINI(): "+e);
		}
		return success;
	}

	/**
	 * In multi-server mode the current session number picks the connection, e.g. number 3 writes
	 * connCodes[2]; that number must lie in 1..maxConnections to stay inside the array.
	 */
	public void setCode(int code)
	{
		if(multiServer) {
			connCodes[this.getNumber()-1] = code;
		} else {
			if (this.getSessionNumber(currentIndex) == 1) {
				this.setSessionCode(currentIndex, code);
			} else {
				this.setAltSessionCode(currentIndex, code);
			}
		}
	}

	public void setId(String ID)
	{
		if(multiServer) {
			connIDs[this.getNumber()-1] = ID;
		} else {
			if (this.getSessionNumber(currentIndex) == 1) {
				this.setSessionId(currentIndex, ID);
			} else {
				this.setAltSessionId(currentIndex, ID);
			}
		}
	}

	/**
	 * Writes the current slot's number directly; unlike toggleSession it neither checks the IDs
	 * nor saves.
	 */
	public void setNumber(int sessionNumber)
	{
		this.sessionNumbers[currentIndex] = sessionNumber;
	}

	public void setPort(int port)
	{
		if(multiServer) {
			connPorts[this.getNumber()-1] = port;
		} else {
			if (this.getSessionNumber(currentIndex) == 1) {
				this.setSessionRegPort(currentIndex, port);
			} else {
				this.setAltSessionRegPort(currentIndex, port);
			}
		}
	}

	public void setEnabled(boolean enabled)
	{
		if(multiServer) {
			connEnabled[this.getNumber()-1] = enabled;
		} else {
			if (this.getSessionNumber(currentIndex) == 1) {
				this.setSessionEnabled(currentIndex, enabled);
			} else {
				this.setAltSessionEnabled(currentIndex, enabled);
			}
		}
	}

	public String getUid()
	{
		return uid;
	}

	/**
	 * Nothing in the client reads or stores an AccuSpeech licence, so AccuSpeech is never
	 * licensed.
	 */
	public boolean isAccuSpeechLicensed()
	{
		return false;
	}

	/**
	 * Codes are never read from the file, so this returns -1 until setCode has run for the
	 * selected session.
	 */
	public int getCode()
	{
		if(multiServer) {
			return connCodes[this.getNumber()-1];
		} else {
			if (this.getSessionNumber(currentIndex) == 1) {
				return this.getSessionCode(currentIndex);
			} else {
				return this.getAltSessionCode(currentIndex);
			}
		}
	}

	/**
	 * Has no multi-server branch: the font always comes from the current slot's primary or
	 * alternate entry.
	 */
	public int getFont()
	{
		if (this.getSessionNumber(currentIndex) == 1) {
			return this.getSessionFont(currentIndex);
		} else {
			return this.getAltSessionFont(currentIndex);
		}
	}

	/**
	 * Looks up by the given number instead of the current one; outside multi-server mode 1 picks
	 * the current slot's primary ID and any other number its alternate. A nonzero scan mode
	 * returns "00000" before any lookup.
	 */
	public String getIdFor(int sessionNumber)
	{
		if (TalteLor.getScanMode() != 0)
		{
			return "00000";
		}

		if(multiServer) {
			return connIDs[sessionNumber-1];
		} else {
			if (sessionNumber == 1) {
				return this.getSessionId(currentIndex);
			} else {
				return this.getAltSessionId(currentIndex);		
			}
		}
	}

	/**
	 * Gives the same result as getIdFor(getNumber()).
	 */
	public String getId()
	{
		if (TalteLor.getScanMode() != 0)
		{
			return "00000";
		}

		if(multiServer) {
			return connIDs[this.getNumber()-1];
		} else {
			if (this.getSessionNumber(currentIndex) == 1) {
				return this.getSessionId(currentIndex);
			} else {
				return this.getAltSessionId(currentIndex);		
			}
		}
	}

	public int getNumber()
	{
		return this.sessionNumbers[currentIndex];
	}

	public int getPort()
	{
		if(multiServer) {
			return connPorts[this.getNumber()-1];
		} else {
			if (this.getSessionNumber(currentIndex) == 1) {
				return this.getSessionRegPort(currentIndex);
			} else {
				return this.getAltSessionRegPort(currentIndex);		
			}
		}
	}

	/**
	 * Flips between 1 and 2 (any value other than 1 becomes 1), then falls back to 1 when both IDs
	 * of the slot are "00000". A single empty ID does not block the switch, e.g. primary "12345"
	 * with alternate "00000" still moves to 2. It works on the slot arrays in either mode and
	 * persists through saveSession, which may itself skip writing.
	 */
	public void toggleSession()
	{
		if (this.sessionNumbers[currentIndex] == 1) {
			this.sessionNumbers[currentIndex] = 2;
		} else {
			this.sessionNumbers[currentIndex] = 1;
		}

		if (this.getSessionId(currentIndex).equals("00000") && this.getAltSessionId(currentIndex).equals("00000")) {
			this.sessionNumbers[currentIndex] = 1;
		}

		// Save the session data to file
		this.saveSession();
	}

	public boolean isEnabled()
	{
		if(multiServer) {
			return connEnabled[this.getNumber()-1];
		} else {
			if (this.getSessionNumber(currentIndex) == 1) {
				return this.isSessionEnabled(currentIndex);
			} else {
				return this.isAltSessionEnabled(currentIndex);		
			}
		}
	}

	/**
	 * Overwrites the in-memory defaults from the file; each key is parsed in its own try, so a
	 * malformed value keeps its current value. Codes and enabled flags are not read.
	 */
	public boolean loadSession()
	{
		boolean success = false;

		try {
			//uid
			String _uid = ini.getValue("defaults","sl_uid");
			// The uid is cut to its first 12 characters before trimming, so setUid's own length
			// branch is never reached from here; e.g. "abc" ends up as "ABC".
			try { this.setUid(_uid.length()>12 ? _uid.substring(0,12).trim() : _uid.trim()); }
			catch (Exception ignored) {}


			for (int x = 0; x< 11; x++) {
				String sessionSection = "dual_sessions";

				// Slot 0 maps to section dual_sessions and slot x to dual_sessions_server<x>, e.g.
				// slot 3 to dual_sessions_server3; saveSession uses the same mapping.
				if (x > 0) sessionSection = "dual_sessions_server"+x;

				//dual sessions
				String _sessionNumber = ini.getValue(sessionSection, "session_number");
				try {this.setSessionNumber(x, Integer.parseInt(_sessionNumber));} catch (Exception ignored)	{}

				String _sessionId = ini.getValue(sessionSection, "session_id");
				try {this.setSessionId(x, _sessionId.trim());} catch (Exception ignored)	{}

				String _sessionRegPort = ini.getValue(sessionSection, "session_reg_port");
				try {this.setSessionRegPort(x, Integer.parseInt(_sessionRegPort));} catch (Exception ignored){}

				String _sessionFont = ini.getValue(sessionSection, "session_font");
				try {this.setSessionFont(x, Integer.parseInt(_sessionFont));} catch (Exception ignored){}

				String _altSessionId = ini.getValue(sessionSection, "alt_session_id");
				try {this.setAltSessionId(x, _altSessionId.trim());} catch (Exception ignored)	{}

				String _altSessionRegPort = ini.getValue(sessionSection, "alt_session_reg_port");
				try {this.setAltSessionRegPort(x, Integer.parseInt(_altSessionRegPort));} catch (Exception ignored){}
	
				String _altSessionFont = ini.getValue(sessionSection, "alt_session_font");
				try {this.setAltSessionFont(x, Integer.parseInt(_altSessionFont));} catch (Exception ignored){}
			}

			// Set only after all slots are read; an exception earlier in this block leaves the
			// previous mode in place.
			multiServer = ClientConfiguration.getInstance().getMaxConnections() > 0;

			if(multiServer) {
			    currentIndex = 0; // we will only default to the first server

				// loadConnections logs its own failure, and its result does not change this
				// method's return value.
				this.loadConnections();
			}

			success = true;
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorSessionINI.loadSessionINI(): "+e);
		}
		return success;
	}

	/**
	 * All keys are set first and committed by the single ini.save() at the end; a nonzero scan
	 * mode or scan time skips the whole write after one log line.
	 */
	public void saveSession() {
		try {
			if (TalteLor.getScanMode() != 0)
			{
				FileLogger.getInstance().write("[i] Skipping TalteLorSessionINI.saveSessionINI() while in DEMO_MODE");
				return;
			}

			if (TalteLor.getScanTimeMs() != 0)
			{
				FileLogger.getInstance().write("[i] Skipping TalteLorSessionINI.saveSessionINI() while in ADMIN_MODE");
				return;
			}

			ini.setValue("defaults","sl_uid",uid.trim());

			for (int x = 0; x< 11; x++) {
				String sessionSection = "dual_sessions";

				if (x > 0) sessionSection = "dual_sessions_server"+x;

				// Slot 0 is always written; any other slot is written only when at least one of
				// its IDs differs from "00000", otherwise its keys are removed, so empty server
				// sections drop out of the file.
				if ((x == 0) || (x > 0 && !(this.getSessionId(x).trim().equals("00000") && this.getAltSessionId(x).trim().equals("00000")))) {
					ini.setValue(sessionSection, "session_number", Integer.toString(this.getSessionNumber(x)));

					ini.setValue(sessionSection, "session_id", this.getSessionId(x).trim());

					ini.setValue(sessionSection, "session_reg_port", Integer.toString(this.getSessionRegPort(x)));

					ini.setValue(sessionSection, "session_font", Integer.toString(this.getSessionFont(x)));

					ini.setValue(sessionSection, "alt_session_id", this.getAltSessionId(x).trim());

					ini.setValue(sessionSection, "alt_session_reg_port", Integer.toString(this.getAltSessionRegPort(x)));

					ini.setValue(sessionSection, "alt_session_font", Integer.toString(this.getAltSessionFont(x)));
				} else {
					ini.removeValue(sessionSection, "session_number");

					ini.removeValue(sessionSection, "session_id");

					ini.removeValue(sessionSection, "session_reg_port");

					ini.removeValue(sessionSection, "session_font");

					ini.removeValue(sessionSection, "alt_session_id");

					ini.removeValue(sessionSection, "alt_session_reg_port");

					ini.removeValue(sessionSection, "alt_session_font");
				}
			}

			if(multiServer) {
				for (int x = 0; x< ConnectionSettings.maxConnections; x++) {
					// A connection whose ID is "00000" loses both keys, e.g. connIDs[1] = "00000"
					// removes session_id2 and session_port2.
					if (!connIDs[x].trim().equals("00000")) {
						ini.setValue("connections", "session_id" + (x + 1), connIDs[x].trim());

						ini.setValue("connections", "session_port" + (x + 1), Integer.toString(connPorts[x]));
					} else {
						ini.removeValue("connections", "session_id" + (x + 1));

						ini.removeValue("connections", "session_port" + (x + 1));
					}
				}
			}

			ini.save();
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorSessionINI.saveSessionINI(): " + e);
		}
	}

	public void setUid(String uid) 
	{
		// Strings over 12 characters go through StringUtils.rightSubstring with 12; upper-casing
		// with Locale.US keeps the result independent of the device locale.
		this.uid = uid.length()>12 ? StringUtils.rightSubstring(uid, 12) : uid;
		this.uid = this.uid.toUpperCase(Locale.US);
	}
			
	public void setIndex(int newIndex)
	{
        currentIndex = newIndex;
	}
}
