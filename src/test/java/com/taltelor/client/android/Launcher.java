package com.taltelor.client.android;

import android.view.KeyEvent;

import com.taltelor.client.TalteLor;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

/**
 * Runs the app against a host that runs already on 127.0.0.1 (README "Run"):
 *
 *     mvn test -Dtest=Launcher -Dhost.port=3006 [-Dkeys=ab{ENTER}] [-Dbarcodes=4006381333931,ABC-1]
 *              [-Ddevice.maker=Zebra\ Technologies -Ddevice.model=TC52] [-Dseconds=10]
 *
 * It opens the launcher screen, which starts the session; once connected it types the keys
 * ({NAME} is the hardware key KEYCODE_NAME), delivers each barcode as a keyboard-wedge scanner
 * does, runs until the session ends or the seconds are up, then writes the screen to
 * target/screen.png and its text to stdout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void run() throws Exception {
        String maker = System.getProperty("device.maker");
        String model = System.getProperty("device.model");
        if (maker != null || model != null) {
            // The device names itself: the app's start-up (TalteLor.setupClient, run again by the
            // launcher screen) detects it once the "set up" flag is down.
            if (maker != null) {
                ShadowBuild.setManufacturer(maker);
                ShadowBuild.setBrand(maker);
            }
            if (model != null) {
                ShadowBuild.setModel(model);
            }
            TalteLor.verbose = false;
        }
        SessionRun run = SessionRun.atPort(Integer.getInteger("host.port", 3006)).start();
        // One deadline is shared by connecting, typing and waiting for the session to end.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 10);
        if (run.connected(end - System.currentTimeMillis())) {
            // Waits up to 3 s for the host's first screen, past the "Connected." text. Input
            // follows even if it never comes.
            run.pumpUntil(() -> run.screenText().trim().length() > 0 && !run.screenText().contains("Connected."), 3000);
            // "{NAME}" fills group 1, and any run without "{" is typed as text. For example,
            // "ab{ENTER}" types "ab", then presses KEYCODE_ENTER. A "{" that does not open a
            // {word} is skipped.
            Matcher key = Pattern.compile("\\{(\\w+)\\}|[^{]+").matcher(System.getProperty("keys", ""));
            while (key.find()) {
                if (key.group(1) != null) {
                    run.key(KeyEvent.keyCodeFromString("KEYCODE_" + key.group(1)));
                } else {
                    run.type(key.group());
                }
                // Pause after each input so the client handles it before the next.
                run.pumpUntil(() -> false, 100);
            }
            for (String barcode : System.getProperty("barcodes", "").split(",")) {
                // An empty property splits to one empty string, and ",," gives empty entries. Both
                // are skipped.
                if (barcode.length() > 0) {
                    run.scan(barcode);
                    run.pumpUntil(() -> false, 100);
                }
            }
        }
        // Runs at least 1 s even when the deadline has passed, so the host can answer the last
        // input.
        run.pumpUntil(() -> !run.sessionRunning(), Math.max(1000, end - System.currentTimeMillis()));
        System.out.println("device " + TalteLor.deviceName + ", session state " + TalteLor.getClientState() + ", result " + run.result);
        System.out.print(run.screenText());
        run.savePng(new File("target/screen.png"));
    }
}
