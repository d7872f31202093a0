/*
 * Collects menu item strings, shows them in an AlertDialog on the UI thread and routes the user's
 * choice or cancellation according to a mode string. addItems appends comma-separated items.
 * executeMenu may answer a host menu at once by auto-selecting a preferred host. Otherwise it
 * saves the client state, sets it to 3 while the dialog is up, and its click and cancel handlers
 * restore the saved state or set 0 for "XXX". MenuAdapter renders each row with optional [rgb ...]
 * colors and fonts and also applies the configured dialog size and background. The fields
 * terminal, session, mode and dialog are set by executeMenu and shared by the handlers, the
 * adapter and dismissSmartMenu.
 */
package com.taltelor.client.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltelor.AndroidClient.R;
import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;

import java.util.ArrayList;

import app.settings.ClientConfiguration;
import app.settings.ConnectionSettings;
import app.settings.FileLogger;
import app.settings.ServersIni;
import app.settings.SessionIni;

/**
 * Shows a menu of items as a dialog and reports the selection.
 */
public class TalteLorMenu {
    public TalteLorMenu(int cursorState, String title) {
        try
        {
            // If parsing throws, the title keeps its default empty string.
            this.title = TalteLor.parseUnicode(title);
        }
        catch(Exception e)
        {
            FileLogger.getInstance().write("[e] Exception in TalteLorMenu() constructor: " + e);
        }
    }

    /**
     * Appends to the existing items, so repeated calls build one list; returns false on an
     * exception, keeping any items already added by the loop.
     */
    public boolean addItems(int count, String items)
    {
        try
        {
            // Comma separates the menu items
            String[] menuItems = items.split(",");
            // String.split drops trailing empty strings, so "A,B," yields two items.
            for(int x=0; x<menuItems.length; x++)
            {
                if (menuItems[x] != null)
                {
                    menuItems[x] = TalteLor.parseUnicode(menuItems[x]);
                    // Unescaping runs after splitting, so "A[hex 2C]B,C" gives the items "A,B" and
                    // "C".
                    this.items.add(menuItems[x].replace("[hex 2C]", ","));  // Restores commas escaped as [hex 2C]
                }
            }

            return true;
        }
        catch(Exception e)
        {
            FileLogger.getInstance().write("[e] Exception in TalteLorMenu.addItems(): " + e);
            return false;
        }
    }

