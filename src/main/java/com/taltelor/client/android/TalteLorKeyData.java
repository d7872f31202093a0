/*
 * Turns one key press into a mapped key code, a character code, a display character and four
 * modifier flags, then packs them into a six-digit hex string. A press arrives either as an
 * Android KeyEvent from hardware or as an integer action from an on-screen keyboard. The KeyEvent
 * constructor first drops keys claimed by whichever device integrations TalteLor reports as
 * active. It then maps the key in a switch, merges modifier state, applies the configured letter
 * case and packs the result. The action constructor either decodes a packed custom value or
 * translates the action according to the keyboard TalteLorKeyboardHandler reports as shown. Both
 * constructors log and swallow exceptions, which can leave the fields partly filled.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.taltelor.client.TalteLor;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.StringUtils;

import java.util.Locale;

/**
 * Each instance holds one translated key press, filled in by a constructor; the public setters
 * change single fields afterwards.
 */
public class TalteLorKeyData {
	/**
	 * Zero means nothing was mapped, for example when a filter in the KeyEvent constructor
	 * returned early.
	 */
	private int mappedKeyCode = 0;
	private int charCode = 0;
	/**
	 * Stays a space for control characters, so callers can always print it.
	 */
	private char displayChar = ' ';
	private boolean shiftPressed = false;
	private boolean altPressed = false;
	private boolean ctrlPressed = false;
	private boolean functionPressed = false;
	/**
	 * Stays "000000" whenever buildKeyCode is not reached, which is the case for filtered keys and
	 * unmapped actions.
	 */
	private String keyCodeString = "000000";
	
	// key code string: two hex digits each for mapped key, char code and modifier flags
	private void buildKeyCode() {
		try {
			// Modifier bits are function 8, alt 4, ctrl 2 and shift 1, so ctrl plus shift gives 3
			// and the last two digits read "03".
			int mod = 0;
			
			if(this.isFunctionPressed()) {
				mod += 8;
			}
			
			if(this.isAltPressed()) {
				mod += 4;
			}
			
			if(this.isCtrlPressed()) {
				mod += 2;
			}
	
			if(this.isShiftPressed()) {
				mod += 1;
			}
			
			// Prefixing "00" and keeping the right two characters left-pads to two digits: mapped
			// key 13 gives "d", then "00d", then "0d". A value above 0xFF keeps only its low two
			// hex digits.
			String k = "00" + Integer.toHexString(this.getMappedKeyCode());
			k = StringUtils.rightSubstring(k, 2);
			
			String c = "00" + Integer.toHexString(this.getCharCode());
			c = StringUtils.rightSubstring(c, 2);

			String m = "00" + Integer.toHexString(mod);
			m = StringUtils.rightSubstring(m, 2);
			
			// Locale.US keeps the case mapping independent of the device locale, so the fixed
			// comparison strings below can match.
			k = k.toUpperCase(Locale.US);
			c = c.toUpperCase(Locale.US);
			m = m.toUpperCase(Locale.US);
			this.setKeyCodeString(k + c + m);
			
			// A few fixed mapped/char pairs with no modifier bits are rewritten to the standard
			// enter form. The fields are updated along with the string so that the getters agree
			// with getKeyCodeString.
			if(this.getKeyCodeString().equals("420A00") || this.getKeyCodeString().equals("1C0A00") || this.getKeyCodeString().equals("0A0A00")) {
				this.setMappedKeyCode(13); // enter
				this.setCharCode(13);
				this.setKeyCodeString("0D0D00");
			}
			else if(this.getKeyCodeString().equals("430000")) {
				this.setMappedKeyCode(8); // delete
				this.setCharCode(8);
				this.setKeyCodeString("080800");
			}
			else if(this.getKeyCodeString().equals("3D0900") || this.getKeyCodeString().equals("0F0900")) {
				this.setMappedKeyCode(9); // tab
				this.setCharCode(9);
				this.setKeyCodeString("090900");
			}
		}
		catch(Exception e) {
			// If this fails, keyCodeString keeps whatever it held before the call.
			FileLogger.getInstance().write("[e] Exception in TalteLorKeyData.buildKeyCode(): " + e);			
		}
	}
	
	public char getDisplayChar() {
		return displayChar;
	}

	public int getCharCode() {
		return charCode;
	}

	public String getKeyCodeString() {
		return keyCodeString;
	}

	public int getMappedKeyCode() {
		return mappedKeyCode;
	}

	public boolean isAltPressed() {
		return altPressed;
	}

	public boolean isCtrlPressed() {
		return ctrlPressed;
	}

	public boolean isFunctionPressed() {
		return functionPressed;
	}

	public boolean isShiftPressed() {
		return shiftPressed;
	}

	public void setAltPressed(boolean altPressed) {
		this.altPressed = altPressed;
	}

	public void setDisplayChar(char displayChar) {
		this.displayChar = displayChar;
	}

	public void setCharCode(int charCode) {
		this.charCode = charCode;
	}

	public void setCtrlPressed(boolean ctrlPressed) {
		this.ctrlPressed = ctrlPressed;
	}

	public void setFunctionPressed(boolean functionPressed) {
		this.functionPressed = functionPressed;
	}

