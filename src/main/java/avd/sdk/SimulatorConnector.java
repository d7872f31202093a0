/*
 * Connects a native connection handle to an in-process simulator. The constructor picks a
 * SimulatorPPP from a static map by serial address. Write feeds bytes to that simulator and then
 * calls the native NotifyDataAvailable with the handle on a background task, and Read drains the
 * reply the simulator queued. The map holds one instance per address, so connectors for the same
 * address share that simulator's buffers.
 */
package avd.sdk;

import android.os.AsyncTask;

import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimulatorConnector {
  private static final String TAG = "ApiLogConnector";
  private static Logger logger = LoggerFactory.getLogger(TAG);
  public static final String EXTRA_IMAGE_MESSAGE = "Extra image message";
  public static native void Init();
  private static native void NotifyDataAvailable(int _connObject);
  private int connectorObject;

  /**
   * Filled once in the static initializer at class load, before any connector is constructed.
   */
  private static HashMap<String, SimulatorPPP> availableSimulatorDevices;
  private SimulatorPPP emulatedDevice;

  public SimulatorConnector(String in_arg, int _connObject) {
    logger.debug("Create simulator connector for serial address {} with object {}", in_arg, _connObject);
    connectorObject = _connObject;
    // An address not in the map leaves this null, which Start reports.
    emulatedDevice = availableSimulatorDevices.get(in_arg);
  }

  public boolean GetDroppedConnFlag() {
    logger.debug("Returning GetDroppedConnFlag for simulated device: {}", ConnDroppedFlag);
    return ConnDroppedFlag;
  }

  /**
   * The size argument is not consulted. flushOutput hands back the whole pending reply and empties
   * it, so a second Read returns zero bytes until new input produces a reply.
   */
  public byte[] Read(int size) {
    byte[] result = emulatedDevice.flushOutput();
    logger.debug("Read {} bytes for simulated device : {} ", result == null ? 0 : result.length, Arrays.toString(result));
    return result;
  }

  public int Start() {
    logger.debug("Start called for simulated device");
    ConnDroppedFlag = false;
    // Returns 13 when no simulator matched the address, otherwise 0.
    return emulatedDevice == null ? 13 : 0;
  }

  public void Stop() {
  }

  public void Write(byte[] in_arg) {
    logger.debug("Write {} bytes for simulated device : {} ", in_arg == null ? 0 : in_arg.length, Arrays.toString(in_arg));
    emulatedDevice.appendInput(in_arg);
    // appendInput has already parsed the input and queued any reply by this point, so the native
    // side is told only after the reply exists. The call runs on AsyncTask's shared executor.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        NotifyDataAvailable(connectorObject);
      }
    });
  }

  private static final int IN_BUFFER_SIZE = 800;
  private byte[] inBuffer = new byte[IN_BUFFER_SIZE];
  private int inBufferBytesAvailable = 0;
  /**
   * Only Start writes this flag, and it sets it to false.
   */
  private boolean ConnDroppedFlag = false;
  private Thread workerThread = null;

  static {
    // Each address gets its own Simulator6059 instance.
    availableSimulatorDevices = new HashMap<String, SimulatorPPP>();
    availableSimulatorDevices.put("6059 Simulator", new Simulator6059());
    availableSimulatorDevices.put("9418 Simulator", new Simulator6059());
  }
}
