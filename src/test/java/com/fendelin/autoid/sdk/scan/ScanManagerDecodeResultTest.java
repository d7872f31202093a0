package com.fendelin.autoid.sdk.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.fendelin.autoid.sdk.ReflectionUtil;
import com.fendelin.autoid.sdk.SdkStatus;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fendelin scan path: the scanner jar calls the app's DataListener through a proxy with its own
 * DecodeResult, which ScanManager rebuilds as this SDK's DecodeResult. The jar's classes carry the
 * same names as this SDK's, so here the test's class loader stands in for the jar's.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanManagerDecodeResultTest {

    private final List<DecodeResult> received = new ArrayList<>();

    /** Wires a manager to the stand-in "jar" and returns the listener proxy the jar would call. */
    private ScanManager.DataListener jarSideListener(ScanManager manager) {
        manager.mRefUtil = new ReflectionUtil(getClass().getClassLoader());
        manager.mDataListener = received::add;
        return (ScanManager.DataListener) Proxy.newProxyInstance(manager.mRefUtil.getClassLoader(),
                new Class[] {ScanManager.DataListener.class}, manager.getResultListenerProxyHandler());
    }

    private static DecodeData code(String codeType, String data) {
        return new DecodeData(codeType, data.getBytes(StandardCharsets.UTF_8), data);
    }

    @Test
    public void singleCodeModelsPassResultAndFirstCode() {
        ScanManager manager = new ScanManagerDXA400_600Impl(RuntimeEnvironment.getApplication());
        ScanManager.DataListener jar = jarSideListener(manager);

        jar.onDataReceived(new DecodeResult(DecodeResult.Result.SUCCESS,
                new ArrayList<>(Arrays.asList(code("EAN13", "4901234567894")))));
        jar.onDataReceived(new DecodeResult(DecodeResult.Result.TIMEOUT, null));

        assertEquals(2, received.size());
        assertEquals(DecodeResult.Result.SUCCESS, received.get(0).getResult());
        assertEquals("4901234567894", received.get(0).getData());
        assertEquals("EAN13", received.get(0).getCodeType());
        assertEquals(DecodeResult.Result.TIMEOUT, received.get(1).getResult());
        assertEquals("", received.get(1).getData());
    }

    @Test
    public void bta5PassesEveryCodeOfARead() {
        ScanManager manager = new ScanManagerBTA500Impl(RuntimeEnvironment.getApplication());
        ScanManager.DataListener jar = jarSideListener(manager);

        jar.onDataReceived(new DecodeResult(DecodeResult.Result.SUCCESS,
                new ArrayList<>(Arrays.asList(code("CODE128", "A-1"), code("QR", "B-2")))));

        assertEquals(1, received.size());
        assertEquals(Arrays.asList("A-1", "B-2"), received.get(0).getDataList());
        assertEquals(Arrays.asList("CODE128", "QR"), received.get(0).getCodeTypeList());
        assertEquals("A-1", received.get(0).getData());
    }

    @Test
    public void withoutTheScannerJarEveryCallIsRefused() {
        ScanManager manager = ScanManager.createScanManager(RuntimeEnvironment.getApplication());

        assertNotNull(manager);
        assertEquals(SdkStatus.NOT_PERMIT, manager.addDataListener(result -> { }));
        assertEquals(SdkStatus.NOT_PERMIT, manager.startRead());
        assertEquals(false, manager.lockScanner());
    }
}
