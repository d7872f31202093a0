package app.settings;

import com.taltelor.client.TalteLor;

import java.io.File;
import java.util.Locale;

public class ServersIni
{
  private static ServersIni instance;
  private IniConfigFile iniFile;
  /**
   * -1 means no current server. All per-server accessors return empty, 0 or false for any index
   * outside 0..9.
   */
  private int currentIndex = -1;

  // cached information from servers.ini

  String[] hosts = new String[10];
  String[] names = new String[10];
  int[] ports = new int[10];
  String[] altHosts = new String[10];
  int[] altPorts = new int[10];
  boolean[] enabled = new boolean[10];
  int[] attempts = new int[10];
  boolean allowQuit = true;
  int failoverOptional = 1;
  int failoverRetries = 2;
  int serverCount = 0;

  public static synchronized ServersIni getInstance()
  {
    if (instance == null)
      instance = new ServersIni();
    return instance;
  }

  // public methods ------------------------------------------------------------  

  /**
   * Get the backup host of the current server.
   * 
   * @return backup host, or an empty string if there is no current server
   * */
  public String getBackupServer ()
  {
    return this.currentIndex < 0 || this.currentIndex >= 10
      || this.altHosts[this.currentIndex] == null ? "" : this.altHosts[this.currentIndex]
      .trim();
  }

  /**
   * Get the backup host of a server.
   * 
   * @param index id of the server 
   * @return backup host, or an empty string for an invalid index
   * */
  public String getAltHost (int index)
  {
    return index < 0 || index >= 10 ? "" : this.altHosts[index].trim();
  }

  /**
   * Get the backup port of the current server.
   * 
   * @return backup port, or 0 if there is no current server
   * */
  public int getBackupPort ()
  {
    return this.currentIndex < 0 || this.currentIndex >= 10 ? 0 : this.altPorts[this.currentIndex];
  }

  /**
   * Get the backup port of a server.
   * 
   * @param index id of the server 
   * @return backup port, or 0 for an invalid index
   * */
  public int getAltPort (int index)
  {
    return index < 0 || index >= 10 ? 0 : this.altPorts[index];
  }

  /**
   * Count the number of attempts for the current server.
   * 
   * @return Number of attempts
   * */
  public int countAttempt (boolean countUp)
  {
    // Each failed connection to the current server can be counted here. setUsingBackup(),
    // initialize() and clearRetries() put the count back to 0.
    if (this.currentIndex < 0 || this.currentIndex >= 10)
      return 0;
    if (countUp)
      this.attempts[this.currentIndex]++;
    return this.attempts[this.currentIndex];
  }

  /**
   * Get the failover_optional variable of the server.
   * 
   * 
   * @return Value between 0 and 2
   * */
  public int getFailoverMode ()
  {
    return this.failoverOptional;
  }

  /**
   * Get the failover_retries variable of the server.
   * 
   * @return Number of tries
   * */
  public int getMaxRetries ()
  {
    return this.failoverRetries;
  }

  /**
   * Get the symbolic name of a service.
   * 
   * @param index Service id
   * @return Service name
   * */
  public String getName (int index)
  {
    return index < 0 || index >= 10 || this.names[index] == null ? "" : this.names[index].trim();
  }

  public int getServerCount ()
  {
    // any non-zero restriction mode disables the server list
    if (TalteLor.getRestrictionMode() != 0)
      return 0;
    return this.serverCount;
  }

  /**
   * Get the host of a service.
   * 
   * @param index Service id
   * @return Host
   * */
  public String getHost (int index)
  {
    return index < 0 || index >= 10 || this.hosts[index] == null ? "" : this.hosts[index].trim();
  }

  /**
   * Get the TCP port of the service.
   * 
   * @param index Service id
   * @return Port number
   * */
  public int getPort (int index)
  {
    return index < 0 || index >= 10 ? 0 : this.ports[index];
  }

  /**
   * Get the allow_quit variable.
   * 
   * @return true=allow_quit is set to 1
   * */
  public boolean isAllowQuit ()
  {
    return this.allowQuit;
  }

