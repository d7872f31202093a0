/*
 * Stand-in for eltalia.EltaLiaScanner, the EltaLia scanner's trigger in the maker's SDK (no
 * source in the repo, no registry serves it). Called members only. Scans reach the app as the
 * device's com.eltalia.barcodebaseapi.* broadcasts, which the run sends; the soft trigger does
 * nothing.
 */
package eltalia;

public class EltaLiaScanner {
    public void triggerScan() {
    }
}
