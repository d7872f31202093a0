/*
 * Wraps an ini4j Wini loaded from the given path so callers can read, change and remove values by
 * section and key, then write them back with save. Every method first checks ini. When the file is
 * missing or the Wini constructor throws, ini stays null, so every call does nothing and reads
 * return null. Other exceptions are written to FileLogger instead of being thrown. Changes stay in
 * memory until save is called.
 */
package app.settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.ini4j.Config;
import org.ini4j.Wini;

public class IniConfigFile {
  
  Wini ini;
  
  public IniConfigFile(final String fileName) {
    try {
      
      File file = new File(fileName);
      
      this.ini = new Wini(file);
      
      // 0xd is CR and 0xa is LF characters
      char[] sep = {(char)0xd, (char)0xa};

      // Make sure line separators are CR + LF
      Config c = this.ini.getConfig();
      // The file has already been read by new Wini(file), so this separator can only affect later
      // output, such as save.
      c.setLineSeparator(new String(sep));
      this.ini.setConfig(c);
    } catch (FileNotFoundException e) {
      // return silently, ini is null
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] Exception in TalteLorConfigFileIO constructor: " + e);
    }
  }

  public String getValue(final String section, final String key) {
    String retval = null;
    try {
      if (this.ini != null) {
        // Returns null when ini is null or the lookup throws, so callers must handle null.
        retval = this.ini.get(section, key);
      }
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] Exception in TalteLorConfigFileIO().get(String, String): " + e);
    }
    return retval;
  }
  
  public Map getSection(final String section) {
    Map map = null;
    try {
      if (this.ini != null) {
        // Returns the raw untyped section map, or null under the same conditions as getValue.
        map = this.ini.get(section);
      }
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] Exception in TalteLorConfigFileIO().get(String): " + e);
    }
    return map;
  }

  public void setValue(final String section, final String key, final String value) {
    try {
      if (this.ini != null) {
        this.ini.put(section, key, value);
      }
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] Exception in TalteLorConfigFileIO().put(): " + e);
    }
  }

  public void removeSection(final String section) {
    try {
      if (this.ini != null) {
        this.ini.remove(section);
      }
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] Exception in TalteLorConfigFileIO().remove(String): " + e);
    }
  }
  
  public void removeValue(final String section, final String key) {
    try {
      if (this.ini != null) {
        this.ini.remove(section, key);
      }
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] Exception in TalteLorConfigFileIO().remove(String, String): " + e);
    }
  }
  public void save() {
    try {
      if (this.ini != null) {
        // Writes to the file that the constructor opened.
        this.ini.store();
      }
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] Exception in TalteLorConfigFileIO().store(): " + e);
    }
  }
}