  /**
   * Is the current server switched to its backup host.
   * 
   * @return true=Backup in use
   * */
  public boolean isUsingBackup ()
  {
    return this.currentIndex < 0 || this.currentIndex >= 10 ? false
      : this.enabled[this.currentIndex];
  }

  /**
   * Is one of the servers active.
   * 
   * @param index id of the server
   * @return true=Server is enabled
   * */
  public boolean isEnabled (int index)
  {
    return index < 0 || index >= 10 ? false : this.enabled[index];
  }

  /**
   * Load all servers from the ini-file
   * @return true=Success
   * */
  public boolean loadServers (boolean verbose)
  {
    boolean success = false;

    // These are reset before checking the file, so a missing servers.ini reports zero servers. The
    // arrays keep their old contents in that case.
    this.serverCount = 0;
    this.currentIndex = -1;

    // catch otherwise unknown exceptions

    try {
      File iniFile = new File(FileLogger.getInstance().getLogDir()
        + "servers.ini");
      if (iniFile.exists()) {
        this.iniFile = new IniConfigFile(FileLogger.getInstance().getLogDir()
          + "servers.ini");

        for (int i = 0; i < 10; i++) {
          this.hosts[i] = "";
          this.names[i] = "";
          this.ports[i] = 0;
          this.altHosts[i] = "";
          this.altPorts[i] = 0;
          this.enabled[i] = false;
          this.attempts[i] = 0;
        }

        // read all 10 server definitions

        if (verbose)
          FileLogger.getInstance().write("[i] --------- servers.ini --------");
        if (verbose)
          FileLogger.getInstance().write("[i] [servers]");
        for (int i = 0; i < 10; i++) {
          String l = this.iniFile
            .getValue("servers", "server" + (i + 1));

          // drop the ",wifi" and ",gprs" markers
          
          if (l != null) {
            // The markers are removed before splitting so they do not shift the field positions.
            l = l.replace(",wifi", "").replace(",gprs", "");
          }

          // analyze values

          if (l != null) {
            // The expected layout is host,name,port[,althost,altport]. For example,
            // "h,svc,23,b,24" gives port 23 and backup b:24.
            int p1 = l.indexOf(",");
            if (p1 >= 0 && p1 < l.length()) {
              this.hosts[i] = l.substring(0, p1).trim();
              p1++;
              int p2 = l.indexOf(",", p1);
              if (p2 >= 0) {
                this.names[i] = l.substring(p1, p2).trim();
                p2++;
                int p3 = l.indexOf(",", p2);
                try {
                  if (p3 < 0) {
                    this.ports[i] = Integer.parseInt(l.substring(p2));
                  }
                  else {
                    this.ports[i] = Integer.parseInt(l.substring(p2, p3));
                  }
                } catch (Exception e) {
                  // An invalid port clears the whole entry, so it is not counted as a server.
                  this.hosts[i] = "";
                  this.names[i] = "";
                  this.ports[i] = 0;
                }
                // Backup fields are parsed only when there is a valid primary port and a fourth
                // field exists.
                if (this.ports[i] > 0) {
                  if (p3 >= 0) {
                    p3++;
                    int p4 = l.indexOf(",", p3);
                    if (p4 >= 0) {
                      this.altHosts[i] = l.substring(p3, p4).trim();
                      p4++;
                      if (p4 < l.length()) {
                        try {
                          this.altPorts[i] = Integer.parseInt(l.substring(p4));
                        } catch (Exception e) {
                          this.altHosts[i] = "";
                          this.altPorts[i] = 0;
                        }
                      }
                      else
                        this.altHosts[i] = "";
                    }
                  }
                }
              }
              else
                this.hosts[i] = "";
            }
          }

          // log values

          if (this.hosts[i].length() > 0) {
            // serverCount counts non-empty entries, which need not be contiguous. For example,
            // server1 and server3 give a count of 2.
            this.serverCount++;
            if (verbose) {
              if (this.altHosts[i].length() == 0)
                FileLogger.getInstance().write(
                  "[i] server" + (i + 1) + "=" + this.hosts[i]
                    + "," + this.names[i] + "," + this.ports[i]);
              else
                FileLogger.getInstance().write(
                  "[i] server" + (i + 1) + "=" + this.hosts[i]
                    + "," + this.names[i] + "," + this.ports[i] + ","
                    + this.altHosts[i] + "," + this.altPorts[i]);
            }
          }
        }

        if (verbose)
          FileLogger.getInstance().write("[i] [options]");
        String x = this.iniFile.getValue("options",
          "allow_quit");
        if (x != null) {
          // Only the exact string "1" enables quitting; any other value disables it.
          this.allowQuit = x.equals("1");
          if (verbose) {
            if (this.allowQuit)
              FileLogger.getInstance().write(
                "[i] allow_quit=1");
            else
              FileLogger.getInstance().write(
                "[i] allow_quit=0");
          }
        }
        x = this.iniFile.getValue("options",
          "failover_optional");
        if (x != null) {
          try {
            // An unparsable value keeps the previous value. Values outside 0..2 are forced to 0.
            this.failoverOptional = Integer.parseInt(x);
          } catch (Exception e) {
          }
          if (this.failoverOptional < 0 || this.failoverOptional > 2)
            this.failoverOptional = 0;
          if (verbose)
            FileLogger.getInstance().write(
              "[i] failover_optional=" + this.failoverOptional);
        }
        x = this.iniFile.getValue("options",
          "failover_retries");
        if (x != null) {
          try {
            // There is no range check here, so negative or zero retries are accepted as given.
            this.failoverRetries = Integer.parseInt(x);
          } catch (Exception e) {
          }
          if (verbose)
            FileLogger.getInstance().write("[i] failover_retries="
              + this.failoverRetries);
        }

        success = true;
      }
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] "
        + "Exception in TalteLorServersINI.loadServers(): " + e);
    }

    return success;
  }

  /**
   * Read servers.ini again and resolve the current server, keeping whether it uses its backup.
   * */
  public void load ()
  {
    boolean usingBackup = isUsingBackup();
    loadServers(false);
    resolveCurrentServer();
    setUsingBackup(usingBackup);
  }

  /**
   * Reset the status of all servers, so they can be retried again, and resolve the current
   * server from the configuration.
   * */
  public void initialize ()
  {
    // Parsed hosts and ports are kept. Only runtime state is cleared, so all servers can be tried
    // again.
    for (int i = 0; i < 10; i++) {
      this.enabled[i] = false;
      this.attempts[i] = 0;
    }
    this.currentIndex = -1;
    resolveCurrentServer();
  }

  /**
   * Clear the attempt count of the current server.
   * */
  public void clearRetries ()
  {
    if (this.currentIndex >= 0 && this.currentIndex < 10)
      this.attempts[this.currentIndex] = 0;
  }

  /**
   * Resolve the current server by finding the entry in the servers ini file
   * whose service name matches the configured one
   * */
  public void resolveCurrentServer ()
  {
    try {
      // A positive O value selects the server by case-insensitive name. If no name matches, the
      // current index is left unchanged.
      if (ClientConfiguration.getInstance().getMaxConnections() > 0) {
        String name = ClientConfiguration.getInstance().getEffectiveValue(true)
          .toLowerCase(Locale.US);
        for (int i = 0; i < 10; i++) {
          if (this.names[i] == null)
            continue;
          if (this.names[i].toLowerCase(Locale.US).equals(name)) {
            this.currentIndex = i;
            return;
          }
        }
      }
      else
        this.currentIndex = ClientConfiguration.getInstance().getServerNumber() - 1;
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] "
        + "Exception in TalteLorServersINI.resolveCurrentBackupServer(): " + e);
    }
  }

  /**
   * Switch the current server to its backup host or back.
   * @param status		true=Backup/false=Primary
   * */
  public void setUsingBackup (boolean status)
  {
    if (this.currentIndex < 0 || this.currentIndex >= 10)
      return;
    this.enabled[this.currentIndex] = status;
    // Changing the enabled state also restarts the attempt count.
    this.attempts[this.currentIndex] = 0;
  }
}
