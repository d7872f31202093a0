/*
 * Stand-in for eltalia.EltaLiaScanner, the EltaLia scanner's trigger in the maker's SDK (no
 * source in the repo, no registry serves it). Called members only. Scans reach the app as the
 * device's com.eltalia.barcodebaseapi.* broadcasts, which the run sends; getTriggerCount() shows
 * how often the app pulled the soft trigger.
 */
package eltalia;

public class EltaLiaScanner {
    private int triggerCount;

    public void triggerScan() {
        triggerCount++;
    }

    /** For the run: how many soft-trigger scans the app has asked for. */
    public int getTriggerCount() {
        return triggerCount;
    }
}