    /**
     * Returns as soon as the dialog work is posted; the user's answer arrives later through the
     * click or cancel listener, or immediately through sendMenuResponse when a preferred host
     * matches.
     */
    public void executeMenu(final TalteLorClientSessionView sessionView, final SessionInput s, final String menuMode) {
        // For a host menu, check for a preferred host name
        if (s.isHostMenu()) {
            String preferredHostName;
            // With connections configured, the preferred host is looked up per session number;
            // otherwise the single global setting is used.
            if (ClientConfiguration.getInstance().getMaxConnections() > 0)
                preferredHostName = ConnectionSettings.getInstance().getPreferredHostName(SessionIni.getInstance().getNumber());
            else
                preferredHostName = ClientConfiguration.getInstance().getPreferredHostName();

            // If a preferred host name is found, automatically
            // select the matching Host Menu item
            if (preferredHostName.length() > 0)
            {
                int i=0;
                // Linear search for an exact match; the first equal item wins.
                for (i=0; i<items.size(); ++i)
                    if (items.get(i).equals(preferredHostName))
                        break;
                if (i < items.size())
                {
                    FileLogger.getInstance().write("[i] Host menu automatically selecting the preferred host name '" + preferredHostName + "'.");
                    // Responses are 1-based, e.g. a match at index 2 sends "3".
                    s.sendMenuResponse(menuMode, Integer.toString(i + 1));
                    // No dialog is shown
                    return;
                }
                else
                {
                    FileLogger.getInstance().write("[i] Host menu did not contain the preferred host name '" + preferredHostName + "'.");
                }

            }
        }


        // Stored in fields because the listeners and the adapter read them after this method has
        // returned.
        this.terminal = sessionView;
        this.session = s;
        this.mode = menuMode;
        try {
            ((Activity) terminal.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Save the current client state and change it while the menu is shown
                        savedState = TalteLor.getClientState();
                        // State 3 stays in force until a click or cancel handler sets the state
                        // again.
                        TalteLor.setClientState(3);

                        AlertDialog.Builder builder = new AlertDialog.Builder(terminal.getContext());

                        // A non-empty font path means the title needs that asset font, so a custom
                        // TextView title replaces the plain one.
                        String fontPath = TalteLor.getFontForText(title);
                        if (fontPath.length() > 0) {
                            TextView tv = new TextView(terminal.getContext());
                            tv.setTypeface(Typeface.createFromAsset(terminal.getContext().getAssets(), fontPath));
                            tv.setText(title);
                            tv.setGravity(Gravity.LEFT);
                            tv.setPadding(48, 24, 0, 8);
                            tv.setTextSize(24);
                            builder.setCustomTitle(tv);
                        } else {
                            builder.setTitle(TalteLorMenu.this.title);
                        }
                        // Only "XXX" can be made non-cancelable, when ServersIni disallows
                        // quitting; every other mode can be cancelled.
                        builder.setCancelable((mode.equals("XXX")) ? (mode.equals("XXX") && ServersIni.getInstance().isAllowQuit()) : true);
                        // callback to handle user cancellation on a menu
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Each branch restores the saved state, except "XXX", which sets
                                // state 0.
                                if (mode.equals("COPY") || mode.equals("PASTE")) {
                                    TalteLor.setClientState(savedState);
                                }
                                else if (mode.equals("ZZZ")) {
                                    TalteLor.showToast(terminal.getActivity(), "Printing Cancelled", Toast.LENGTH_SHORT);
                                    TalteLor.setClientState(savedState);
                                    // Cancelling the "ZZZ" menu reports print result "-1", while
                                    // cancelling "RRR" reports "00".
                                    session.sendPrintResult("-1");
                                }
                                else if (mode.equals("RRR")) {
                                    TalteLor.showToast(terminal.getActivity(), "Printing Completed", Toast.LENGTH_SHORT);
                                    TalteLor.setClientState(savedState);
                                    session.sendPrintResult("00");
                                }
                                else if (mode.equals("YYY")) {
                                    TalteLor.setClientState(savedState);
                                    terminal.processConnectionsMenuResult(-1, true);
                                }
                                else if (mode.equals("XXX")) {
                                    TalteLor.setClientState(0);
                                    terminal.processServersMenuResult(-1);
                                }
                                else if (mode.equals("SMARTMENU")) {
                                    TalteLor.setClientState(savedState);
                                    // Passes the flag set by dismissSmartMenu, then clears it so a
                                    // later user cancel passes false.
                                    session.requestSmartMenu(smartMenuFlag);
                                    smartMenuFlag = false;
                                    terminal.processSmartMenuSelection(-1);
                                }
                                else {
                                    // Default modes report cancellation as "-1" under their own
                                    // mode.
                                    session.sendMenuResponse(mode, "-1");
                                    TalteLor.setClientState(savedState);
                                }
                            }
                        });

