package app.settings;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings set on one ClientConfiguration and saved are what a new one reads from staylink.ini. */
@RunWith(RobolectricTestRunner.class)
public class ClientConfigurationTest {

    @Test
    public void savedSettingsAreReadBackByANewInstance() throws Exception {
        File ini = new File(FileLogger.getInstance().getLogDir() + "staylink.ini");
        ClientConfiguration.getInstance();
        byte[] before = Files.readAllBytes(ini.toPath());
        try {
            ClientConfiguration first = new ClientConfiguration();
            first.setServerAddress("127.0.0.1");
            first.setServerPort(4711);
            // the display screen saves the bold choice with setCachePath and reads it with getFontWeight
            first.setCachePath("normal");
            first.setQwertyStyle(-1);
            first.saveConfiguration();

            ClientConfiguration second = new ClientConfiguration();
            assertEquals("127.0.0.1", second.getEffectiveValue(true));
            assertEquals(4711, second.getServerPort());
            assertEquals("normal", second.getFontWeight());
            assertEquals(-1, second.getQwertyKeyboardType());
            // a setting never written reads as its default
            assertEquals(DeviceSetting.DEV_SIP_CONTROL.getDefaultValue(), Integer.toString(second.getOnScreenKeyboardSetting()));
        } finally {
            Files.write(ini.toPath(), before);
        }
    }
}
