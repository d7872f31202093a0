/*
 * Copies the content behind a URI into a local file on the IntentService worker thread.
 * startCallback wraps the caller's intent as an extra under a private action and starts the
 * service. onHandleIntent unwraps it and passes it to handleCallback. handleCallback takes the URI
 * from the intent data or EXTRA_STREAM, builds the target path from the "FILENAME" extra, and
 * streams the bytes through the content resolver. Errors inside the copy are written to FileLogger
 * instead of being thrown.
 */
package com.taltelor.client.android;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.settings.FileLogger;

/**
 * An {@link IntentService} subclass for handling file transfer callbacks in a service on a
 * separate handler thread.
 */
public class FileTransferCallbackIntentService extends IntentService {
    /**
     * Private action string; onHandleIntent ignores intents carrying any other action.
     */
    private static final String ACTION_CALLBACK = "com.taltelor.client.android.action.CALLBACK";
    /**
     * Extra key under which startCallback stores the whole incoming intent as a Parcelable.
     */
    private static final String EXTRA_ORIGINALINTENT = "com.taltelor.client.android.extra.ORIGINALINTENT";

    /**
     * Starts this service to perform action Callback with the given parameters. If
     * the service is already performing a task this action will be queued.
     */
    public static void startCallback(Context context, Intent parm1) {
        Intent intent = new Intent(context, FileTransferCallbackIntentService.class);
        intent.setAction(ACTION_CALLBACK);
        intent.putExtra(EXTRA_ORIGINALINTENT, parm1);
        // IntentService runs queued intents one at a time on its worker thread, so two callbacks
        // never copy at the same time.
        context.startService(intent);
    }

    public FileTransferCallbackIntentService() {
        super("FileTransferCallbackIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_CALLBACK.equals(action)) {
                // The nested intent comes back as a Parcelable extra; handleCallback reads its
                // data, extras and file name.
                final Intent origIntent = intent.getParcelableExtra(EXTRA_ORIGINALINTENT);
                handleCallback(origIntent);
            }
        }
    }

    /**
     * Handle action Callback in the provided background thread with the provided
     * parameters.
     */
    private void handleCallback(Intent origIntent) {
        Uri uri = origIntent.getData();
        // Falls back to the EXTRA_STREAM extra used by share intents when the intent has no data
        // URI.
        if (uri == null)
            uri = (Uri)origIntent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null)
        {
            try
            {
                String fileName = origIntent.getStringExtra("FILENAME");
                // The copy needs a non-empty "FILENAME" extra; without one only an error is logged
                // and nothing is written.
                if(fileName != null && fileName.length() > 0)
                {
                    File file = new File(fileName);
                    if(!file.isAbsolute())
                    {
                        // Relative file names are resolved against the log directory
                        fileName = FileLogger.getInstance().getLogDir() + file.getPath();
                    }
                    file = new File(fileName);
                    FileOutputStream stm = new FileOutputStream(file);
                    InputStream stmIn = getBaseContext().getContentResolver().openInputStream(uri);
                    // Copies in 16 KB chunks so the whole source never has to fit in memory.
                    byte[] data = new byte[16384];
                    while(true)
                    {
                        int lenRead = stmIn.read(data, 0, data.length);
                        // read returns -1 only at end of stream, which ends the loop.
                        if(lenRead == -1)
                            break;
                        // Writes only lenRead bytes because a read may fill just part of the
                        // buffer.
                        stm.write(data, 0, lenRead);
                    }
                    stm.flush();
                    stm.close();
                }
                else
                {
                    FileLogger.getInstance().write("[e] FileTransferCallbackIntentService.handleActionCallback() null/empty fileName");
                }
            }
            catch(Exception e)
            {
                FileLogger.getInstance().write("[e] Exception in FileTransferCallbackIntentService.handleActionCallback(): "+e);
            }
        }
        else
        {
            FileLogger.getInstance().write("[e] FileTransferCallbackIntentService.handleActionCallback() null Uri");
        }
    }
}
