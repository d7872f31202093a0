package app.solvilio;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import command.ConnectionState2;
import command.DataSelection;
import command.DmccConnection;
import command.Response;

import results.ResultBatch;
import results.ResultCollector;
import results.ResultEntry;

/**
 * Provides an interface to a reader
 */
public abstract class AbstractReader implements DmccConnection.DisconnectListener, DmccConnection.ConnectListener, DmccConnection.ErrorListener, ResultCollector.ResultListener {
	private ResultCollector device;
	private Handler handler = new Handler();
	/**
	 * A single thread, so result collection runs in order, one batch at a time.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Gets one callback after the next disconnect or error, then is cleared.
	 */
	private ErrorListener parser;
	protected ReaderListener listener;
	protected DmccConnection connection;
	protected String deviceType;

	
	AbstractReader() {
	}
	
	
	public static AbstractReader create(final Context context) {
		return new UsbReader(context);
	}
	

	/**
	 * Sets the result types for the connection
	 * @param resultTypes The new result types
	 */
	private void configure(final EnumSet resultTypes) {
		// The old collector is shut down first so two collectors never read one connection.
		if (this.device != null) {
			this.device.shutdown();
		}
		
		this.connection.setResultTypes(resultTypes);
		
		device = new ResultCollector(connection, resultTypes, executor);
		device.setListener(this);
	}
	
	
	public enum ReaderStatus {
		UNKNOWN,
		AVAILABLE,
		UNAVAILABLE
	}

	
	/**
	 * Gets the reader monitoring availability status
	 * @return A reader status
	 */
	public abstract ReaderStatus getAvailability();
	
	
	/**
	 * Registers system broadcast receivers for reader events
	 */
	public abstract boolean registerReceivers();
	
	
	/**
	 * Unregisters system broadcast receivers for reader events
	 */
	public abstract void unregisterReceivers();


	/**
	 * Notifies the listeners that the connection state changed
	 */
	@Override
    public void onDisconnected(DmccConnection connection) {
    	// On disconnect the one-shot callback and onReaderConnected (the state-change event) fire
    	// straight away.
    	if (parser != null) {
    		parser.onListenerError(this, null);
    		parser = null;
    	}
    	
    	if (listener != null) {
    		listener.onReaderConnected(this);
    	}
    }
    
    
    @Override
    public void onConnected(DmccConnection connection) {
    	// The device type is queried once the connection is up.
    	connection.sendCommandWithCallback("GET DEVICE.TYPE", new DmccConnection.ResponseCallback() {
			@Override
			public void onResponse(DmccConnection connection, Response response) {
				deviceType = response.getPayload();
			}
    	});
    	
    	if (listener != null) {
    		listener.onReaderConnected(AbstractReader.this);
    	}
		
    }
    
    
    /**
     * Gets called when there is an error with the reader connection
     */
    @Override
    public void onError(DmccConnection connection, Exception exception) {
    	if (parser != null) {
    		parser.onListenerError(this, exception);
    		parser = null;
    	}
    	
    	if (listener != null) {
    		// Errors are also reported through onReaderConnected, as a possible state change.
    		listener.onReaderConnected(AbstractReader.this);
    	}
    }
    
    
    public interface ErrorListener {
    	void onListenerError(AbstractReader sender, Throwable exceptions);
    }

    
    /**
     * The callback is stored before monitoring starts, so an error raised during the start still
     * reaches it.
     */
    public void start5(final ErrorListener parser) {    	
    	this.parser = parser;
    	    	
    	ConnectionState2 previousState = getStatus();
    	startMonitoring();
    	ConnectionState2 newState = getStatus();
    	
    	// Listeners are told only when the state really changed across the start call.
    	if (newState != previousState) {
    		if (listener != null) {
    			listener.onReaderConnected(AbstractReader.this);
    		}
    	}
    }
    
    
	public void refresh() {		
    	ConnectionState2 previousState = getStatus();
    	// Listeners are told only when disconnecting changed the state synchronously.
    	connection.disconnect();
    	ConnectionState2 newState = getStatus();

    	if (newState != previousState) {
    		if (listener != null) {
    			listener.onReaderConnected(AbstractReader.this);
    		}
    	}
	}
	
	public ConnectionState2 getStatus() {
		return connection.getState();
	}
	
	public DmccConnection getConnection() {
		return connection;
	}
    
    
    /**
     * Listeners are added before the connection is stored and configured; results are limited to
     * READ_XML by default.
     */
    protected void attach(final DmccConnection dmcc) {
		dmcc.addDisconnectListener(this);
		dmcc.addConnectListener(this);
		dmcc.addErrorListener(this);
		
		this.connection = dmcc;
		
		configure(EnumSet.of(DataSelection.READ_XML));
    }
    
    
    /**
     * Sets a reader listener to receive reader messages
     * @param listener The listener to receive reader messages
     */
    public void setListener(final ReaderListener listener) {
        this.listener = listener;
    }
    

