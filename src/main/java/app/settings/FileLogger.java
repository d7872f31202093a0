package app.settings;

import com.taltelor.client.TalteLor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The FileLogger is responsible for logging all client activities.
 * 
 * It is normally used as a singleton through getInstance().
 * 
 * The current timestamp is prepended to each log entry.
 * 
 * Depending on the configured settings it rolls over to backup and create a new
 * log file.
 * 
 * Depending on its state it is also possible to overwrite the regular log file
 * without backup.
 * 
 * 
 */
public final class FileLogger
{

  /**
   * Constructor. Opens the log file in append mode.
   */
  public FileLogger()
  {
    try {
      this.dateFormat = new SimpleDateFormat("yyMMdd-HHmmss.SSS", Locale.US);
      this.setLogName("staylink.log");
      this.setLogDir(TalteLor.getStoragePath());
      // Opened in append mode so a restart continues the existing log instead of truncating it. If
      // anything here throws, logging is switched off rather than failing construction, and later
      // writes return early.
      this.output = new FileOutputStream(
          new File(this.getLogDir() + this.getLogName()), true);
    } catch (Exception e) {
      this.setActive(false);
    }
  }

  // private methods -----------------------------------------------------------

  /**
   * Set the name of the log file.
   * 
   * @param name	Log file name + extension (e.g. "staylink.log")
   */
  private void setLogName (String name)
  {
    this.logName = name;
  }

  /**
   * Define the directory to write the log file.
   * 
   * @param dir		Full path; a trailing separator is appended if missing.
   */
  private void setLogDir (String dir)
  {
    String delimiter = File.separator;
    // Guarantees exactly one trailing separator, so callers can concatenate a file name directly
    // onto the directory.
    this.logDir = dir.endsWith(delimiter) ? dir : dir + delimiter;
  }

  // public methods ------------------------------------------------------------

  /**
   * Get the singleton instance of the Logfile
   * 
   * @return object	The shared instance
   */
  public static synchronized FileLogger getInstance ()
  {
    // The first call creates the logger with default settings; every later call returns that same
    // object.
    if (instance == null)
      instance = new FileLogger();
    return instance;
  }

  /**
   * Deletes the current log file. If the backup option is currently set, this
   * log is renamed to stayback.log, overwriting any currently existing file. 
   * */
  public synchronized void clearLog ()
  {
    try {
      // The stream is closed before renaming or deleting, since an open handle can keep the file
      // locked on some platforms.
      this.output.flush();
      this.output.close();

      this.logFile = new File(this.getLogDir() + this.getLogName());
      // If the file is not writable, the closed stream is never reopened, so later writes fail and
      // are reported on stderr.
      if (this.logFile.canWrite()) {
        if (this.getKeepBackup()) {
          File f = new File(this.getLogDir() + "stayback.log");
          // Any old backup is removed first so the rename can take its name.
          if (f.exists() && f.isFile() && f.canWrite())
            f.delete();
          this.logFile.renameTo(f);
        }
        else
          this.logFile.delete();

        // Opened without append, so the new log starts empty even when the rename or delete did
        // not succeed.
        this.output = new FileOutputStream(
            this.getLogDir() + this.getLogName(), false);
      }
    } catch (Exception e) {
      System.err.println("TALTELOR - logger.clearLog() exception: " + e);
    }
  }

  /**
   * Get the name of the log file.
   * 
   * @return 	Log file name
   */
  protected String getLogName ()
  {
    return this.logName;
  }

  /**
   * Get the directory of the log file.
   * 
   * @return 	Log directory including the trailing separator
   */
  public String getLogDir ()
  {
    return this.logDir;
  }

  /**
   * Get the maximum size of the log file in kb.
   * 
   * @return 	Maximum size in kilobytes, 0 = no limit
   */
  public int getMaxSizeKb ()
  {
    return this.maxSizeKb;
  }

  /**
   * Get the keep backup property.
   * 
   * @return 	True=keep a copy of the current log file
   */
  public boolean getKeepBackup ()
  {
    return this.keepBackup;
  }

  /**
   * Get the verbose flag. If true, status messages for debugging are logged,
   * otherwise they are suppressed.
   */
  public boolean getVerbose ()
  {
    return this.verbose;
  }

  /**
   * Create the log file in other directory.
   * 
   * @param dir		Full path; a trailing separator is appended if missing.
   */
  public void changeDirectory (String dir) throws IOException
  {
    this.output.flush();
    this.output.close();
    this.setLogDir(dir);
    // The new file is truncated, not appended to, and the old file in the previous directory stays
    // where it was.
    this.output = new FileOutputStream(
        this.getLogDir() + this.getLogName(), false);
  }

  /**
   * Log a message if the verbose flag is set. Set 'verbose' with setVerbose().
   * 
   * @param msg		Message
   * */
  public void debug (String msg)
  {
    if (this.getVerbose())
      this.write(msg);
  }

