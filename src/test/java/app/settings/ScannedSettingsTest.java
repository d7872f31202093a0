package app.settings;

import static org.junit.Assert.assertEquals;

import com.taltelor.client.android.SessionRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Scan2Configure barcode: the intercept delimiter, C or D, key=value lines, the delimiter. */
@RunWith(RobolectricTestRunner.class)
public class ScannedSettingsTest {
    private final SessionRun settings = SessionRun.atPort(0).setting("intercept_delimiter", "!")
            .setting("wedge_timeout", "100").setting("barcode_id", "0").setting("prn_rf_mac", "");

    @After
    public void stop() {
        settings.stop();
    }

    @Test
    public void eachLineSetsASettingAndTheLastWordIsWhatFollows() {
        ClientConfiguration config = ClientConfiguration.getInstance();
        assertEquals("[settings_saved]", config.processScannedSettings("!Cwedge_timeout=250\r\nno_such_key=1\r\nbarcode_id = 1!"));
        assertEquals(250, config.getWedgeTimeout());
        assertEquals(1, config.getBarcodeId());
        assertEquals("[prn_rf_mac=00:11:22:33:44:55]", config.processScannedSettings("!Dprn_rf_mac=00:11:22:33:44:55!"));
        assertEquals("[restart]", config.processScannedSettings("!Cwedge_timeout=300\n[restart]!"));
        assertEquals(300, config.getWedgeTimeout());
    }
}
