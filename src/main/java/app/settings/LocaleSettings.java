/*
 * Loads the key=value pairs of locale.ini in the logger directory into one shared Properties
 * object, which getProperties hands out directly. Each loadLocale call empties it first, so a
 * missing or unreadable file leaves it empty, and a verbose call also logs every entry.
 */
package app.settings;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

public class LocaleSettings {

    private static LocaleSettings instance;

    /**
     * getProperties returns this same object, so callers see each reload and any change they make.
     */
    private Properties properties = new Properties();

    public static synchronized LocaleSettings getInstance() {
        if (instance == null) {
            instance = new LocaleSettings();
        }
        return instance;
    }

    public Properties getProperties() {
        return this.properties;
    }

    public void loadLocale(boolean verbose) {
        try {
            String key = "";
            String value = "";

            // Cleared first so keys from an earlier load cannot survive a reload.
            this.properties.clear();

            String path = FileLogger.getInstance().getLogDir() + "locale.ini";
            File dataFile = new File(path);
            if ((dataFile.exists()) && (dataFile.isFile()) && (dataFile.canRead())) {
                FileInputStream fis = new FileInputStream(dataFile);
                // The stream is closed once loaded. The loop below only logs entries, and writes
                // nothing when verbose is false.
                try {
                    this.properties.load(fis);
                } finally {
                    fis.close();
                }
                if (this.properties.size() > 0) {

                    if (verbose) {
                        FileLogger.getInstance().write("[i] --------- locale.ini ---------");
                    }

                    Enumeration propEnum = this.properties.propertyNames();
                    while (propEnum.hasMoreElements()) {
                        key = (String) propEnum.nextElement();
                        value = this.properties.getProperty(key);
                        if (verbose) {
                            FileLogger.getInstance().write("[i] " + key + "=" + value);
                        }
                    }

                }
            }
        } catch (Exception e) {
            FileLogger.getInstance().write("[e] Exception in TalteLorLocaleINI.loadLocale(): " + e);
        }
    }
}