                        // Snapshot used by the PASTE and COPY branches to compare the clicked
                        // row's text.
                        itemTexts = new CharSequence[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            itemTexts[i] = (CharSequence) items.get(i);
                        }
                        // The adapter shares this same items list, so the positions it shows match
                        // the indexes the click handler receives.
                        builder.setAdapter(new MenuAdapter(items), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                if (mode.equals("PASTE")) {
                                    // Restore the saved client state now that the dialog is dismissed
                                    TalteLor.setClientState(savedState);

                                    // Matches on the exact item text, so the items must read
                                    // exactly "Copy screen" and "Paste".
                                    if (itemTexts[item].equals("Copy screen")) {
                                        terminal.copyScreen();
                                    }
                                    else if (itemTexts[item].equals("Paste")) {
                                        terminal.sendPendingEntry();
                                    }
                                    else { // Assumed Cancel option by default
                                        TalteLor.getSessionView().toggleMenuBar();
                                    }
                                }
                                else if (mode.equals("COPY")) {
                                    // Restore the saved client state now that the dialog is dismissed
                                    TalteLor.setClientState(savedState);

                                    if (itemTexts[item].equals("Copy word")) {
                                        terminal.copyToClipboard(true);
                                    }
                                    else if (itemTexts[item].equals("Copy screen")) {
                                        terminal.copyScreen();
                                    }
                                    else { // Assumed Cancel option by default
                                        terminal.sendPendingEntry();
                                    }
                                }
                                else if (mode.equals("ZZZ") || mode.equals("RRR")) {
                                    // Restore the saved client state now that the dialog is dismissed
                                    TalteLor.setClientState(savedState);

                                    // Index 0 is Retry; resendInput runs on a new thread instead
                                    // of the UI thread.
                                    if (item == 0) {  // Retry option selected
                                        Runnable runnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                TalteLorMenu.this.session.resendInput("");
                                            }
                                        };

                                        Thread printerRetry = new Thread(runnable, "Printer Retry");
                                        printerRetry.start();
                                    }
                                    else {
                                        if (mode.equals("ZZZ")) {
                                            TalteLor.showToast(terminal.getActivity(), "Printing Cancelled", Toast.LENGTH_SHORT);
                                            session.sendPrintResult("-1");
                                        }
                                        else {
                                            TalteLor.showToast(terminal.getActivity(), "Printing Completed", Toast.LENGTH_SHORT);
                                            session.sendPrintResult("00");
                                        }
                                    }
                                }
                                else if (mode.equals("YYY")) {
                                    // Restore the saved client state now that the dialog is dismissed
                                    TalteLor.setClientState(savedState);
                                    // "YYY", "XXX" and "SMARTMENU" pass the 0-based index, unlike
                                    // the 1-based default branch.
                                    terminal.processConnectionsMenuResult(item, true);
                                }
                                else if (mode.equals("XXX")) {
                                    // Client state is set to 0 here instead of being restored
                                    TalteLor.setClientState(0);
                                    terminal.processServersMenuResult(item);
                                }
                                else if (mode.equals("SMARTMENU")) {
                                    // Restore the saved client state now that the dialog is dismissed
                                    TalteLor.setClientState(savedState);
                                    terminal.processSmartMenuSelection(item);
                                }
                                else {
                                    // Restore the saved client state now that the dialog is dismissed
                                    TalteLor.setClientState(savedState);
                                    // 1-based response, e.g. the first row sends "1".
                                    session.sendMenuResponse(mode, Integer.toString(item+1));
                                }
                            }
                        });

                        // Assigned before show because the adapter's getView uses the dialog field
                        // to resize and tint it.
                        dialog = builder.create();

                        // Only an exact 6-character value is used, with "#" prepended for
                        // Color.parseColor, e.g. "FF0000" becomes "#FF0000"; this title replaces
                        // any font title set above.
                        if (ClientConfiguration.getInstance().getMenuDialogTitleColor().length() == 6) {
                            String titleColor = ClientConfiguration.getInstance().getMenuDialogTitleColor();
                            setDialogTitle(dialog, title, "#" + titleColor);
                        }

                        // Touching outside never cancels the dialog; the back key still does when
                        // it is cancelable.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                    catch(Exception e) {
                        FileLogger.getInstance().write("[e] Exception in TalteLorMenu.executeMenu().runOnUIThread.run(): " + e);
                    }
                }
            });
        }
        catch(Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorMenu.executeMenu(): " + e);
        }
    }

    /**
     * Acts only after executeMenu has built a dialog in "SMARTMENU" mode; cancel() runs the
     * onCancel listener, which reads smartMenuFlag.
     */
    public void dismissSmartMenu(boolean value) {
        if (dialog != null) {
            if (mode.equals("SMARTMENU")) {
                smartMenuFlag = value;
                dialog.cancel();
            }
        }
    }

    // Support for Dialog Resize
    public AlertDialog resizeDialog(AlertDialog dialog,int w,int h){
        // Starts from a copy of the window's current attributes so only width and height change.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = w;
        lp.height = h;

        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    // Support for Dialog background color change
    public void setBackgroundColorFilter(int colorFilter, int blend_mode) {
        // LightingColorFilter multiplies each channel by the first color and adds the second, so
        // an add of 0 with 0x808080 roughly halves every channel.
        final Drawable drawable = dialog.getWindow().getDecorView().getBackground();
        drawable.setColorFilter(new LightingColorFilter(colorFilter, blend_mode));
    }

    // Support for Dialog Title Font Color change
    public void setDialogTitle(AlertDialog dialog, String title, String color) {
        TextView tv = new TextView(dialog.getContext());
        tv.setText(title);
        tv.setGravity(Gravity.LEFT);
        tv.setPadding(48, 24, 0, 8);
        tv.setTextSize(24);
        tv.setTextSize(24);
        // Bold default typeface, so any asset font from the title is not kept here.
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        // Color.parseColor throws on non-hex text; in executeMenu that exception is caught and
        // logged, and the dialog is not shown.
        tv.setTextColor(Color.parseColor(color));
        dialog.setCustomTitle(tv);
    }

    // Holds the text view of a menu row
    public static class ViewHolder {
        public TextView textView;
    }

    private class MenuAdapter extends BaseAdapter {
        private ArrayList items;
        private LayoutInflater inflater;

        /**
         * Holds a reference to the caller's list, not a copy.
         */
        public MenuAdapter(ArrayList items) {
            this.items = items;
            inflater = (LayoutInflater) TalteLor.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public String getItem(int position) {
            return (String) items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            System.out.println("getView "+position + " "+view);
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered and caches its TextView in a
            // ViewHolder tag to skip later lookups.
            if (view == null) {
                view = inflater.inflate(R.layout.menu_row, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView)view.findViewById(R.id.menuRowText);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder)view.getTag();
            }
            String item = (String)items.get(position);
            // Reset the colors for each row, since a reused row may still
            // carry colors set by an [rgb ...] prefix
            holder.textView.setTextColor(Color.WHITE);
            holder.textView.setBackgroundColor(Color.DKGRAY);

            // Support for justification for SMARTMENU task
            int justification = Gravity.CENTER;
            // Justification applies only when the title is exactly "SmartMenu": setting 1 is left,
            // 2 is right, anything else is center.
            if (title.equals("SmartMenu")) {
                int justify = ClientConfiguration.getInstance().getSmartMenuJustify();
                if (justify == 1)
                    justification = Gravity.LEFT;
                if (justify == 2)
                    justification = Gravity.RIGHT;
            }
            holder.textView.setGravity(justification);

            // Prefix format "[rgb BBBBBB TTTTTT]text": hex background at 5-10, text color at
            // 12-17, ']' at 18; e.g. "[rgb 000080 FFFF00]Exit" gives background (0,0,128), text
            // (255,255,0) and shows "Exit". A prefix with no text after it fails the length test
            // and is shown literally.
            if (item.startsWith("[rgb ") && item.length() > 19 && item.charAt(18) == ']') {
                int red = Integer.parseInt(item.substring(5, 7), 16);
                int green = Integer.parseInt(item.substring(7, 9), 16);
                int blue = Integer.parseInt(item.substring(9, 11), 16);
                holder.textView.setBackgroundColor(Color.rgb(red, green, blue));
                red = Integer.parseInt(item.substring(12, 14), 16);
                green = Integer.parseInt(item.substring(14, 16), 16);
                blue = Integer.parseInt(item.substring(16, 18), 16);
                holder.textView.setTextColor(Color.rgb(red, green, blue));
                item = item.substring(19);
            }

            // Support for Dialog resize
            if (ClientConfiguration.getInstance().getMenuDialogFullscreen() == 1) {
                resizeDialog(dialog, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }

            // Support for Dialog Background Change
            if (ClientConfiguration.getInstance().getMenuDialogBackground().length() == 6) {
                String color = ClientConfiguration.getInstance().getMenuDialogBackground();
                int colorFilterColor = Integer.parseInt(color, 16);
                setBackgroundColorFilter(colorFilterColor, 0);
            }

            // Chooses the font from the text after any color prefix is removed.
            String fontPath = TalteLor.getFontForText(item);
            if (fontPath.length() > 0) {
                holder.textView.setTypeface(Typeface.createFromAsset(parent.getContext().getAssets(), fontPath));
            }
            holder.textView.setText(item);

            return view;
        }
    }

    TalteLorClientSessionView terminal;
    SessionInput session;
    /**
     * Null until executeMenu builds the dialog; dismissSmartMenu checks for this.
     */
    AlertDialog dialog = null;
    String title = "";
    ArrayList items = new ArrayList();
    CharSequence[] itemTexts;
    /**
     * Selects the click and cancel behavior; any value not named in the handlers gets the default
     * sendMenuResponse branch.
     */
    String mode = "000";
    /**
     * Client state captured when the dialog is shown and restored by the handlers.
     */
    int savedState;
    /**
     * Set by dismissSmartMenu just before cancel() and passed to requestSmartMenu by the cancel
     * handler.
     */
    boolean smartMenuFlag = false;
}
