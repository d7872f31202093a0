/*
 * Keeps one on-screen keyboard for a session screen. It reads layout codes from
 * ClientConfiguration, or from the current session's saved ConnectionSettings, and turns them into
 * XML layout ids or custom layout strings. It then builds the matching layout into either a
 * standard view or a custom view inside a RelativeLayout container. The constructor runs
 * resetKeyboardStyles to fill layout ids, custom flags and opacity, and setupKeyboard must then
 * run with the host activity before the show, toggle and query methods, which use the views it
 * creates. The codes -2, -3, -8, -4 and -6 name the QWERTY, number/symbol, numpad, control and
 * function keyboards, and every visibility change ends in repositionSessionCursor.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.TalteLor;

import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.FileLogger;
import app.settings.SessionIni;

/**
 * All state is held in instance fields except keyboardOpacity, which is static and so shared by
 * every instance. The methods change views directly, and Android requires that to happen on the UI
 * thread.
 */
public final class TalteLorKeyboardHandler {

	// Keyboard View & Host
	private int keyboardLayoutId = R.id.sessionKeyboardOpaque;
	
	// Layout IDs
	private int qwertyLayoutId;
	/**
	 * Resource ids of the R.xml layouts the standard keyboards are built from. The apply methods
	 * set them, and loadKeyboardLayout resets them to defaults. A code that selects a custom
	 * layout leaves them unchanged.
	 */
	private int numberSymbolLayoutId;
	private int numpadLayoutId;
	private int controlLayoutId;
	private int functionLayoutId;
	
	// Styles
	private static float keyboardOpacity = 1.0f; // Opaque
	/**
	 * Start alpha of the fade animation. resetKeyboardStyles divides the pressed-transparency
	 * setting by 100, so a setting of 40 gives 0.4f. The constructor reads it only after that
	 * call.
	 */
	private float transitionAlpha = 100.0f;
	
	// Shift Toggle
	private boolean capsLockOn = false;
	/**
	 * Time in milliseconds of the last shift press that did not lock caps. toggleCapsLock compares
	 * the next press with it and sets it back to 0 once caps lock engages.
	 */
	private long lastShiftToggleTime = 0;
	
	// Fade-In Animation
	private android.view.animation.AlphaAnimation fadeAnimation;

	// Standard Keyboard Views
	private TalteLorKeyboardView standardKeyboardView;
	/**
	 * Standard layout objects, one per keyboard, rebuilt on every call to the matching setter. The
	 * is...Shown methods compare the view's current keyboard with these by reference.
	 */
	private ShiftKeyboard standardQwertyKeyboard;
	private ShiftKeyboard standardNumberSymbolKeyboard;
	private ShiftKeyboard standardNumpadKeyboard;
	private ShiftKeyboard standardControlKeyboard;
	private ShiftKeyboard standardFunctionKeyboard;
	
	// Custom Keyboard Views
	private MotoScannerReceiver customKeyboardView;
	/**
	 * Custom counterparts of the layouts above, built from the custom layout strings and shown in
	 * customKeyboardView.
	 */
	private M3MobileScannerReceiver customQwertyKeyboard;
	private M3MobileScannerReceiver customNumberSymbolKeyboard;
	private M3MobileScannerReceiver customNumpadKeyboard;
	private M3MobileScannerReceiver customControlKeyboard;
	private M3MobileScannerReceiver customFunctionKeyboard;
	
	// Settings
	private String customQwertyLayout;
	/**
	 * Custom layout sources taken from the session settings: a name ending in .xml, or the
	 * managed-default code as text. Each is passed to the custom layout constructor.
	 */
	private String customNumberSymbolLayout;
	private String customNumpadLayout;
	private String customControlLayout;
	private String customFunctionLayout;
	
	/**
	 * True when the last keyboard set went to the custom view, and every method that touches a
	 * view branches on it. The five flags below mark which keyboards should use a custom layout,
	 * and resetKeyboardStyles clears them all.
	 */
	private boolean useCustomKeyboard = false;
	private boolean customQwertyEnabled = false;
	private boolean customNumberSymbolEnabled = false;
	private boolean customNumpadEnabled = false;
	private boolean customFunctionEnabled = false;
	private boolean customControlEnabled = false;
	
	// Private Methods
	
	private void applyControlLayout(int type) {
		// Code 1 picks a named control layout, with a device-specific alternative. Code 10 only
		// enables the custom control keyboard and keeps the current id. Every other code,
		// including -1, gives the default ctrl layout.
		switch (type) {
			case 1:
				controlLayoutId = R.xml.dachser_ctrl;
				if (TalteLor.isEt55Device()) controlLayoutId = R.xml.dachser_ctrl_et55;
				break;
			case 10:
				customControlEnabled = true;
				break;
			default:
				controlLayoutId = R.xml.ctrl;
		}
	}
	
	private void applyFunctionLayout(int type) {
		// Same scheme for the function keyboard, where codes 1, 98 and 99 pick dedicated layouts.
		// For example, code 5 has no case and yields the default function layout.
		switch (type) {
			case 1:
				functionLayoutId = R.xml.dachser_function;
				if (TalteLor.isEt55Device()) functionLayoutId = R.xml.dachser_function_et55;
				break;
			case 99:
				functionLayoutId = R.xml.mondo_function_99;
				break;
			case 98:
				functionLayoutId = R.xml.mercadona_function_98;
				break;
			case 10:
				customFunctionEnabled = true;
				break;
			default:
				functionLayoutId = R.xml.function;
		}
	}
	
	private void applyNumberSymbolLayout(int type) {
		// Code 2 picks a named layout with a device-specific alternative, 1 an AZERTY
		// number/symbol layout, and 10 the custom keyboard. Anything else gives the default
		// numbersymbol layout.
		switch (type) {
			case 2:
				numberSymbolLayoutId = R.xml.dachser_number;
				if (TalteLor.isEt55Device()) {
					numberSymbolLayoutId = R.xml.dachser_number_et55;
				}
				break;
			case 1:
				numberSymbolLayoutId = R.xml.numbersymbol_azerty;
				break;
			case 10:
				customNumberSymbolEnabled = true;
				break;
			default:
				numberSymbolLayoutId = R.xml.numbersymbol;
		}
	}
	