    /**
     * Gets called when the reader has received a result
     */
    @Override
    public void onBatch(final ResultBatch response) {
    	final WeakReference weakThis = new WeakReference(this);
    	// Parsing runs on the calling thread; only delivery to the listener is posted to the
    	// handler's thread.
    	final ReadResults results = new ResultParser().parse(response); 
    	
        final ReaderListener currentListener = this.listener;
        if (currentListener != null) {    
        	handler.post(new Runnable() {
        		@Override
        		public void run() {
        			// The listener is captured at post time, so clearing the field before this runs
        			// is safe.
        			currentListener.onReadResult((AbstractReader) weakThis.get(), results);
        		}
        	});
        }
    }
    
    
    /**
     * Implement if the monitor must listen for reader messages 
     * @param message The reader message
     */
    @Override
    public void onRemoved(final ResultEntry message) {
    	
    }
    

    /**
     * Triggers the reader to read
     */
    public void triggerOn() {
        connection.sendCommand("TRIGGER ON");
    }


	protected abstract void startMonitoring();
    
    
    /**
     * Provides an interface to handle Reader events
     */
    public interface ReaderListener {
        /**
         * Called when the reader connection state may have changed
         * @param sender The monitor sending the event
         */
        void onReaderConnected(AbstractReader sender);

        /**
         * Called when a reader has been attached or detached
         * @param sender The monitor sending the event
         */
        void onReaderDisconnected(AbstractReader sender);

		/**
         * Called when the reader has received a read result
         * @param sender The monitor sending the event
         * @param results The read results
         */
        void onReadResult(AbstractReader sender, ReadResults results);        
    }
    

    /**
     * Enumerates a set of supported symbologies
     */
    public enum SymbologyType 
    {
    	/**
    	 * Display names must match the reader's symbology text exactly, since parseSymbology
    	 * compares them.
    	 */
    	UNKNOWN("Unknown", ""),
    	DATAMATRIX("Data Matrix", "SYMBOL.DATAMATRIX"),
    	QR("QR", "SYMBOL.QR"),
        C128("Code 128", "SYMBOL.C128"),
        UPC_EAN("UPC/EAN", "SYMBOL.UPC-EAN"),
        C11("Code 11", "SYMBOL.C11"),
        C39("Code 39", "SYMBOL.C39"),
        C93("Code 93", "SYMBOL.C93"),
        I2O5("Interleaved 2 of 5", "SYMBOL.I2O5"),
        CODABAR("Codabar", "SYMBOL.CODABAR"),
        EAN_UCC("EAN-UCC", "SYMBOL.EAN-UCC"),
        PHARMACODE("Pharmacode", "SYMBOL.PHARMACODE"),
        MAXICODE("MaxiCode", "SYMBOL.MAXICODE"),
        PDF417("PDF417", "SYMBOL.PDF417"),
        MICROPDF417("Micro PDF417", "SYMBOL.MICROPDF417"),
        DATABAR("Databar", "SYMBOL.DATABAR"),
        POSTNET("POSTNET", "SYMBOL.POSTNET"),
        PLANET("PLANET", "SYMBOL.PLANET"),
        FOUR_STATE_JAP("Japan Post", "SYMBOL.4STATE-JAP"),
        FOUR_STATE_AUS("Australia Post", "SYMBOL.4STATE-AUS"),
        FOUR_STATE_UPU("UPU", "SYMBOL.4STATE-UPU"),
        FOUR_STATE_IMB("IMB", "SYMBOL.4STATE-IMB"),
        VERICODE("VERICODE", "SYMBOL.VERICODE"),
        RPC("RPC", "SYMBOL.RPC"),
        MSI("MSI", "SYMBOL.MSI"),
        AZTECCODE("AztecCode", "SYMBOL.AZTECCODE"),		
        DOTCODE("DotCode", "SYMBOL.DOTCODE"),
        C25("C25", "SYMBOL.C25"),
        C39_CONVERT_TO_C32("C39 to C32", "SYMBOL.C39-CONVERT-TO-C32"),
        OCR("OCR", "SYMBOL.OCR"),
        FOUR_STATE_RMC("RMC", "SYMBOL.4STATE-RMC");
    	
        private String displayName;
        private String symbologyCode;
        
        private SymbologyType(final String displayName, final String symbologyCode) {
        	this.displayName = displayName;
        	this.symbologyCode = symbologyCode;
        }
        
        public String getDisplayName() {
        	return this.displayName;
        }
        
        @Override
        public String toString() {
        	return this.displayName;
        }
};
    	
}