	/**
	 * None of the setters rebuild keyCodeString, so changing a field after construction leaves the
	 * packed string unchanged.
	 */
	public void setKeyCodeString(String keyCodeString) {
		this.keyCodeString = keyCodeString;
	}

	public void setMappedKeyCode(int mappedKeyCode) {
		this.mappedKeyCode = mappedKeyCode;
	}

	public void setShiftPressed(boolean shiftPressed) {
		this.shiftPressed = shiftPressed;
	}
	
	/**
	 * Runs a long series of device filters, then the key mapping. The order matters: keyCode and
	 * scanCode are local copies that some filter blocks rewrite, and the switch further down sees
	 * the rewritten values.
	 */
	public TalteLorKeyData(KeyEvent event) {
		try {
			// The key code comes from Android; the scan code is the hardware code, and the filters
			// and remaps below test both.
			int keyCode = event.getKeyCode();
			int scanCode = event.getScanCode();
			
			// hardware keys reserved by the enabled device integrations are ignored
			if(TalteLor.isDatawedgeEnabled()) {
				// Every filter that matches returns at once, leaving all fields at their initial
				// values. The caller then sees mapped key 0 and "000000".
				if(keyCode == 102 || keyCode == 103 || scanCode == 310 || scanCode == 311 || scanCode == 744)
					return;
				// The else belongs to this inner if, so the scan codes 726/727 and the listed key
				// codes are dropped only when cam-scan or RF is enabled.
				if(!TalteLor.isCamScanEnabled() && !TalteLor.isRfEnabled()) {
					if(TalteLor.isSmartEnabled() && (scanCode == 737 || scanCode == 738 || scanCode == 734 || scanCode == 735 || scanCode == 733))
						return;
				}
				else
				if(scanCode == 726 || scanCode == 727 || keyCode == 10028 || keyCode == 10029 || keyCode == 10027 || keyCode == 10031 || keyCode == 10032)
					return;
				if((TalteLor.isRfidEnabled() || TalteLor.isHoneywellActive()) && (scanCode == 733 || scanCode == 734 || scanCode == 736 || scanCode == 737 || scanCode == 738 || keyCode == 10039))
					return;
				if(TalteLor.isExternalScannerActive() && scanCode == 312)
					return;
				if(TalteLor.isTc20Enabled() && (keyCode == 285 || keyCode == 286))
					return;
				if((TalteLor.isZebraEnabled() || TalteLor.isFendelinEnabled()) && (keyCode == 10028 || keyCode == 10027 || keyCode == 10032 || keyCode == 10030 || keyCode == 10031 || keyCode == 10039))
					return;
				if(TalteLor.isMotorolaEnabled() && (scanCode == 733 || scanCode == 736 || scanCode == 737 || scanCode == 738 || scanCode == 742))
					return;
				if((TalteLor.isDeviceSdkScanner() || TalteLor.isPresetEnabled()) && (scanCode == 734 || scanCode == 736 || scanCode == 737 || scanCode == 738 || scanCode == 742))
					return;
			}
				
			// The range is inclusive, so scan codes 250 through 255 are all dropped.
			if(TalteLor.isUnionTechScanner()) {
				if((scanCode >= 250) && (scanCode <= 255)) {
					return;
				}
			}
			
			if(TalteLor.isScanCfgEnabled() || TalteLor.isVc8300()) {
				if(keyCode == 183 || keyCode == 185 || keyCode == 186 || keyCode == 228 || keyCode == 1013)
					return;
			}
			
			if(TalteLor.isFlashOn()) {
				if(scanCode == 195 || scanCode == 196 || scanCode == 197)
					return;
			}
			
			if(TalteLor.isEc30()) {
				if(scanCode == 546 || scanCode == 547 || scanCode == 766 || scanCode == 223 || scanCode == 262 || scanCode == 464)
					return;
			}
			
			// This filter applies only while a scan is pending; otherwise the same scan codes pass
			// through.
			if(TalteLor.isScanFilterEnabled() && TalteLor.isPendingScan()) {
				if(scanCode == 223 || scanCode == 400 || scanCode == 401 || scanCode == 478 || scanCode == 479 || scanCode == 482)
					return;
			}
			
			if(TalteLor.isM3MobileScanner()) {
				if(scanCode == 261)
					return;
				if(TalteLor.isSymbolSupportedFlag() && (keyCode == 302 || keyCode == 303 || keyCode == 304))
					return;
			}
	
			// The HID check comes first, so the second filter set applies only when HID is off.
			if(TalteLor.isFendelinScanner()) {
				if(TalteLor.isHidEnabled()) {
					if(scanCode == 754)
						return;
				}
				else
				if(TalteLor.isDataWedgeV2Enabled()) {
					if(keyCode == 305)
						return;
					if(keyCode == 26 && scanCode == 116)
						return;
				}
			}
			
			// This else-if chain applies at most one scan-key set, whichever flag is true first.
			if(TalteLor.isDatawedgeEnabled()) {
				if(TalteLor.hasScanKeys42And519()) {
					if(scanCode == 42 || scanCode == 519 || scanCode == 520 || scanCode == 521)
						return;
				}
				else
				if(TalteLor.hasScanKeys20And522()) {
					if(scanCode == 20 || scanCode == 522 || scanCode == 520 || scanCode == 521)
						return;
				}
				else
				if(TalteLor.hasScanKeys520To523()) {
					if(scanCode == 520 || scanCode == 521 || scanCode == 522 || scanCode == 523)
						return;
				}
				else
				if(TalteLor.hasScanKeys520And522()) {
					if(scanCode == 520 || scanCode == 522)
						return;
				}
				else
				if(TalteLor.hasScanKeys111And521()) {
					if(scanCode == 111 || scanCode == 521)
						return;
				}
			}
			
			if(TalteLor.isUnitechScanner()) {
				// Continuous scan takes precedence over the running and auto-trigger states,
				// because only the first true flag's codes are checked.
				if(TalteLor.getContinuousScan()) {
					if(scanCode == 196 || scanCode == 195 || scanCode == 250 || scanCode == 249)
						return;
				}
				else
				if(TalteLor.getScanRunning()) {
					if(scanCode == 204 || scanCode == 195)
						return;
				}
				else
				if(TalteLor.getAutoTrigger()) {
					if(scanCode == 388 || scanCode == 389)
						return;
				}
			}
			
			if(TalteLor.isBroadcastEnabled()) {
				if(TalteLor.isSpeechEnabled()) {
					if(scanCode == 62 || scanCode == 61 || scanCode == 64 || scanCode == 65)
						return;
				}
				else
				if(TalteLor.isLexiconScanner()) {
					if(scanCode == 183 || scanCode == 187 || scanCode == 188 || scanCode == 189)
						return;
					// Instead of being dropped, a back key with a nonzero scan code is rewritten
					// to 5. That value matches no case in the switch below, so it takes the
					// default branch and its mapped key becomes the scan code.
					if(keyCode == KeyEvent.KEYCODE_BACK && scanCode != 0)
						keyCode = 5;
				}
			}
			
			if(TalteLor.isKeyHookEnabled()) {
				// The hook runs for every event that reaches this point, even if a later filter
				// then drops the event.
				TalteLor.runKeyHook();
			}
			
			if(TalteLor.getKeyboardWedge()) {
				if(TalteLor.isDisplayOn()) {
					if(scanCode == 310 || scanCode == 311)
						return;
				}
			}
			
			if(TalteLor.isBluebird()) {
				if(scanCode == 251 || scanCode == 252)
					return;
				// With the hardware trigger on, a zero scan code together with a key code from 720
				// to 745 inclusive is also dropped.
				if(TalteLor.isHwTriggerEnabled() && (scanCode == 708 || scanCode == 709 || scanCode == 721 || scanCode == 724 || scanCode == 731 || (scanCode == 0 && keyCode >= 720 && keyCode <= 745)))
					return;
			}
			
			if(TalteLor.isPanasonicScanner()) {
				// Only the first true flag in this chain picks the drop list.
				if(TalteLor.isAccuSpeechOn()) {
					if(keyCode == 303 || keyCode == 304 || keyCode == 305 || keyCode == 80)
						return;
				}
				else
				if(TalteLor.isLandscapeLocked()) {
					if(keyCode == 303 || keyCode == 304 || keyCode == 305)
						return;
				}
				else
				if(TalteLor.isCustomSoundOn()) {
					if(keyCode == 303 || keyCode == 304 || keyCode == 305)
						return;
				}
			}
	
			if(TalteLor.isPointMobileScanner()) {
				if(keyCode == 183 || keyCode == 185 || keyCode == 186 || keyCode == 1013)
					return;
				// Unlike the chains above, these two checks are independent ifs, so both can apply
				// to one event.
				if(TalteLor.isScanActive()) {
					if(scanCode == 546 || scanCode == 766 || scanCode == 547 || scanCode == 262 || scanCode == 464)
						return;
				}
				if(TalteLor.isHoneywellScanner()) {
					if(scanCode == 183 || scanCode == 185 || scanCode == 184)
						return;
				}
			}
	
			if(TalteLor.isSeuicScanner()) {
				if(TalteLor.isStatsEnabled()) {
					if(scanCode == 248 || scanCode == 249)
						return;
				}
				else
				if(TalteLor.isSwitchSessionAllowed()) {
					if(scanCode == 248 || scanCode == 249 || scanCode == 250 || scanCode == 513 || scanCode == 519)
						return;
				}
				else
				if(TalteLor.isVibrating()) {
					if(scanCode == 248 || scanCode == 249 || scanCode == 250 || scanCode == 68 || scanCode == 87)
						return;
				}
			}
			
			if(TalteLor.isDatalogicScanner()) {
				if(TalteLor.isKeyRemapped()) {
					if(scanCode == 310 || scanCode == 311)
						return;
				}
				else
				if(TalteLor.isScanning()) {
					if(scanCode == 310 || scanCode == 317 || scanCode == 311 || scanCode == 477 || scanCode == 476)
						return;
				}
			}
			
			if(TalteLor.isSideKeyFilterEnabled()) {
				if(TalteLor.hasScanKeys624To631()) {
					if(scanCode == 624 || scanCode == 625 || scanCode == 631 || scanCode == 628 || scanCode == 464)
						return;
				}
				else
				if(!TalteLor.hasKeys507And508() && !TalteLor.remapsKey549()) {
					if(TalteLor.hasScanKeys765And766()) {
						if(scanCode == 766 || scanCode == 528 || scanCode == 765 || scanCode == 545 || scanCode == 104
								|| scanCode == 183 || keyCode == 502 || scanCode == 184)
							return;
					}
					else
					if(TalteLor.isHardwareBarcodeOn()) {
						if(scanCode == 59)
							return;
					}
					else
					if(TalteLor.hasKeys300To308()) {
						if(keyCode == 300 || keyCode == 301 || keyCode == 302 || keyCode == 303 || keyCode == 304 || keyCode == 305 || keyCode == 307 || keyCode == 308)
							return;
					}
				}
				else {
					if(keyCode == 507 || keyCode == 508)
						return;
					// 999 matches no switch case, so the default branch maps the key from its scan
					// code, or to 999 itself if the scan code is 0.
					if(TalteLor.remapsKey549() && keyCode == 549)
						keyCode = 999;
				}
			}
			
			if(TalteLor.isProgrammableKeyFilterEnabled()) {
				if(TalteLor.hasKeys240To250()) {
					// Key codes 5 and 6 are dropped here too, which includes a back key that was
					// rewritten to 5 above.
					if(keyCode == 240 || keyCode == 241 || keyCode == 250 || keyCode == 5 || keyCode == 6)
						return;
				}
				else
				if(!TalteLor.hasKeys240To242() && !TalteLor.hasExtendedKeys240To242()) {
					if(TalteLor.hasKeys524And526()) {
						if(keyCode == 524 || keyCode == 526 || keyCode == 5 || keyCode == 123)
							return;
					}
				}
				else
				if(keyCode == 240 || keyCode == 241 || keyCode == 242)
					return;
			}
			
			// A single else-if chain: only the first state that is true decides which codes are
			// dropped or remapped, and the final else runs only when every state is false and the
			// last volume is nonzero.
			if(TalteLor.isWorkflowActive()) {
				if(TalteLor.getWasPaused()) {
					if(scanCode == 198 || scanCode == 199) {
						return;
					}
				}
				else
				if(TalteLor.getScanAllowed()) {
					if(scanCode == 87 || scanCode == 88|| scanCode == 148|| scanCode == 249|| scanCode == 476|| scanCode == 477) {
						return;
					}
				}
				else
				if(TalteLor.isScanPaused()) {
					if(scanCode == 191|| scanCode == 192|| scanCode == 190|| scanCode == 87|| scanCode == 88) {
						return;
					}
				}
				else
				if(TalteLor.isCamScanEnabled()) {
					if(scanCode == 191|| scanCode == 192|| scanCode == 190) {
						return;
					}
				}
				else
				if(TalteLor.isCt47Model()) {
					if(keyCode == 185 || keyCode == 186 || keyCode == 288) {
						return;
					}
				}
				else
				if(TalteLor.getScanButtonMode() != 0) {
					if(keyCode == 286 || keyCode == 287 || keyCode == 288 || keyCode == 185 || keyCode == 186)
						return;
	
					// Mode 2 adds fixed scan codes for the programmable buttons on top of the
					// drops shared by every nonzero mode.
					if(TalteLor.getScanButtonMode() == 2) {
						if(keyCode == 185 || keyCode == 186)
							return;
						
						// programmable buttons map onto fixed scan codes
						if(keyCode == 289) {
							// Only scanCode changes, so the default branch of the switch picks it
							// up: key code 293 ends with mapped key 128.
							scanCode = 124;
						}
						else
						if(keyCode == 290) {
							scanCode = 125;
						}
						else
						if(keyCode == 291) {
							scanCode = 126;
						}
						else
						if(keyCode == 292) {
							scanCode = 127;
						}
						else
						if(keyCode == 293) {
							scanCode = 128;
						}
						else
						if(keyCode == 294) {
							scanCode = 129;
						}
						else
						if(keyCode == 295) {
							scanCode = 130;
						}
						else
						if(keyCode == 296) {
							scanCode = 131;
						}
					}
				}
				else
				if(TalteLor.isLegacyScanner()) {
					if(scanCode == 87 || scanCode == 88)
						return;
				}
				else
				if(TalteLor.isMenuBarVisible()) {
					if(keyCode == 0 || keyCode == 188 || keyCode == 189)
						return;
				}
				else 
				if(TalteLor.isMc93()) {
					if(scanCode == 256 || scanCode == 257 || scanCode == 261)
						return;
				}
				else
				if(TalteLor.isHoneywellActive()) {
					if(scanCode == 197 || scanCode == 198)
						return;
				}
				else
				if(TalteLor.isExternalScannerActive()) {
					if(scanCode == 197 || scanCode == 198)
						return;
					
					// Scan codes 258 and 259 become 124 and 125, the same targets as the first two
					// programmable buttons in mode 2.
					if(scanCode == 258)
						scanCode = 124;
					else
					if(scanCode == 259)
						scanCode = 125;
				}
				else
				if(TalteLor.getKeyboardWedge()) {
					if(scanCode == 87 || scanCode == 441 || scanCode == 442)
						return;
				}
				else
				if(TalteLor.getDataPending()) {
					if(scanCode == 199 || scanCode == 197)
						return;
				}
				else
				if(TalteLor.getHasConnectedReader()) {
					if(keyCode == 0 && scanCode == 143)
						return;
				}
				else
				if(TalteLor.getScanStarted() || TalteLor.getBluebirdReady()) {
					if(scanCode == 256 || scanCode == 257 || scanCode == 261)
						return;
				}
				else
				if(TalteLor.getScanBusy()) {
					if(scanCode == 257 || scanCode == 261)
						return;
				}
				else
				if(TalteLor.getVolumeLevel() != 0) {
					if(scanCode == 197 || scanCode == 198 || scanCode == 199 || scanCode == 251 || scanCode == 252)
						return;
				}
				else
				if(TalteLor.getLastVolume() == 0) {
					// Mode 0 does nothing here; modes 1 to 5 drop two scan codes and may remap
					// others.
					if(TalteLor.getKeyCodeMode() != 0) {
						if(scanCode == 197 || scanCode == 198)
							return;
						
						// Modes 1, 2, 4 and 5 share these three remaps, and a remap happens only
						// when both key code and scan code match, so 193 with any scan code other
						// than 293 is left as it is.
						if(TalteLor.getKeyCodeMode() == 1 || TalteLor.getKeyCodeMode() == 2 || TalteLor.getKeyCodeMode() == 4 || TalteLor.getKeyCodeMode() == 5) {
							if(keyCode == 193 && scanCode == 293) {
								scanCode = 127;
							}
							else
							if(keyCode == 194 && scanCode == 294) {
								scanCode = 128;
							}
							else
							if(keyCode == 195 && scanCode == 295) {
								scanCode = 129;
							}
						}
						
						// Mode 1 has the largest table, mode 2 a subset, and mode 3 only the
						// 28/355 pair; modes 4 and 5 add nothing beyond the shared remaps.
						if(TalteLor.getKeyCodeMode() == 1) {
							if(keyCode == 121 && scanCode == 119) {
								scanCode = 152;
							}
							else
							if(keyCode == 190 && scanCode == 290) {
								scanCode = 124;
							}
							else
							if(keyCode == 28 && scanCode == 355) {
								scanCode = 151;
							}
							else
							if(keyCode == 189 && scanCode == 289) {
								scanCode = 150;
							}
							else
							if(keyCode == 202 && scanCode == 302) {
								scanCode = 149;
							}
						}
						else
						if(TalteLor.getKeyCodeMode() == 2) {
							if(keyCode == 190 && scanCode == 290) {
								scanCode = 124;
							}
							else
							if(keyCode == 28 && scanCode == 355) {
								scanCode = 151;
							}
						}
						else
						if(TalteLor.getKeyCodeMode() == 3) {
							if(keyCode == 28 && scanCode == 355) {
								scanCode = 151;
							}
						}
					}
				}
				else {
					// The fallback first drops a fixed list, then remaps at most one scan code
					// through the else-if table below, for example 264 to 130.
					if(scanCode == 256 || scanCode == 257 || scanCode == 261 || scanCode == 262 || scanCode == 300
							|| scanCode == 197 || scanCode == 198)
						return;
					
					if(scanCode == 290)
						scanCode = 124;
					else
					if(scanCode == 259)
						scanCode = 125;
					else
					if(scanCode == 260)
						scanCode = 126;
					else
					if(scanCode == 293)
						scanCode = 127;
					else
					if(scanCode == 294)
						scanCode = 128;
					else
					if(scanCode == 295)
						scanCode = 129;
					else
					if(scanCode == 264)
						scanCode = 130;
					else
					if(scanCode == 265)
						scanCode = 131;
					else
					if(scanCode == 298)
						scanCode = 132;
					else
					if(scanCode == 299)
						scanCode = 133;
					else
					if(scanCode == 268)
						scanCode = 134;
					else
					if(scanCode == 269)
						scanCode = 135;
					else
					if(scanCode == 119)
						scanCode = 82;
					else
					if(scanCode == 289)
						scanCode = 42;
					else
					if(scanCode == 302)
						scanCode = 43;
				}
			}
	
			if(TalteLor.isVc80()) {
			    if(scanCode == 59 && keyCode == 131)
			        return;
			}
	
			if(TalteLor.isWelviro()) {
			    if(scanCode == 762 || scanCode == 766) {
		    		return;
		    	}
			}
	
			// Only tab, delete, enter, escape and the default branch set a character code. The
			// other cases leave it at 0, which produces a space as the display character.
			switch(keyCode) {
		        case KeyEvent.KEYCODE_TAB:
		        	setMappedKeyCode(0x09); // tab
		        	setCharCode(0x09);
		    		break;
		
		        case KeyEvent.KEYCODE_BACK: // back key
		        	// Back, insert, forward delete, up and left each have a second mapped value
		        	// that is used when the isHoneywellActive flag is set.
		        	if(TalteLor.isHoneywellActive())
		        		setMappedKeyCode(0x6a);
		            else
		            	setMappedKeyCode(0x04); // back				    
		            break;

			    case KeyEvent.KEYCODE_PAGE_UP:
			        setMappedKeyCode(0x21);
			    	break;
			    	
		        case KeyEvent.KEYCODE_DEL: // delete
		        	setMappedKeyCode(0x08);
		        	setCharCode(0x08);
		            break;
		    	
		        case KeyEvent.KEYCODE_ENTER:
		        	setMappedKeyCode(0x0d);
		        	setCharCode(0x0d);
		            break;
		
		        case KeyEvent.KEYCODE_ESCAPE:
		        	setMappedKeyCode(0x1b);
		        	setCharCode(0x1b);
		            break;
		    	
		        case KeyEvent.KEYCODE_INSERT: // insert key
		        	if(TalteLor.isHoneywellActive())
		        		setMappedKeyCode(0x5b);
		        	else
		        		setMappedKeyCode(0x2d);
		            break;
		
		        case KeyEvent.KEYCODE_PAGE_DOWN:
	                setMappedKeyCode(0x22); // page down
		            break;
		    	
		        case KeyEvent.KEYCODE_FORWARD_DEL:
		        	if(TalteLor.isHoneywellActive())
		        		setMappedKeyCode(0x6e);
		        	else
		        		setMappedKeyCode(0x2e);
		            break;
		
		        case KeyEvent.KEYCODE_DPAD_UP:
				    if(TalteLor.isHoneywellActive() || TalteLor.isHoneywellActive()) {
				        setMappedKeyCode(0x6c);
				    }
				    else
				    	setMappedKeyCode(0x26);
				    break;
		    	
		        case KeyEvent.KEYCODE_DPAD_DOWN:
		        	setMappedKeyCode(0x28);
		            break;
		    	
		        case KeyEvent.KEYCODE_DPAD_LEFT:
				    if(TalteLor.isHoneywellActive() || TalteLor.isHoneywellActive()) {
				        setMappedKeyCode(0x6d);
				    }
				    else
				    	setMappedKeyCode(0x25);
				    break;
		
		        case KeyEvent.KEYCODE_DPAD_RIGHT:
		        	setMappedKeyCode(0x27);
		            break;
		        
		        case KeyEvent.KEYCODE_F1:
		        case KeyEvent.KEYCODE_F2:
		        case KeyEvent.KEYCODE_F3:
		        case KeyEvent.KEYCODE_F4:
		        case KeyEvent.KEYCODE_F5:
		        case KeyEvent.KEYCODE_F6:
		        case KeyEvent.KEYCODE_F7:
		        case KeyEvent.KEYCODE_F8:
		        case KeyEvent.KEYCODE_F9:
		        case KeyEvent.KEYCODE_F10:
		        case KeyEvent.KEYCODE_F11:
		        case KeyEvent.KEYCODE_F12:
			        // Android numbers F1 to F12 as 131 to 142. Unshifted F1 therefore maps to 112
			        // and F12 to 123, while shifted F1 maps to 124 and shifted F12 to 135.
			        if(event.isShiftPressed())
			        	keyCode = keyCode - 7;
				    else
				    	keyCode = keyCode - 19;
			      	setMappedKeyCode(keyCode);
			      	break;
		        	    
		        default:
		            // With no scan code the key code is used, and a zero key code becomes 0x63;
		            // with a scan code, the scan code itself becomes the mapped key.
		            if(scanCode == 0) {
		        	    if(keyCode == 0) {
						    setMappedKeyCode(0x63);
		        	    }
		        	    else
		        	    	setMappedKeyCode(keyCode);
		            }
		            else
		            if(TalteLor.isHoneywellActive()) {
		            	if(scanCode == 119)
		            		setMappedKeyCode(0x5d);
		            	else
		            	if(scanCode == 304)
		            		setMappedKeyCode(0x5a);
		            	else
						    setMappedKeyCode(scanCode);
		            }
		            else
		            	setMappedKeyCode(scanCode);
		            
					// getUnicodeChar gives 0 when the key produces no character.
					int chr = event.getUnicodeChar();
			    	
	            	if(TalteLor.isDataWedgeV2Enabled()) { // character injected as a single-character ACTION_MULTIPLE event
						// A single-character ACTION_MULTIPLE event takes its character from
						// getCharacters and gets mapped key 0xff.
						if((event.getAction() == KeyEvent.ACTION_MULTIPLE) && (event.getCharacters().length() == 1)) {
							chr = event.getCharacters().charAt(0);
						    setMappedKeyCode(0xff);
						}
					}
					
			    	// Characters above 255 are cleared because the packed string has only two hex
			    	// digits for the character code.
			    	if(chr > 255)
			    		chr = 0;
			    	
			    	setCharCode(chr);
		            break;
	        }
	
	        // Control characters such as enter (0x0d) or tab display as a space; any other code is
	        // shown as the character itself.
	        if(Character.isISOControl(getCharCode()))
				setDisplayChar(' ');
	        else
	        	setDisplayChar((char)getCharCode());
	        
			int metaState = event.getMetaState();
			
			boolean altPressed = event.isAltPressed();
			boolean shiftPressed = event.isShiftPressed();
			boolean functionPressed = event.isFunctionPressed();
			boolean ctrlPressed = event.isCtrlPressed();
	
			// Each modifier counts as pressed if either the KeyEvent helper or the matching
			// meta-state bit reports it.
			functionPressed = functionPressed || ((metaState & KeyEvent.META_FUNCTION_ON) == KeyEvent.META_FUNCTION_ON);
			setFunctionPressed(functionPressed);
	
			altPressed = altPressed || ((metaState & KeyEvent.META_ALT_ON) == KeyEvent.META_ALT_ON);
			setAltPressed(altPressed);
			
			ctrlPressed = ctrlPressed || ((metaState & KeyEvent.META_CTRL_ON) == KeyEvent.META_CTRL_ON);
			setCtrlPressed(ctrlPressed);
			
			shiftPressed = shiftPressed || ((metaState & KeyEvent.META_SHIFT_ON) == KeyEvent.META_SHIFT_ON);
			setShiftPressed(shiftPressed);
			
			// 3/4 force letters to upper case, 5/6 force them to lower case
			int i1Flag = ClientConfiguration.getInstance().getI1Flag();
			
			// Only a to z change, by subtracting 32: 'q' (113) becomes 81, 'Q'. This happens only
			// when shift or caps lock is on.
			if(i1Flag == 3 || i1Flag == 4) {
				if(isShiftPressed() || event.isCapsLockOn()) {
					char chr = getDisplayChar();
					if((chr >= 'a') && (chr <= 'z')) {
						setCharCode(getDisplayChar() - 32);
				        setDisplayChar((char)getCharCode());
					}
				}
			}
			
			if(i1Flag == 5 || i1Flag == 6) {
				// This condition is true unless shift and caps lock are both on, so with i1Flag 5,
				// 'Q' (81) becomes 'q' (113) in most cases.
				if(!isShiftPressed() || !event.isCapsLockOn()) {
					char chr = getDisplayChar();
					if((chr >= 'A') && (chr <= 'Z')) {
						setCharCode(getDisplayChar() + 32);
				        setDisplayChar((char)getCharCode());
					}
				}
			}
			
	    	// Packing comes last so that the string includes the case changes and the merged
	    	// modifier flags.
	    	buildKeyCode();
		}
		catch(Exception e) {
			FileLogger.getInstance().write("[e] Exception in TalteLorKeyData(KeyEvent) constructor: " + e);
		}
	}