	private void applyNumpadLayout(int type) {
		// Code 1 picks the full numpad, 2 and 3 the row layouts, 4 and 6 the column layouts, 98
		// and 99 dedicated layouts, and 10 the custom keyboard. Unmatched codes, such as 5, use
		// the five-row default.
		switch (type) {
			case 1:
				numpadLayoutId = R.xml.numpad_full;
				break;
			case 3:
				numpadLayoutId = R.xml.numpad_3row;
				break;
			case 2:
				numpadLayoutId = R.xml.numpad_2row;
				break;
			case 6:
				numpadLayoutId = R.xml.numpad_3col;
				break;
			case 4:
				numpadLayoutId = R.xml.numpad_2col;
				break;
			case 99:
				numpadLayoutId = R.xml.mondo_numpad_99;
				break;
			case 98:
				numpadLayoutId = R.xml.mercadona_numpad_98;
				break;
			case 10:
				customNumpadEnabled = true;
				break;
			default:
				numpadLayoutId = R.xml.numpad_5row;
		}
	}
	
	private void applyQwertyLayout(int type) {
		// Codes 1 to 8 select size and arrangement variants, with 7 also having a device-specific
		// alternative, and 98 and 99 pick dedicated layouts. Code 10 enables the custom keyboard.
		// For example, code 2 gives the AZERTY layout and code 0 the standard one.
		switch (type) {
			case 1:
		        qwertyLayoutId = R.xml.qwerty_small;
		        break;
			case 2:
		        qwertyLayoutId = R.xml.qwerty_azerty;
		        break;
			case 3:
		        qwertyLayoutId = R.xml.qwerty_full;
		        break;
		    case 8:
    			qwertyLayoutId = R.xml.qwerty_warehouse2;
    			break;
			case 5:
		        qwertyLayoutId = R.xml.qwerty_4row_full;
		        break;
			case 4:
		        qwertyLayoutId = R.xml.qwerty_4col;
		        break;
			case 6:
		        qwertyLayoutId = R.xml.qwerty_4col_full;
		        break;
			case 7:
		        qwertyLayoutId = R.xml.dachser_qwerty;
		        if (TalteLor.isEt55Device()) qwertyLayoutId = R.xml.dachser_qwerty_et55;
		        break;
			case 99:
		        qwertyLayoutId = R.xml.mondo_qwerty_99;
		        break;
			case 98:
		        qwertyLayoutId = R.xml.mercadona_qwerty_98;
		        break;
			case 10:
				customQwertyEnabled = true;
				break;
			default:
		        qwertyLayoutId = R.xml.qwerty_standard;
		}
	}
	
	private void toggleCapsLock() {
		
		try {
			// This only arms or engages caps lock. toggleShift turns it off by clearing capsLockOn
			// directly.
			if (!capsLockOn) {
				long timestamp = System.currentTimeMillis();
				// Two presses within 500 ms lock caps. A press at 1000 ms stores 1000; a press at
				// 1300 ms sees 1500 > 1300 and locks, while a press at 1600 ms only stores its own
				// time. Storing 0 after a lock makes the next press start a fresh pair.
				if ((lastShiftToggleTime + 500) > timestamp) {
					capsLockOn = true;
					lastShiftToggleTime = 0;
				} else {
					lastShiftToggleTime = timestamp;
				}
			}
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.keyboardToggleCapsLock() Exception: " + e);
		}
		
	}
	
	private void addKeyboardToLayout(Activity hostActivity) {
		
		// If the keyboard is already in use, remove it from that view and add
		// it to the selected view. Delete/hide all the views except the last
		
		android.widget.RelativeLayout layout =
			(android.widget.RelativeLayout)hostActivity.findViewById(keyboardLayoutId);
		// addView throws IllegalStateException when the view already has a parent, and the empty
		// catch treats that as already attached.
		try {
			if (!useCustomKeyboard) {
				layout.addView(standardKeyboardView);
			} else {
				layout.addView(customKeyboardView);
			}				
		} catch (Exception e) {;}// Ignore, already added
		for (int i = 0; i < layout.getChildCount() - 1; i++) {
			layout.removeViewAt(i);
		}
		
	}
	
	/**
	 * Acts only for a client session whose pan-cursor setting is 1. It requests a relayout of the
	 * session layout and, 250 ms later on the calling thread's looper, passes the flag to
	 * setClientFlag. Callers pass true when the keyboard container ended up GONE.
	 */
	private void repositionSessionCursor(Activity hostActivity, final boolean show) {

		// Relayout the session and reposition the cursor after a short delay

		try {
		
			// This is an exact class comparison, so a subclass of TalteLorClientSession does not
			// match.
			if (hostActivity.getClass() == TalteLorClientSession.class &&
				ClientConfiguration.getInstance().getPanCursor() == 1) {
	
				android.widget.RelativeLayout layout = (android.widget.RelativeLayout)hostActivity.findViewById(R.id.sessionLayout);
				layout.requestLayout();
				android.os.Handler h = new android.os.Handler();
				final TalteLorClientSession session = (TalteLorClientSession)hostActivity;
				h.postDelayed(new Runnable() {
					public void run() {
						session.setClientFlag(show);
					}
				}, 250);
			}
		
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.sessionRelayoutAndRepositionCursor() Exception: " + e);
		}

	}

	/**
	 * Only the standard view gets the opacity; in custom mode this does nothing.
	 */
	private void setKeyboardAlpha(float alpha) {
		if (!useCustomKeyboard) {
			standardKeyboardView.setAlpha(alpha);
		}
	}
	
