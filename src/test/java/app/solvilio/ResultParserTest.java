package app.solvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.EnumSet;
import java.util.concurrent.Executors;

import command.DataSelection;
import command.DmccConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import results.ResultBatch;
import results.ResultCollector;
import results.ResultEntry;

/** The Solvilio scan path: a reader result goes through the collector and ResultParser into ReadResults. */
@RunWith(RobolectricTestRunner.class)
public class ResultParserTest {

    private static String xml(String fullString, String symbology, String status) {
        return "<?xml version=\"1.0\"?><results><result id=\"1\"><general>"
                + "<full_string encoding=\"base64\">" + fullString + "</full_string>"
                + "<symbology>" + symbology + "</symbology><status>" + status + "</status>"
                + "</general></result></results>";
    }

    /** One collected type: each result arrives as a batch of its own, which the parser turns into ReadResults. */
    private static ReadResults parse(DataSelection type, String data) {
        final ResultBatch[] batch = new ResultBatch[1];
        ResultCollector collector = new ResultCollector(DmccConnection.connectionFor(RuntimeEnvironment.getApplication()),
                EnumSet.of(type), Executors.newSingleThreadExecutor());
        collector.setListener(new ResultCollector.ResultListener() {
            @Override
            public void onBatch(ResultBatch b) {
                batch[0] = b;
            }

            @Override
            public void onRemoved(ResultEntry entry) {
            }
        });
        collector.processResponse(type, 1, data);
        collector.shutdown();
        return new ResultParser().parse(batch[0]);
    }

    @Test
    public void xmlResultGivesBase64TextSymbologyAndReadyState() {
        ReadResults good = parse(DataSelection.READ_XML, xml("NDAwNjM4MTMzMzkzMQ==", "Code 128", "GOOD READ"));
        assertEquals(1, good.getCount());
        assertEquals("4006381333931", good.getResult(0).getText());
        assertEquals(AbstractReader.SymbologyType.C128, good.getResult(0).getSymbology());
        assertTrue(good.getResult(0).isReady());

        ReadResults other = parse(DataSelection.READ_XML, xml("QUJD", "No Such Code", "NO READ"));
        assertEquals("ABC", other.getResult(0).getText());
        assertEquals(AbstractReader.SymbologyType.UNKNOWN, other.getResult(0).getSymbology());
        assertFalse(other.getResult(0).isReady());

        ReadResults plainEncoding = parse(DataSelection.READ_XML, xml("QUJD", "QR", "GOOD READ").replace("base64", "utf8"));
        assertNull(plainEncoding.getResult(0).getText());
        assertEquals(AbstractReader.SymbologyType.QR, plainEncoding.getResult(0).getSymbology());
    }

    @Test
    public void plainStringResultGivesTextOnly() {
        ReadResults results = parse(DataSelection.READ_STRING, "4006381333931");
        assertEquals(1, results.getCount());
        assertEquals("4006381333931", results.getResult(0).getText());
        assertNull(results.getResult(0).getSymbology());
        assertFalse(results.getResult(0).isReady());
    }

    @Test
    public void readerHandsTheConnectionsResultToItsListener() throws Exception {
        final ReadResults[] received = new ReadResults[1];
        AbstractReader reader = AbstractReader.create(RuntimeEnvironment.getApplication());
        reader.setListener(new AbstractReader.ReaderListener() {
            @Override
            public void onReaderConnected(AbstractReader sender) {
            }

            @Override
            public void onReaderDisconnected(AbstractReader sender) {
            }

            @Override
            public void onReadResult(AbstractReader sender, ReadResults results) {
                received[0] = results;
            }
        });
        reader.start5(null);

        reader.getConnection().receiveData(1, xml("MTIzNDU2Nzg=", "Data Matrix", "GOOD READ"));
        for (int i = 0; i < 500 && received[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, received[0].getCount());
        assertEquals("12345678", received[0].getResult(0).getText());
        assertEquals(AbstractReader.SymbologyType.DATAMATRIX, received[0].getResult(0).getSymbology());
        assertTrue(received[0].getResult(0).isReady());
    }
}