	/**
	 * An action is either a packed custom key, -1 to toggle shift, another negative value to
	 * switch keyboards, or a positive key action that is interpreted according to the keyboard
	 * currently shown. Action 0 leaves every field at its default.
	 */
	public TalteLorKeyData(Activity actv, int action) {
		if((action >= 65536) && TalteLorKeyboardHandler.getInstance().isCustomMode()) {
			// custom key value holds key code, char code and modifier flags as hex
			keyCodeString = String.format("%1$06X", action);
			mappedKeyCode = Integer.parseInt(keyCodeString.substring(0, 2), 16);
			charCode = Integer.parseInt(keyCodeString.substring(2, 4), 16);
			setDisplayChar((char)getCharCode());
			int mods = Integer.parseInt(keyCodeString.substring(4), 16);
			setShiftPressed((mods & 0x01) > 0);
			setCtrlPressed((mods & 0x02) > 0);
			setAltPressed((mods & 0x04) > 0);
			setFunctionPressed((mods & 0x08) > 0);
			// The early return skips buildKeyCode, so the enter/delete/tab normalization is not
			// applied and the formatted string is kept as it is.
			return;
		}
		
		try {
			if(action == -1) // shift key clicked
				TalteLorKeyboardHandler.getInstance().toggleShift(actv);
			else
			if(action < 0) {
				// someone has disabled this page (don't show the keyboard)
				if(!TalteLorKeyboardHandler.getInstance().showKeyboard(actv, action)) {
					// When showKeyboard returns false, the user gets a sound and a short toast
					// instead of the keyboard.
					TalteLor.playSound(1);
					TalteLor.showToast(actv, "That keyboard type is disabled.", Toast.LENGTH_SHORT);
				}
			}
			else {
				if(action > 0) {
					// The shift state is read before resetQwertyShiftState runs at the end of this
					// branch.
					setShiftPressed(TalteLorKeyboardHandler.getInstance().isShifted());
					
					if(TalteLorKeyboardHandler.getInstance().isFunctionKeyboardShown() && action > 10000) {
						// For type 99, four actions map to arrows and 10026 maps to shift-tab.
						// Other function actions map to action - 9889, so 10001 gives 112.
						if(ClientConfiguration.getInstance().getFunctionKeyboardType() == 99) {
							switch(action) {
							case 10026:
								setMappedKeyCode(9); // tab
								setCharCode(9);
								setShiftPressed(true);
								break;
							case 10027:
								setMappedKeyCode(38); // up
								break;
							case 10028:
								setMappedKeyCode(40); // down
								break;
							case 10029:
								setMappedKeyCode(37); // left
								break;
							case 10030:
								setMappedKeyCode(39); // right
								break;
							default:
								setMappedKeyCode(action - 9889);
								break;
							}
						}
						else {
							setMappedKeyCode(action - 9889);
						}
					}
					else
					if(TalteLorKeyboardHandler.getInstance().isControlKeyboardShown() && action > 10000) {
						// custom control character
						if(action >= 99000) {
							// For example, 99013 gives mapped key 124, with no character or ctrl
							// flag set.
							setMappedKeyCode(action - 98889);
						}
						else { // 10000 is added to all control keys
							// For example, 10003 sets ctrl, character 3 and mapped key 67.
							setCtrlPressed(true);
							setCharCode(action - 10000);
							setMappedKeyCode(action - 9936);
						}
					}
					else
			    	if((!TalteLorKeyboardHandler.getInstance().isNumpadKeyboardShown() && !TalteLorKeyboardHandler.getInstance().isQwertyKeyboardShown() && !TalteLorKeyboardHandler.getInstance().isNumberSymbolKeyboardShown()) || action <= 10000 || (TalteLorKeyboardHandler.getInstance().isNumberSymbolKeyboardShown() && action > 990000)) {
				    	// Reached when no numpad, qwerty or number-symbol keyboard is shown, when
				    	// the action is 10000 or below, or for a number-symbol action above
				    	// 990000, which carries its character as action - 990000.
				    	if(TalteLorKeyboardHandler.getInstance().isNumberSymbolKeyboardShown() && action > 990000) {
				    		setMappedKeyCode(99);
				    		setCharCode(action - 990000);
				    		setDisplayChar((char)getCharCode());
				    	}
				    	else {
				    		// if shift is on and you press a letter, set the letter to uppercase
				    		if(TalteLorKeyboardHandler.getInstance().isShifted() && (action >= 97 && action <= 122)) {
								// While shifted, a lowercase letter becomes uppercase: 'a' (97)
								// becomes 65, and that value is used for both the mapped key and
								// the character.
								action = action - 32;
				    		}
							setMappedKeyCode(action);
				    		setCharCode(action);
				    	}
			    	}
			    	else
			    	if((TalteLorKeyboardHandler.getInstance().isNumpadKeyboardShown() && ClientConfiguration.getInstance().getNumpadKeyboardType() == 99) || (TalteLorKeyboardHandler.getInstance().isQwertyKeyboardShown() && ClientConfiguration.getInstance().getQwertyKeyboardType() == 99)) {
						// Type-99 numpad and qwerty keyboards use the same offset as the function
						// keyboard, except that 10025 gives mapped key 82 with character 1.
						if(action != 10025) {
							setMappedKeyCode(action - 9889);
						}
						else {
							setMappedKeyCode(82);
							setCharCode(1);
						}
			    	}
			    	else {
						// The remaining keyboards use this fixed table; an action not listed
						// leaves mapped key 0, so buildKeyCode is skipped further down.
						switch(action) {
			    		case 10001: // home
							setMappedKeyCode(36);
			    			break;
			    		case 10002: // page up
							setMappedKeyCode(33);
			    			break;
			    		case 10003: // page down
							setMappedKeyCode(34);
			    			break;
			    		case 10004:
							setMappedKeyCode(82);
		    				setCharCode(1);
		    				break;
			    		case 10005:
							setMappedKeyCode(82);
		    				setCharCode(2);
			    			break;
			    		case 10006: // end
							setMappedKeyCode(35);
			    			break;
			    		case 10007:
							setMappedKeyCode(45);
			    			break;
			    		case 10008:
							setMappedKeyCode(46);
			    			break;
			    		case 10009:
							setMappedKeyCode(82);
		    				setCharCode(3);
			    			break;
			    		case 10010: // up
							setMappedKeyCode(38);
			    			break;
			    		case 10011:
							setMappedKeyCode(82);
		    				setCharCode(4);
			    			break;
			    		case 10012: // left
							setMappedKeyCode(37);
			    			break;
			    		case 10013: // right
							setMappedKeyCode(39);
			    			break;
			    		case 10014:
							setMappedKeyCode(82);
		    				setCharCode(5);
			    			break;
			    		case 10015: // down
							setMappedKeyCode(40);
			    			break;
			    		case 10016: // shift tab
							setMappedKeyCode(9);
							setCharCode(9);
							setShiftPressed(true);
			    			break;
			    		default:
			    			break;
						}
			    	}
	
			    	if(TalteLorKeyboardHandler.getInstance().isQwertyKeyboardShown() && ClientConfiguration.getInstance().getQwertyKeyboardType() == 99) {
	    				// Because letters were already uppercased above when shifted, a shifted
	    				// lowercase letter also falls in 65–90 here and gets the shift flag.
	    				if(action >= 65 && action <= 90)
	    					setShiftPressed(true);
			    	}
			    	
					if(Character.isISOControl(getCharCode()))
						setDisplayChar(' ');
			        else
						setDisplayChar((char)getCharCode());
		    	
		    		// When no mapped key was set, keyCodeString stays "000000".
		    		if(getMappedKeyCode() > 0)
		    			buildKeyCode();
		    		
		    		// This runs after every positive action, whether or not a key was mapped.
		    		TalteLorKeyboardHandler.getInstance().resetQwertyShiftState();
		       	}
			}
		}
		catch(Exception e) {
			// Exceptions are only logged, so a failure partway through leaves whatever fields were
			// already set.
			FileLogger.getInstance().write("[e] Exception in TalteLorKeyData(Activity, int) constructor: " + e);
		}
	}
}
