/*
 * Background thread that, once per configured interval, writes the counters from
 * TalteLor.getStats() to the file log and then resets them, but only while the client state is 1.
 * shutdown clears the running flag and interrupts the sleep, so the loop exits after its current
 * pass.
 */
package app.settings;

import com.taltelor.client.TalteLor;

public class StatsThread extends Thread {

	/**
	 * One hour in seconds by default; the constructor replaces it with the configured stats
	 * timeout.
	 */
	private int intervalSeconds = 60 * 60;
    private boolean running = true;

    public void shutdown() {
        running = false;
        this.interrupt();
    }

    public StatsThread() {
		super("TalteLor Stats");
		intervalSeconds = ClientConfiguration.getInstance().getStatsTimeout();
	}

	@Override
	public void run() {
		// Thread.run does nothing here because no Runnable was passed to the constructor.
		super.run();

		try {
            while (true) {
                try {
                    // An interrupt while running is still true only starts a new full interval.
                    // When the state is not 1, the counters are neither logged nor reset, so they
                    // keep adding up until the next logging pass.
                    Thread.sleep(intervalSeconds * 1000);

                    if (TalteLor.getClientState() == 1) {

                        FileLogger.getInstance().write("[i] --- stats ---");
                        FileLogger.getInstance().write("[i] snt=" + TalteLor.getStats().getSentCount() + ", rcv=" + TalteLor.getStats().getReceivedCount() + ", syn=" + TalteLor.getStats().getSynCount() + ", ims=" + TalteLor.getStats().getImsCount());
                        FileLogger.getInstance().write("[i] dup=" + TalteLor.getStats().getDupCount() + ", osq=" + TalteLor.getStats().getOsqCount() + ", oos=" + TalteLor.getStats().getOosCount() + ", oor=" + TalteLor.getStats().getOorCount());

                        FileLogger.getInstance().write("[i] rtx=" + TalteLor.getStats().getRtxCount() + ", txf=" + TalteLor.getStats().getTxfCount());

                        TalteLor.getStats().resetStats();
                    }
                } catch (InterruptedException ignored) {
                }
                if (!running)
                    break;
            }
        } catch (Exception e) {
            if (TalteLor.getClientState() == 1) {
                FileLogger.getInstance().write("[e] TalteLorStats.run() Exception: " + e);
            }
        }
    }
}