	/**
	 * A custom layout with zero keys counts as failed to load, and the setters then fall back to
	 * the standard layout.
	 */
	private boolean hasCustomKeys(M3MobileScannerReceiver layout) {
		if (layout.getKeys().size() == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Picks the locked or plain shift icon from capsLockOn and writes it into both shift keys of
	 * the standard and custom QWERTY layouts. Each write has its own try, so a layout not yet
	 * built or lacking a key does not stop the others. The active view is then redrawn.
	 */
	private void setShiftKeyIcons(Activity hostActivity) {
		
		try {
			Drawable icon = hostActivity.getResources().getDrawable(R.drawable.sym_keyboard_shift);
			if (capsLockOn) {
				icon = hostActivity.getResources().getDrawable(R.drawable.sym_keyboard_shift_locked);
			}
			
			try {
				standardQwertyKeyboard.getFirstShiftKey().icon = icon;
			} catch (Exception e) {;}
			try {
				customQwertyKeyboard.getFirstSpecialKey().keyIcon = icon;
			} catch (Exception e) {;}
			try {
				standardQwertyKeyboard.getSecondShiftKey().icon = icon;
			} catch (Exception e) {;}
			try {
				customQwertyKeyboard.getSecondSpecialKey().keyIcon = icon;
			} catch (Exception e) {;}
			
			if (!useCustomKeyboard) {
				standardKeyboardView.invalidateAllKeys();
			} else {
				customKeyboardView.invalidateAllKeys();
			}
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.setShiftKeyIcons() Exception: " + e);
		}
		
	}
	
	// Public Methods

	public void startKeyboardAnimation(android.view.animation.AlphaAnimation anim) {
		// fadeAnimation has zero duration and fills after, so it sets the view straight to full
		// alpha and holds it there.
		if (useCustomKeyboard) {
			customKeyboardView.startAnimation(anim);
		} else {
			standardKeyboardView.startAnimation(anim);
		}
	}

	/**
	 * Height of the active view, which stays 0 until the view has been laid out.
	 */
	public int getKeyboardHeight() {
		int height = 0;
		if (useCustomKeyboard) {
			height = customKeyboardView.getHeight();
		} else {
			height = standardKeyboardView.getHeight();
		}
		return height;
	}

	/**
	 * A reference comparison with the layout object the control setter last built. The other
	 * is...Shown methods do the same for their own keyboards.
	 */
	public boolean isControlKeyboardShown() {
		if (useCustomKeyboard) {
			return customKeyboardView.getKeyboard() == customControlKeyboard;
		} else {
			return standardKeyboardView.getKeyboard() == standardControlKeyboard;
		}
	}

	public boolean isFunctionKeyboardShown() {
		if (useCustomKeyboard) {
			return customKeyboardView.getKeyboard() == customFunctionKeyboard;
		} else {
			return standardKeyboardView.getKeyboard() == standardFunctionKeyboard;
		}
	}

	public boolean isNumpadKeyboardShown() {
		if (useCustomKeyboard) {
			return customKeyboardView.getKeyboard() == customNumpadKeyboard;
		} else {
			return standardKeyboardView.getKeyboard() == standardNumpadKeyboard;
		}
	}

	public boolean isNumberSymbolKeyboardShown() {
		if (useCustomKeyboard) {
			return customKeyboardView.getKeyboard() == customNumberSymbolKeyboard;
		} else {
			return standardKeyboardView.getKeyboard() == standardNumberSymbolKeyboard;
		}
	}

	public boolean isQwertyKeyboardShown() {
		if (useCustomKeyboard) {
			return customKeyboardView.getKeyboard() == customQwertyKeyboard;
		} else {
			return standardKeyboardView.getKeyboard() == standardQwertyKeyboard;
		}
	}

	/**
	 * The shift state comes from the active view, not from capsLockOn.
	 */
	public boolean isShifted() {
		if (useCustomKeyboard) {
			return customKeyboardView.isShifted();
		} else {
			return standardKeyboardView.isShifted();
		}
	}

	public boolean isCustomMode() {
		return useCustomKeyboard;
	}
	
	/**
	 * Reports the container's visibility, not whether a keyboard view is attached to it.
	 */
	public boolean isKeyboardVisible(Activity hostActivity) {
		return ((android.widget.RelativeLayout)hostActivity.findViewById(keyboardLayoutId)).
				getVisibility() == android.view.View.VISIBLE;
	}

	/**
	 * Same test setupKeyboard uses to choose the translucent container.
	 */
	public boolean isTransparent() {
		return (keyboardOpacity < 1.0f) || useCustomKeyboard;
	}

	/**
	 * A hidden container is only made visible, if the on-screen setting and a keyboard style allow
	 * it. A visible one advances in the order function, QWERTY, number/symbol, numpad, control,
	 * then back to function.
	 */
	public void toggleKeyboardShow(Activity hostActivity) {
		
		try {
			
			boolean isVisible = false;
			
			android.widget.RelativeLayout layout =
				(android.widget.RelativeLayout)hostActivity.findViewById(keyboardLayoutId);
			// Each show method makes the container background transparent before changing its
			// visibility.
			layout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			
			// Toggle the keyboard visibility based on number of keyboards
			if (layout.getVisibility() == android.view.View.GONE) {
				
				// A hidden keyboard can only be shown when the on-screen setting is 1 and a
				// keyboard style is enabled. Otherwise a sound plays and a toast is shown.
				if (ClientConfiguration.getInstance().getOnScreenKeyboardSetting() == 1 &&
						ClientConfiguration.getInstance().hasKeyboardStyle()) {
					isVisible = true;
					
				} else {
					
					TalteLor.playSound(1);
					TalteLor.showToast(hostActivity, "On-screen Keyboard is disabled.", Toast.LENGTH_SHORT);
					
				}
			
			} else {
				
				// Determine which keyboard is currently visible
				boolean alphaVisible = isQwertyKeyboardShown();
				boolean numberSymbolVisible = isNumberSymbolKeyboardShown();
				boolean numpadVisible = isNumpadKeyboardShown();
				boolean controlVisible = isControlKeyboardShown();
				boolean functionVisible = isFunctionKeyboardShown();
				
				// updated marks that a block has run, and displayed that it set a keyboard. A
				// block whose keyboard is disabled (-1) leaves displayed false, so the next block
				// runs too. For example, with QWERTY shown and number/symbol disabled, the numpad
				// block takes over.
				boolean updated = false;
				boolean displayed = false;
				
				// Cycle to the next enabled keyboard; the keyboard is hidden once
				// the cycle moves past the default keyboard type
				if (functionVisible) {
					updated = true;
					if (ClientConfiguration.getInstance().getQwertyKeyboardType() != -1) {
						this.setQwertyKeyboard(hostActivity, qwertyLayoutId);
						displayed = true;
						// Each block compares the default type with the code of the keyboard being
						// left. Here that is function, -6.
						isVisible = ClientConfiguration.getInstance().getDefaultKeyboardType() != -6;
					}
				}
				if (alphaVisible || (updated && !displayed)) {
					updated = true;
					if (ClientConfiguration.getInstance().getNumberSymbolKeyboardType() != -1) {
						this.setNumberSymbolKeyboard(hostActivity, numberSymbolLayoutId);
						displayed = true;
						// With default -2, leaving QWERTY for number/symbol gives -2 != -2, which
						// is false, so the container is hidden instead of showing number/symbol.
						isVisible = ClientConfiguration.getInstance().getDefaultKeyboardType() != -2;
					}
				}
				if (numberSymbolVisible || (updated && !displayed)) {
					updated = true;
					if (ClientConfiguration.getInstance().getNumpadKeyboardType() != -1) {
						this.setNumpadKeyboard(hostActivity, numpadLayoutId);
						displayed = true;
						isVisible = ClientConfiguration.getInstance().getDefaultKeyboardType() != -3;
					}
				}
				if (numpadVisible || (updated && !displayed)) {
					updated = true;
					if (ClientConfiguration.getInstance().getControlKeyboardType() != -1) {
						this.setControlKeyboard(hostActivity, controlLayoutId);
						displayed = true;
						isVisible = ClientConfiguration.getInstance().getDefaultKeyboardType() != -8;
					}
				}
				// If function is disabled as well, isVisible stays false and the container is
				// hidden.
				if (controlVisible || (updated && !displayed)) {
					if (ClientConfiguration.getInstance().getFunctionKeyboardType() != -1) {
						this.setFunctionKeyboard(hostActivity, functionLayoutId);
						isVisible = ClientConfiguration.getInstance().getDefaultKeyboardType() != -4;
					}
				}
			}
			
			// If visible, make keyboard shown by default
			if (isVisible) {
				// Only the translucent container gets opacity, the fade and the margin; the opaque
				// one is just made visible.
				if (keyboardLayoutId == R.id.sessionKeyboardTrans) {
					setKeyboardAlpha(TalteLorKeyboardHandler.keyboardOpacity);
					startKeyboardAnimation(fadeAnimation);
					layoutKeyboardMargin(hostActivity);
				}
				layout.setVisibility(android.view.View.VISIBLE);
			} else {
				layout.setVisibility(android.view.View.GONE);
			}

			// Passes true when the keyboard ended up hidden.
			repositionSessionCursor(hostActivity, (layout.getVisibility() == android.view.View.GONE));
			
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.keyboardToggleShow() Exception: " + e);
		}

		
	}

	/**
	 * Hides the keyboard without changing which one is set, so a later show with type 0 brings the
	 * same keyboard back.
	 */
	public void hideKeyboard(Activity hostActivity) {
		
		try {
			android.widget.RelativeLayout layout =
				(android.widget.RelativeLayout)hostActivity.findViewById(keyboardLayoutId);
			layout.setVisibility(android.view.View.GONE);
			repositionSessionCursor(hostActivity, true);
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.keyboardHide() Exception: " + e);
		}
		
	}

	/**
	 * Shift only works while a QWERTY layout is on the active view. Other keyboards are left as
	 * they are.
	 */
	public void toggleShift(Activity hostActivity) {
		
		try {
			
			if (!useCustomKeyboard) {
				if (standardKeyboardView == null) {
					return;
				}
			} else {
				if (customKeyboardView == null) {
					return;
				}
			}
			
			if (!useCustomKeyboard &&
				standardKeyboardView.getKeyboard() == standardQwertyKeyboard) {
				
				// With caps lock on, one press turns both caps lock and shift off.
				if (capsLockOn) {
					capsLockOn = false;
					standardKeyboardView.setShifted(false);
				} else {
					toggleCapsLock();
					// After toggleCapsLock, shift is forced on if caps lock just engaged.
					// Otherwise shift flips: shifted becomes unshifted, and unshifted becomes
					// shifted.
					standardKeyboardView.setShifted(!capsLockOn && standardKeyboardView.isShifted() ? false : true);
				}
				
				setShiftKeyIcons(hostActivity);
				
			} else if (customKeyboardView.getKeyboard() == customQwertyKeyboard) {

				if (capsLockOn) {
					capsLockOn = false;
					customKeyboardView.setShifted(false);
				} else {
					toggleCapsLock();
					customKeyboardView.setShifted(!capsLockOn && customKeyboardView.isShifted() ? false : true);
				}

				setShiftKeyIcons(hostActivity);

			}
			
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.keyboardToggleCapsLock() Exception: " + e);
		}
		
	}

	/**
	 * Rebuilds whichever keyboard is showing from the current layout ids and custom flags, so
	 * changed settings take effect. The current object is checked against both the standard and
	 * the custom layouts, since either view may be the active one.
	 */
	public void resetKeyboardView(Activity hostActivity) {
		
		try {
			
			// Check the current keyboard
			Object current = null;
			if (useCustomKeyboard) {
				current = customKeyboardView.getKeyboard();
			} else {
				current = standardKeyboardView.getKeyboard();
			}

			if ((current == standardQwertyKeyboard) ||
				(current == customQwertyKeyboard)) {
				setQwertyKeyboard(hostActivity, qwertyLayoutId);
			} else if ((current == standardNumberSymbolKeyboard) ||
				(current == customNumberSymbolKeyboard)) {
				setNumberSymbolKeyboard(hostActivity, numberSymbolLayoutId);
			} else if ((current == standardFunctionKeyboard) ||
				(current == customFunctionKeyboard)) {
				setFunctionKeyboard(hostActivity, functionLayoutId);
			} else if ((current == this.standardControlKeyboard) ||
				(current == customControlKeyboard)) {
				setControlKeyboard(hostActivity, controlLayoutId);
			} else if ((current == standardNumpadKeyboard) ||
				(current == customNumpadKeyboard)) {
				setNumpadKeyboard(hostActivity, numpadLayoutId);
			}
			
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.keyboardResetView() Exception: " + e);
		}
		
	}

	/**
	 * For the translucent container, sets keyboardMargin to the sum of the heights of the OIA,
	 * scroll-button and menu-bar layouts that are not GONE; INVISIBLE ones still count. For
	 * example, 40 + 60 with the menu bar gone gives 100 pixels. The height goes into the existing
	 * layout params and takes effect on the next layout pass.
	 */
	public void layoutKeyboardMargin(Activity hostActivity) {

		if (keyboardLayoutId == R.id.sessionKeyboardTrans) {
			
			android.widget.RelativeLayout keyboardMargin =
				(android.widget.RelativeLayout)hostActivity.findViewById(R.id.keyboardMargin);
			android.widget.LinearLayout oiaLayout = 
				(android.widget.LinearLayout)hostActivity.findViewById(R.id.sessionLayoutGUIOIA);
			android.view.ViewGroup scrollButtonLayout =
				(android.view.ViewGroup)hostActivity.findViewById(R.id.sessionLayoutScrollButtons);
			android.widget.RelativeLayout menuBarLayout =
				(android.widget.RelativeLayout)hostActivity.findViewById(R.id.sessionLayoutMenuBar);
			int margin = 0;
			
			// Get margins and update the view
			if (oiaLayout.getVisibility() != android.view.View.GONE) {
				margin = oiaLayout.getHeight();
			}
			if (scrollButtonLayout.getVisibility() != android.view.View.GONE) {
				margin += scrollButtonLayout.getHeight();
			}
			if (menuBarLayout.getVisibility() != android.view.View.GONE) {
				margin += menuBarLayout.getHeight();
			}
			android.view.ViewGroup.LayoutParams params = keyboardMargin.getLayoutParams();
			params.height = margin;
		}
		// In custom mode the custom view also lays out its keys against the activity, whatever
		// container is in use.
		if (useCustomKeyboard) {
			customKeyboardView.layoutKeyboard(hostActivity);
		}

	}
	
	/**
	 * Makes the QWERTY shift state match caps lock; showKeyboard calls it after rebuilding the
	 * QWERTY layout.
	 */
	public void resetQwertyShiftState() {
		
		try {
			if (isQwertyKeyboardShown()) {
				if (!useCustomKeyboard) {
					standardKeyboardView.setShifted(capsLockOn);
				} else {
					customKeyboardView.setShifted(capsLockOn);
				}
			}
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.resetQwertyShiftState() Exception: " + e);
		}
		
	}
	
	/**
	 * Builds a new control layout on every call and puts it on the view chosen by
	 * customControlEnabled, which also becomes the global mode. If the custom layout has no keys,
	 * the method clears the custom flag, resets the id to the default ctrl layout and calls itself
	 * once more. That call takes the standard branch, and resetKeyboardStyles then reloads all
	 * styles.
	 */
	private void setControlKeyboard(Activity hostActivity, int layoutId) {
		
		useCustomKeyboard = customControlEnabled;
		
		if (!useCustomKeyboard) {
			standardControlKeyboard = new ShiftKeyboard(hostActivity, layoutId);
			standardKeyboardView.setKeyboard(standardControlKeyboard);
		} else {
			customControlKeyboard =
				new M3MobileScannerReceiver(hostActivity, M3MobileScannerReceiver.CustomKeyboardType.CUSTOM_CONTROL, customControlLayout);
			if (hasCustomKeys(customControlKeyboard)) {
				customKeyboardView.setKeyboard(customControlKeyboard);
			} else {
				FileLogger.getInstance().debug("Custom Control keyboard failed to load, defaulting to the standard keyboard");
				customControlEnabled = false;
				controlLayoutId = R.xml.ctrl;
				setControlKeyboard(hostActivity, R.xml.ctrl);
				resetKeyboardStyles();
			}
		}
		
	}

	/**
	 * Same pattern as setControlKeyboard, for the function keyboard, falling back to the default
	 * function layout.
	 */
	private void setFunctionKeyboard(Activity hostActivity, int layoutId) {
		
		useCustomKeyboard = customFunctionEnabled;
		
		if (!useCustomKeyboard) {
			standardFunctionKeyboard = new ShiftKeyboard(hostActivity, layoutId);
			standardKeyboardView.setKeyboard(standardFunctionKeyboard);
		} else {
			customFunctionKeyboard =
				new M3MobileScannerReceiver(hostActivity, M3MobileScannerReceiver.CustomKeyboardType.CUSTOM_FUNCTION, customFunctionLayout);
			if (hasCustomKeys(customFunctionKeyboard)) {
				customKeyboardView.setKeyboard(customFunctionKeyboard);
			} else {
				FileLogger.getInstance().debug("Custom Function keyboard failed to load, defaulting to the standard keyboard");
				customFunctionEnabled = false;
				functionLayoutId = R.xml.function;
				setFunctionKeyboard(hostActivity, R.xml.function);
			}
		}
		
	}

	/**
	 * Same pattern for the numpad, falling back to the five-row layout and then reloading styles.
	 */
	private void setNumpadKeyboard(Activity hostActivity, int layoutId) {
		
		useCustomKeyboard = customNumpadEnabled;
		
		if (!useCustomKeyboard) {
			standardNumpadKeyboard = new ShiftKeyboard(hostActivity, layoutId);
			standardKeyboardView.setKeyboard(standardNumpadKeyboard);
		} else {
			customNumpadKeyboard =
				new M3MobileScannerReceiver(hostActivity, M3MobileScannerReceiver.CustomKeyboardType.CUSTOM_NUM_PAD, customNumpadLayout);
			if (hasCustomKeys(customNumpadKeyboard)) {
				customKeyboardView.setKeyboard(customNumpadKeyboard);
			} else {
				FileLogger.getInstance().debug("Custom Num Pad keyboard failed to load, defaulting to the standard keyboard");
				customNumpadEnabled = false;
				numpadLayoutId = R.xml.numpad_5row;
				setNumpadKeyboard(hostActivity, R.xml.numpad_5row);
				resetKeyboardStyles();
			}
		}
		
	}
	
	/**
	 * Same pattern for the number/symbol keyboard, falling back to the default numbersymbol layout
	 * and then reloading styles.
	 */
	private void setNumberSymbolKeyboard(Activity hostActivity, int layoutId) {
		
		useCustomKeyboard = customNumberSymbolEnabled;
		
		if (!useCustomKeyboard) {
			standardNumberSymbolKeyboard = new ShiftKeyboard(hostActivity, layoutId);
			standardKeyboardView.setKeyboard(standardNumberSymbolKeyboard);
		} else {
			customNumberSymbolKeyboard =
				new M3MobileScannerReceiver(hostActivity, M3MobileScannerReceiver.CustomKeyboardType.CUSTOM_NUMBER_SYMBOL, customNumberSymbolLayout);
			if (hasCustomKeys(customNumberSymbolKeyboard)) {
				customKeyboardView.setKeyboard(customNumberSymbolKeyboard);
			} else {
				FileLogger.getInstance().debug("Custom Number Symbol keyboard failed to load, defaulting to the standard keyboard");
				customNumberSymbolEnabled = false;
				numberSymbolLayoutId = R.xml.numbersymbol;
				setNumberSymbolKeyboard(hostActivity, R.xml.numbersymbol);
				resetKeyboardStyles();
			}
		}
		
	}
	
	/**
	 * Same pattern for QWERTY, falling back to the standard QWERTY layout and then reloading
	 * styles.
	 */
	private void setQwertyKeyboard(Activity hostActivity, int layoutId) {
		
		useCustomKeyboard = customQwertyEnabled;

		if (!useCustomKeyboard) {
			standardQwertyKeyboard = new ShiftKeyboard(hostActivity, layoutId);
			standardKeyboardView.setKeyboard(standardQwertyKeyboard);
		} else {
			customQwertyKeyboard = 
				new M3MobileScannerReceiver(hostActivity, M3MobileScannerReceiver.CustomKeyboardType.CUSTOM_QWERTY, customQwertyLayout);
			if (hasCustomKeys(customQwertyKeyboard)) {
				customKeyboardView.setKeyboard(customQwertyKeyboard);
			} else {
				FileLogger.getInstance().debug("Custom QWERTY keyboard failed to load, defaulting to standard keyboard");
				customQwertyEnabled = false;
				qwertyLayoutId = R.xml.qwerty_standard;
				setQwertyKeyboard(hostActivity, R.xml.qwerty_standard);
				resetKeyboardStyles();
			}
		}
		
	}
	
	/**
	 * Fills one keyboard's state from a session's saved setting, after first resetting its id to
	 * the default. An empty setting resolves the type from ClientConfiguration. A value ending in
	 * .xml, or equal to managedDefault as text, enables the custom layout with that string, and
	 * any other value is parsed as a layout code. For example, a numpad (-8) setting of "3" gives
	 * three rows, and "10" with managedDefault 10 makes it custom.
	 */
	private void loadKeyboardLayout(int sessionIndex, int keyboardType, int managedDefault) {
		
		ConnectionSettings.getInstance().setCurrentIndex(sessionIndex);

		String layoutSetting = ConnectionSettings.getInstance().getSetting(sessionIndex, keyboardType);

		switch (keyboardType) {
			case -2:
				qwertyLayoutId = R.xml.qwerty_standard;
				break;
			case -8:
				numpadLayoutId = R.xml.numpad_5row;
				break;
			case -3:
				numberSymbolLayoutId = R.xml.numbersymbol;
				break;
			case -4:
				controlLayoutId = R.xml.ctrl;
				break;
			case -6:
				functionLayoutId = R.xml.function;
				break;
			default:
				// An unknown type is only logged. The setting has already been read, and the
				// switches below match nothing.
				FileLogger.getInstance().write("Unrecognized keyboard type: " + keyboardType);
		}

		if (layoutSetting == null || layoutSetting.isEmpty()) {
			switch (keyboardType) {
				case -2:
					applyQwertyLayout(ClientConfiguration.getInstance().resolveQwertyKeyboardType(true));
					break;
				case -8:
					applyNumpadLayout(ClientConfiguration.getInstance().resolveNumpadKeyboardType(true));
					break;
				case -3:
					applyNumberSymbolLayout(ClientConfiguration.getInstance().resolveNumberSymbolKeyboardType(true));
					break;
				case -4:
					applyControlLayout(ClientConfiguration.getInstance().resolveControlKeyboardType(true));
					break;
				case -6:
					applyFunctionLayout(ClientConfiguration.getInstance().resolveFunctionKeyboardType(true));
					break;
			}
		} else {

			if (layoutSetting.endsWith(".xml") || layoutSetting.equals(String.valueOf(managedDefault))) {

				switch (keyboardType) {
					case -2:
						customQwertyEnabled = true;
						customQwertyLayout = layoutSetting;
						break;
					case -8:
						customNumpadEnabled = true;
						customNumpadLayout = layoutSetting;
						break;
					case -3:
						customNumberSymbolEnabled = true;
						customNumberSymbolLayout = layoutSetting;
						break;
					case -4:
						customControlEnabled = true;
						customControlLayout = layoutSetting;
						break;
					case -6:
						customFunctionEnabled = true;
						customFunctionLayout = layoutSetting;
						break;
				}

			} else {

				try {
					// A non-numeric setting throws NumberFormatException, which is ignored, so the
					// default id set above remains.
					int code = Integer.parseInt(layoutSetting);
					switch (keyboardType) {
						case -2:
							applyQwertyLayout(code);
							break;
						case -8:
							applyNumpadLayout(code);
							break;
						case -3:
							applyNumberSymbolLayout(code);
							break;
						case -4:
							applyControlLayout(code);
							break;
						case -6:
							applyFunctionLayout(code);
							break;
					}
				} catch (Exception err) {
					// No-Op
				}
			}
		}

	}
	
	/**
	 * Chooses the container from the opacity and the current mode, inflates the standard view and
	 * builds the custom view from the same attributes. It then sets the first enabled keyboard in
	 * the order QWERTY, number/symbol, numpad, control, falling back to function. Finally the
	 * active view is put alone in the container, which is left GONE.
	 */
	public void setupKeyboard(Activity hostActivity) {
		
		try {

			// Determine the default transparency
			if ((keyboardOpacity < 1.0f) || useCustomKeyboard) {
				keyboardLayoutId = R.id.sessionKeyboardTrans;
			} else {
				keyboardLayoutId = R.id.sessionKeyboardOpaque;
			}

			standardKeyboardView = (TalteLorKeyboardView)hostActivity.getLayoutInflater().inflate(R.layout.keyboard, null);
			try {
				// If construction fails, customKeyboardView keeps its earlier value, null on the
				// first run, which is why the checks below guard against null.
				customKeyboardView = new MotoScannerReceiver(hostActivity.getApplicationContext(), standardKeyboardView.getAttributeSet());
			} catch (Exception ex) {
				FileLogger.getInstance().write("[e] Error building the custom keyboard view: " + ex);
			}
			standardKeyboardView.setPreviewEnabled(false);
			if (customKeyboardView != null) {
				customKeyboardView.setPreviewEnabled(false);
			}

			if (ClientConfiguration.getInstance().getQwertyKeyboardType() != -1) {
				this.setQwertyKeyboard(hostActivity, qwertyLayoutId);
			} else if (ClientConfiguration.getInstance().getNumberSymbolKeyboardType() != -1) {
				this.setNumberSymbolKeyboard(hostActivity, numberSymbolLayoutId);
			} else if (ClientConfiguration.getInstance().getNumpadKeyboardType() != -1) {
				this.setNumpadKeyboard(hostActivity, numpadLayoutId);
			} else if (ClientConfiguration.getInstance().getControlKeyboardType() != -1) {
				this.setControlKeyboard(hostActivity, controlLayoutId);
			} else {
				this.setFunctionKeyboard(hostActivity, functionLayoutId);
			}

			// Only these two activity classes get key listeners. For the key-test screen, the
			// container id chosen above is replaced.
			if (hostActivity.getClass() == TalteLorClientSession.class) {
				standardKeyboardView.setOnKeyboardActionListener((TalteLorClientSession)hostActivity);
				if (customKeyboardView != null) {
					customKeyboardView.setOnKeyboardActionListener((TalteLorClientSession)hostActivity);
				}
			} else if (hostActivity.getClass() == TalteLorKeyTestGUI.class) {
				keyboardLayoutId = R.id.sessionKeyboard;
				standardKeyboardView.setOnKeyboardActionListener((TalteLorKeyTestGUI)hostActivity);
				if (customKeyboardView != null) {
					customKeyboardView.setOnKeyboardActionListener((TalteLorKeyTestGUI)hostActivity);
				}
			}

			// Set the keyboard into the layout and hide it
			android.widget.RelativeLayout layout =
					(android.widget.RelativeLayout)hostActivity.findViewById(keyboardLayoutId);
			// Clears views left from an earlier setup before the active view is added.
			layout.removeAllViews();
			if (!useCustomKeyboard) {
				layout.addView(standardKeyboardView);
			} else {
				layout.addView(customKeyboardView);
			}
			layout.setVisibility(android.view.View.GONE);
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.keyboardSetup() Exception: " + e);
		}
		
	}
	
	/**
	 * Sets the requested keyboard when its type is -2, -3, -6, -4 or -8 and not disabled. It then
	 * shows a hidden container if the settings allow, and styles and attaches the view. The return
	 * value says whether a keyboard was selected, so it can be true while the container stays
	 * GONE. Any other type, such as 0, changes nothing and returns false.
	 */
	public boolean showKeyboard(Activity hostActivity, int keyboardType) {
		
		boolean isVisible = false;
		
		try {
			android.widget.RelativeLayout layout =
				(android.widget.RelativeLayout)hostActivity.findViewById(keyboardLayoutId);
			layout.setBackgroundColor(android.graphics.Color.TRANSPARENT);

			// If alpha keyboard is enabled, set the keyboard
			if ((keyboardType == -2) &&
				(ClientConfiguration.getInstance().getQwertyKeyboardType() != -1)) {
				this.setQwertyKeyboard(hostActivity, qwertyLayoutId);
				isVisible = true;
				// Restores the shift state and shift icons from caps lock on the newly built
				// QWERTY layout.
				this.resetQwertyShiftState();
				this.setShiftKeyIcons(hostActivity);
				isVisible = true;
			} 
			// Else if number/symbol keyboard is enabled, set the keyboard
			else if ((keyboardType == -3) &&
					(ClientConfiguration.getInstance().getNumberSymbolKeyboardType() != -1)) {
				this.setNumberSymbolKeyboard(hostActivity, numberSymbolLayoutId);
				isVisible = true;
			} 
			// Else if function keyboard is enabled, set the keyboard
			else if ((keyboardType == -6) &&
					(ClientConfiguration.getInstance().getFunctionKeyboardType() != -1)) {
				this.setFunctionKeyboard(hostActivity, functionLayoutId);
				isVisible = true;
			}
			// Else if control keyboard is enabled, set the keyboard
			else if ((keyboardType == -4) &&
					(ClientConfiguration.getInstance().getControlKeyboardType() != -1)) {
				this.setControlKeyboard(hostActivity, controlLayoutId);
				isVisible = true;
			}
			// Else set the numpad if enabled
			else if ((keyboardType == -8) &&
				(ClientConfiguration.getInstance().getNumpadKeyboardType() != -1)){
				this.setNumpadKeyboard(hostActivity, numpadLayoutId);
				isVisible = true;
			}

			// Style the keyboard
			// If global on-screen keyboard enable is ON then show the keyboard.
			// Otherwise, keep the keyboard hidden and continue.
			if ((layout.getVisibility() == android.view.View.GONE)) {
				if (ClientConfiguration.getInstance().getOnScreenKeyboardSetting() == 1 &&
						ClientConfiguration.getInstance().hasKeyboardStyle()) {
					if (keyboardLayoutId == R.id.sessionKeyboardTrans) {
						setKeyboardAlpha(TalteLorKeyboardHandler.keyboardOpacity);
						layoutKeyboardMargin(hostActivity);
					}
					// Show keyboard if one was selected
					if (isVisible) {
						layout.setVisibility(android.view.View.VISIBLE);
					}
				}
			}
			if (isVisible) {
				// Style the keyboard
				setKeyboardAlpha(TalteLorKeyboardHandler.keyboardOpacity);
				startKeyboardAnimation(fadeAnimation);
				// The setter may have switched between the standard and custom views, so the
				// active view is attached to the container here.
				addKeyboardToLayout(hostActivity);
				// Use the connection settings to reposition the cursor
				repositionSessionCursor(hostActivity, false);
			}
			
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.keyboardShow() Exception: " + e);
		}
		
		return isVisible;
		
	}

	/**
	 * Type 0 hides a visible container, or shows a hidden one with the keyboard already set if the
	 * settings allow. Any other type on a hidden container sets that keyboard, with unknown types
	 * giving QWERTY. On a visible container, a different requested keyboard replaces the current
	 * one. Otherwise showing QWERTY hides the container, and any other keyboard switches to
	 * QWERTY; for example, numpad showing with -8 requested gives QWERTY.
	 */
	public void toggleKeyboardVisibility(Activity hostActivity, int keyboardType) {
		
		try {
			android.widget.RelativeLayout layout =
				(android.widget.RelativeLayout)hostActivity.findViewById(keyboardLayoutId);
			layout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			
			if (keyboardType == 0) {
				if (layout.getVisibility() != android.view.View.GONE) {
					layout.setVisibility(android.view.View.GONE);
					repositionSessionCursor(hostActivity, true);
					return;
				}
				// If global on-screen keyboard enable is ON then show the keyboard.
				// Otherwise, hide keyboard and continue
				if (ClientConfiguration.getInstance().getOnScreenKeyboardSetting() != 1 ||
						ClientConfiguration.getInstance().hasKeyboardStyle() == false) {
					TalteLor.playSound(1);
					TalteLor.showToast(hostActivity, "On-screen Keyboard is disabled.", Toast.LENGTH_SHORT);
					layout.setVisibility(android.view.View.GONE);
					repositionSessionCursor(hostActivity, true);
					return;
				}
			} else if (layout.getVisibility() == android.view.View.GONE) {
				// The keyboard is hidden, show the requested keyboard
				switch (keyboardType) {
					case -8:
						this.setNumpadKeyboard(hostActivity, numpadLayoutId);
						break;
					case -6:
						this.setFunctionKeyboard(hostActivity, functionLayoutId);
						break;
					case -4:
						this.setControlKeyboard(hostActivity, controlLayoutId);
						break;
					case -3:
						this.setNumberSymbolKeyboard(hostActivity, numberSymbolLayoutId);
						break;
					default:
						this.setQwertyKeyboard(hostActivity, qwertyLayoutId);
						break;
				}
			} else {
				if ((keyboardType == -3) && !isNumberSymbolKeyboardShown()) {
					this.setNumberSymbolKeyboard(hostActivity, numberSymbolLayoutId);
				}
				else if ((keyboardType == -8) && !isNumpadKeyboardShown()) {
					this.setNumpadKeyboard(hostActivity, numpadLayoutId);
				}
				else if ((keyboardType == -6) && !isFunctionKeyboardShown()) {
					this.setFunctionKeyboard(hostActivity, functionLayoutId);
				}
				else if ((keyboardType == -4) && !isControlKeyboardShown()) {
					this.setControlKeyboard(hostActivity, controlLayoutId);
				}
				else if (isQwertyKeyboardShown()){
					layout.setVisibility(android.view.View.GONE);
					repositionSessionCursor(hostActivity, true);
					return;
				} else {
					this.setQwertyKeyboard(hostActivity, qwertyLayoutId);
				}
			}
			
			// Style the keyboard
			if (keyboardLayoutId == R.id.sessionKeyboardTrans) {
				setKeyboardAlpha(TalteLorKeyboardHandler.keyboardOpacity);
				startKeyboardAnimation(fadeAnimation);
				layoutKeyboardMargin(hostActivity);
			}
			layout.setVisibility(android.view.View.VISIBLE);
			// Visibility was just set to VISIBLE, so this passes false.
			repositionSessionCursor(hostActivity, (layout.getVisibility() == android.view.View.GONE));
			
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.keyboardToggleShow() Exception: " + e);
		}

		
	}

	/**
	 * Turns the percentage settings into opacities and clears every custom flag. It then refills
	 * the layout ids from the current session's saved settings, with 10 as the managed default,
	 * when more than one connection is allowed and saved connections exist. Otherwise it uses the
	 * global ClientConfiguration types.
	 */
	public void resetKeyboardStyles() {
		
		try {
			
			// Get opacity values from the settings
			int opaqValue = ClientConfiguration.getInstance().getTransparencyValue();
			// Float division, so a setting of 70 becomes 0.7f rather than 0.
			keyboardOpacity = (float)(opaqValue / 100.0f);
			opaqValue = ClientConfiguration.getInstance().getPressedTransparency();
			transitionAlpha = (float)(opaqValue / 100.0f);
			
			// Clearing the flags first means only keyboards whose settings ask for a custom layout
			// end up custom.
			useCustomKeyboard = false;
			customQwertyEnabled = false;
			customControlEnabled = false;
			customFunctionEnabled = false;
			customNumberSymbolEnabled = false;
			customNumpadEnabled = false;
			
			if (ClientConfiguration.getInstance().getMaxConnections() > 1 &&
					ConnectionSettings.hasSavedConnections()) {

				// Load the correct profile and loop through the keyboards
				int sessionIndex = SessionIni.getInstance().getNumber();

				loadKeyboardLayout(sessionIndex, -2, 10);
				loadKeyboardLayout(sessionIndex, -8, 10);
				loadKeyboardLayout(sessionIndex, -3, 10);
				loadKeyboardLayout(sessionIndex, -4, 10);
				loadKeyboardLayout(sessionIndex, -6, 10);
			} else {

				// Codes come straight from ClientConfiguration here, so a disabled type of -1
				// falls to each keyboard's default layout.
				applyQwertyLayout(ClientConfiguration.getInstance().getQwertyKeyboardType());
				applyNumpadLayout(ClientConfiguration.getInstance().getNumpadKeyboardType());
				applyNumberSymbolLayout(ClientConfiguration.getInstance().getNumberSymbolKeyboardType());
				applyControlLayout(ClientConfiguration.getInstance().getControlKeyboardType());
				applyFunctionLayout(ClientConfiguration.getInstance().getFunctionKeyboardType());
			}
		} catch (Exception e) {
			FileLogger.getInstance().write("[e] TalteLorKeyboardHandler.resetKeyboardStyles() Exception: " + e);
		}

	}
	
	// STATIC SINGLETON CONSTRUCTOR
	
	private static TalteLorKeyboardHandler instance;

	/**
	 * Lazily creates the shared handler. Being synchronized, concurrent first calls still get a
	 * single instance, though the public constructor can make more.
	 */
	public static synchronized TalteLorKeyboardHandler getInstance() {
		if (instance == null)
			instance = new TalteLorKeyboardHandler();
		return instance;
	}

	public TalteLorKeyboardHandler() {
		// Styles load first so that transitionAlpha holds the configured value when the animation
		// reads it.
		this.resetKeyboardStyles();
		
		// Create the fade-in animation
		fadeAnimation = new android.view.animation.AlphaAnimation(transitionAlpha, 1.0f);
		// Zero duration with fill-after means the animation jumps to full alpha and keeps it, and
		// fill-before false means the start alpha is not applied beforehand.
		fadeAnimation.setDuration(0);
		fadeAnimation.setFillBefore(false);
		fadeAnimation.setFillAfter(true);

	}

}
