/*
 * Runs one-time migration steps, keeping the applied level under a preference key. processUpgrade
 * reads the stored level, which is 0 when it was never set. It runs each step above that level in
 * order, up to LATEST_UPGRADE_LEVEL, then stores the latest level so the steps never repeat. It
 * returns true when any step changed something.
 */
package upgrade;

import android.app.Activity;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.PreferenceStore;

public class Upgrade {

  private static String UPGRADE_LEVEL_KEY = "current_upgrade_level";
  private static int LATEST_UPGRADE_LEVEL = 1;

  PreferenceStore preferences = null;

  public Upgrade() {
    this.preferences = new PreferenceStore();
  }

  private boolean applyPermissionUpgrade(Activity activity) {
    if (ClientConfiguration.getInstance().getPermissionCheckMode() == 1) {
      this.preferences.putBoolean(activity, "forcePermissionCheck", true);
      return true;
    }
    return false;
  }

  private boolean upgradeRange(Activity activity, int from, int to) {
    boolean didUpgrade = false;
    for (int level = from+1 ; level <= to ; level++) {
      // The call comes first so every step runs; with didUpgrade first, || would skip the
      // remaining steps after one returns true.
      didUpgrade = upgradeOneStep(activity, level) || didUpgrade;
    }
    return didUpgrade;
  }

  private boolean upgradeOneStep(Activity activity, int step) {
    FileLogger.getInstance().debug("[i] Upgrade.upgradeOneStep level = " + step);

    switch (step) {
    case 1: {
      return applyPermissionUpgrade(activity);
    }
    }

    return false;
  }

  public boolean processUpgrade(Activity activity) {
    boolean didUpgrade = false;

    try {
      int currentLevel = preferences.getInt(activity, UPGRADE_LEVEL_KEY);
      if (LATEST_UPGRADE_LEVEL > currentLevel) {
        didUpgrade = upgradeRange(activity, currentLevel, LATEST_UPGRADE_LEVEL);
        // The level is saved even if no step changed anything. For example, stored 0 and latest 1
        // runs step 1 and then saves 1. If reading the level throws, nothing is saved.
        preferences.putInt(activity, UPGRADE_LEVEL_KEY, LATEST_UPGRADE_LEVEL);
      }
    } catch (Exception e) {
      FileLogger.getInstance().debug("[e] Upgrade.perocessUpgrade " + e);
    }

    return didUpgrade;
  }
}