  /**
   * Set the keep backup property.
   * 
   * @param keepBackup	True=keep a copy of the current log file
   */
  public void setKeepBackup (boolean keepBackup)
  {
    this.keepBackup = keepBackup;
  }

  /**
   * Set the verbose log property.
   * 
   * @param verbose	True=log also messages for debugging purposes
   */
  public void setVerbose (boolean verbose)
  {
    this.verbose = verbose;
  }

  /**
   * Activate/Deactivate the logging
   * 
   * @param active	True=log messages  
   */
  public void setActive (boolean active)
  {
    this.active = active;
  }

  /**
   * Calculate the offset between a trusted time and the local clock.
   * 
   * @param timestamp	Trusted date/time; year starts at offset 10, followed by
   *                  month, day, hour, minute and second
   */
  public void calibrateTime (String timestamp)
  {
    // This method expects fixed positions with one separator character between fields. For
    // example, the year is read from 10..13 and the month from 15..16. A shorter string throws
    // StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
    int year = Integer.parseInt(timestamp.substring(10, 14));
    int month = Integer.parseInt(timestamp.substring(15, 17));
    int day = Integer.parseInt(timestamp.substring(18, 20));
    int hour = Integer.parseInt(timestamp.substring(21, 23));
    int min = Integer.parseInt(timestamp.substring(24, 26));
    int sec = Integer.parseInt(timestamp.substring(27, 29));

    Calendar cTrusted = Calendar.getInstance();
    // Calendar months are zero-based, so the parsed month is used as given. The result is
    // consistent only because the local time below uses the same value.
    cTrusted.set(year, month, day, hour, min, sec);
    long timeTrusted = cTrusted.getTimeInMillis();

    Calendar cCurrent = Calendar.getInstance();
    // The local time is set on the trusted date, so the offset reflects only the time-of-day
    // difference. For example, trusted 10:00:05 against local 09:59:55 gives an offset of +10000
    // ms.
    cCurrent.set(year, month, day, Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
        Calendar.getInstance().get(Calendar.MINUTE), Calendar.getInstance()
            .get(Calendar.SECOND));
    long timeCurrent = cCurrent.getTimeInMillis();

    // Added to every later timestamp in write(), so log entries show the calibrated time.
    this.timeOffset = timeTrusted - timeCurrent;
  }

  /**
   * Set the size of the log file in kb. If this limit is reached, the current
   * log is copied to backup depending on the backup option.
   * 
   * @param size		Maximum size in kilobytes
   */
  public void setMaxSizeKb (int size)
  {
    this.maxSizeKb = size;
  }

  /**
   * Write message to log file. Depending on the log options the contents of the
   * log file is either backuped or overwritten.
   * 
   * @param msg		Text to log
   */
  public void write (String msg)
  {
    // This locks on the logger itself, so concurrent writes and clearLog() are serialized against
    // each other.
    synchronized (this) {
      if (!this.active)
        return;

      this.timestamp = new Date(new Date().getTime() + this.timeOffset);

      try {
        // optimized - only check file if a limit is set

        if (this.getMaxSizeKb() > 0) {
          this.logFile = new File(this.getLogDir() + this.getLogName());
          if (this.logFile.exists()) {
            // For example, a limit of 100 gives 102400 bytes. Rollover happens only once the file
            // is strictly larger than this, so an entry may push it past the limit first.
            long maxSize = this.getMaxSizeKb() * 1024;
            if (this.logFile.length() > maxSize) {
              this.output.flush();
              this.output.close();

              this.logFile = new File(this.getLogDir() + this.getLogName());
              if (this.logFile.canWrite()) {
                if (this.getKeepBackup()) {
                  File f = new File(this.getLogDir() + "stayback.log");
                  if (f.exists() && f.isFile() && f.canWrite())
                    f.delete();
                  // With the backup option, only one generation is kept. Each rollover replaces
                  // the previous stayback.log.
                  this.logFile.renameTo(f);
                }
                else
                  this.logFile.delete();

                this.output = new FileOutputStream(this.getLogDir()
                    + this.getLogName(), false);
              }
            }
          }
        }

        // Each entry is written as timestamp, colon, message and CRLF, encoded with the platform
        // default charset.
        this.output.write((this.dateFormat.format(this.timestamp) + ":" + msg + "\r\n")
            .getBytes());
      } catch (Exception e) {
        System.err.println("TALTELOR - logger.system_out_write() exception: "
            + e);
      }
    }
  }

  // class variables -----------------------------------------------------------
  private static FileLogger instance;

  // instance variables --------------------------------------------------------

  private File logFile;
  private String logName;
  private String logDir;
  private boolean active = true;
  private boolean verbose = false;
  private boolean keepBackup = false;
  private int maxSizeKb = 0;
  private long timeOffset = 0;

  private Date timestamp;
  private SimpleDateFormat dateFormat;
  private FileOutputStream output;
}
