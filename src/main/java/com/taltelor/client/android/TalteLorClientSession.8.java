package com.taltelor.client.android;

import android.app.Activity;
import android.barcode.BarCodeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.widget.Toast;
import com.honeywell.aidc.BarcodeReader;
import com.taltelor.client.TalteLor;
import com.taltelor.client.android.Logging.FileLogger;
import com.taltelor.client.android.ReaderSupport.AbstractReader.ErrorListener;
import com.taltelor.client.android.ReaderSupport.AbstractReader.ReaderListener;
import com.taltelor.client.android.Symbologies.BarcodeSymbology;
import com.taltelor.client.android.Seldatec.SeldatecListener;
import java.util.Locale;

public class TalteLorClientSession extends Activity implements KeyboardView.OnKeyboardActionListener, SeldatecListener, BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener, ReaderListener, ErrorListener {

	TalteLorClientSessionView client;
	
	boolean active = true;
	boolean keyHeld = false;

	JanamXT2ScanReceiver janamXt2Receiver;
	EltaLiaScanReceiver eltaLiaReceiver;

	IntentFilter barcodeFilter;
	IntentFilter ipcFilter;
	IntentFilter customFilter;
	IntentFilter serialGearsFilter;

	String lastScanData2 = "";
	
	private static AdPrinterConnector averyDennisonScanner;
	
	public class UnitechScanReceiver extends BroadcastReceiver
	{
		String scanData = "";
		String symbologyId = "";
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("unitech.scanservice.datatype"))
				{
					Bundle unitechBundle = intent.getExtras();
					if (unitechBundle != null)
					{
						// A missing "text" int reads as 0. It is still looked up, and symbologyId
						// keeps "00" if findCode throws.
						int unitechID = unitechBundle.getInt("text");
						FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUnitechScanner.onReceive() processing symbologyID " + unitechID);
						symbologyId = "00";
						try
						{
							// The lookup table depends on the scan mode. Protocol 1 is used while
							// continuous or triggered scanning is running, and 0 otherwise.
							int protocolId = TalteLor.getContinuousScan() || TalteLor.getScanRunning() ? 1 : 0;
							symbologyId = Integer.toHexString(BarcodeSymbology2.findCode(protocolId, unitechID));
							symbologyId = symbologyId.toUpperCase(Locale.US);
							// The host expects a two-character uppercase hex id. For example, code
							// 10 gives "a", which becomes "A" and then "0A". Codes above 0xFF are
							// sent as they are.
							if (symbologyId.length() == 1)
								symbologyId = "0" + symbologyId;
						}
						catch (Exception symEx)
						{
							FileLogger.getInstance().write("[e] TalteLorClientSession!HandleUnitechScanner.onReceive() Failed Symbology Enumeration for unitechID: " + unitechID);
						}

					}
				}
				else if (action.equals("unitech.scanservice.data"))
				{
					Bundle unitechBundle = intent.getExtras();
					if (unitechBundle != null)
					{
						scanData = unitechBundle.getString("text");
						if (scanData == null) scanData = "";
						if (scanData.endsWith("\n"))
						{
							// Only one trailing newline is removed, so "ABC\n" becomes "ABC",
							// while "ABC\r\n" keeps its "\r".
							scanData = scanData.substring(0, scanData.length() - 1);
						}
					}
				}

				// The two Unitech broadcasts arrive separately, with the symbology first and the
				// data second, so both fields persist across calls and an event goes out only once
				// both are non-empty. Both are cleared afterwards, even when no event is sent, so
				// a later pair never reuses stale values.
				if ((scanData.length() > 0) && (symbologyId.length() > 0))
				{
					scanData = TalteLor.processRandomWeightBarcode(symbologyId, scanData);

					// Scan sound ids 1, 4 and 11 are the only settings under which receivers act
					// on a scan at all. Any other value drops the scan silently, with no sound and
					// no toast.
					if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
					{
						// When auto-rotate is off, the scan counts as disabled. The user hears a
						// warning sound and sees a toast instead of an event being sent.
						if (TalteLor.isAutoRotate())
						{
							// A scan that processScan2Command consumes as a local command is not
							// forwarded to the host.
							if (!processScan2Command(scanData))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUnitechScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
								
								client.getProtocol().sendScanEvent(symbologyId, scanData);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleUnitechScanner.onReceive() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							// This runs on the receiver thread, so two warning sounds 250 ms apart
							// block it for that time.
							Thread.sleep(250);
							client.getProtocol().playSound(3);
							
							TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
					// This reset happens only inside the send branch. When either field is still
					// empty, the value received so far is kept for the companion broadcast.
					scanData = "";
					symbologyId = "";
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleUnitechScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	/**
	 * Data from this receiver carries no symbology, so every scan is sent with id "00".
	 * Random-weight formatting is not applied here.
	 */
	public class E430TScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("android.intent.action.CONTENT_NOTIFY"))
				{
					FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleE430TScanner.onReceive() processing scan event.");
					String scanData = intent.getStringExtra("CONTENT");
					if (scanData != null)
					{
						if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
						{
							if (TalteLor.isAutoRotate())
							{
								if (!processScan2Command(scanData))
								{
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleE430TScanner.onReceive() calling eSP_Scan_Event(00, " + scanData + ").");
									client.getProtocol().sendScanEvent("00", scanData);
								}
							}
							else
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleE430TScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								// This cast assumes the receiver was registered with an Activity
								// context. Any other context throws, and the outer catch only logs
								// the error.
								TalteLor.showToast((Activity)context, "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleE430TScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class GetacScanReceiver extends BroadcastReceiver
	{
		
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("com.getac.lib.honeywellbarcode.ACTION_REPORT_SCAN_RESULT"))
				{
					// A missing byte extra makes the String constructor throw, and the outer catch
					// logs that. An empty array still produces an empty scan, which is sent.
					byte[] scannerByteArray = intent.getByteArrayExtra("com.getac.lib.honeywellbarcode.EXTRA_BARCODE_DATA");
					String scanData = new String(scannerByteArray, "UTF-8");

					// Formats random weight scans where applicable.
					scanData = TalteLor.processRandomWeightBarcode("00", scanData);
					
					if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(scanData))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!handleGetacScanner.onReceive() calling eSP_Scan_Event(00, " + scanData + ").");
								client.getProtocol().sendScanEvent("00", scanData);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!handleGetacScanner.onReceive() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							TalteLor.showToast((Activity)context, "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!handleGetacScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class AmobileBarcodeListener implements BarCodeManager.OnBarCodeReceivedListener
	{
		@Override
		public void OnBarCodeReceived(String dataString) 
		{
			try
			{
				FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAmobileGT500Scanner.OnBarCodeReceived() processing scan event.");
				if(dataString != null)
				{
					String symbologyID = "00";
					// A leading "]" marks an AIM-style three-character prefix, for example "]C1".
					// It is removed before the data is sent. A string shorter than three
					// characters throws from substring, and the outer catch logs it.
					if (dataString.startsWith("]"))
					{
						String prefix 	= dataString.substring(0,3);
						dataString 		= dataString.substring(3);
						
						try
						{
							// When the prefix is unknown, the id quietly stays "00", but the
							// prefix has already been stripped from the data.
							symbologyID = Integer.toHexString(SymbologyPrefix.idFromPrefix(prefix));
							symbologyID = symbologyID.toUpperCase(Locale.US);
							if (symbologyID.length() == 1)
								symbologyID = "0" + symbologyID;
						}
						catch (Exception processEx) {}
					}
					
					if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(dataString))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAmobileGT500Scanner.OnBarCodeReceived() calling eSP_Scan_Event(" + symbologyID + ", " + dataString + ").");
								client.getProtocol().sendScanEvent(symbologyID, dataString);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAmobileGT500Scanner.OnBarCodeReceived() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleAmobileGT500Scanner.OnBarCodeReceived() Exception: " + ex);
			}
		}
	}	

	public class NewlandScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try 
			{
				String scanData = intent.getStringExtra("SCAN_BARCODE1");
				FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandleNewlandScanner.onReceive() processing scanData '" + scanData + "'");
				
				if (scanData != null && scanData.length() > 0)
				{
					String symbologyId = "00";
					// A non-negative type extra takes priority. The "]" prefix is parsed only when
					// the type is absent, so prefixed data is otherwise forwarded with its prefix
					// intact.
					int scanID = intent.getIntExtra("SCAN_BARCODE_TYPE", -1);
					if (scanID >= 0)
					{
						try
						{
							int symbologyCode = BarcodeSymbologyAlt.alternateCodeFor(scanID);
							symbologyId = Integer.toHexString(symbologyCode);
							symbologyId = symbologyId.toUpperCase(Locale.US);
						}
						catch (Exception processEx) {}
					}
					else
					{
						if (scanData.startsWith("]"))
						{
							String prefix 	= scanData.substring(0,3);
							scanData 		= scanData.substring(3);
							
							try
							{
								symbologyId = Integer.toHexString(SymbologyPrefix.idFromPrefix(prefix));
								symbologyId = symbologyId.toUpperCase(Locale.US);
							}
							catch (Exception processEx) {}
						}
					}
					
					// Padding is done once here for both lookup paths, because neither branch pads
					// on its own.
					if (symbologyId.length() == 1)
						symbologyId = "0" + symbologyId;
					
					if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(scanData))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleNewlandScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
								client.getProtocol().sendScanEvent(symbologyId, scanData);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleNewlandScanner.onReceive() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							TalteLor.showToast((Activity)context, "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleNewlandScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class WelviroScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try 
			{
				FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleWelviroScanner.onReceive() processing scan event.");
				// scanData is not null-checked in this receiver. Null or empty data still goes to
				// processScan2Command and may be sent as a scan.
				String scanData = intent.getStringExtra("BARCODE");
				if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
				{
					if (TalteLor.isAutoRotate())
					{
						if (!processScan2Command(scanData))
						{
							// The symbology is resolved only after local command handling has
							// declined the scan, so commands never pay for the lookup.
							String symbologyId 	= "00";
							String scanID 		= intent.getStringExtra("SYMBOLOGY");
							try
							{
								int symbologyCode = Symbology2.getCodeByName(scanID);
								symbologyId = Integer.toHexString(symbologyCode);
								symbologyId = symbologyId.toUpperCase(Locale.US);
							}
							catch (Exception processEx) 
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSpecralinkScanner.onReceive() Failed processing symbologyID '" + scanID + "'");
							}
							
							if (symbologyId.length() == 1)
								symbologyId = "0" + symbologyId;
							
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleWelviroScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
							client.getProtocol().sendScanEvent(symbologyId, scanData);
						}
					}
					else
					{
						FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleWelviroScanner.onReceive() Scanner Engine is disabled.");
						client.getProtocol().playSound(3);
						TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleWelviroScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class BluebirdScanReceiver extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			try
			{
				String action = intent.getAction();
				if (action.equals("kr.co.bluebird.android.bbapi.action.BARCODE_CALLBACK_DECODING_DATA"))
				{
					int codeType 		= intent.getIntExtra("EXTRA_INT_DATA2", -1);
					byte[] retArray 	= intent.getByteArrayExtra("EXTRA_BARCODE_DECODING_DATA");
					// This uses the platform default charset, unlike the explicit UTF-8 used in
					// the Getac receiver. A missing byte extra throws here.
					String scanData 	= new String(retArray);
					if (scanData.length() > 0)
					{
						FileLogger.getInstance().write("[i] TalteLorClientSession!HandleBluebirdScanner.onReceive() processing scanData '" + scanData + "'");
						String symbologyId = "00";
						// A missing code type, which reads as -1, is looked up as 0 rather than
						// skipped.
						if (codeType < 0) codeType = 0;

						try
						{
							int bluebirdID = SymbologyCode.idFromCode(codeType);
							symbologyId = Integer.toHexString(bluebirdID);
							symbologyId = symbologyId.toUpperCase(Locale.US);
							if (symbologyId.length() == 1)
								symbologyId = "0" + symbologyId;
						}
						catch (Exception symEx) {}
						
						if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
						{
							if (TalteLor.isAutoRotate())
							{
								if (!processScan2Command(scanData))
								{
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleBluebirdScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(symbologyId, scanData);
								}
							}
							else
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleBluebirdScanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast((Activity)context, "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleBluebirdScanner.onReceive() Exception: " + ex);
			}
		}
	}

	public class AmlScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("com.amltd.amlbarcodescanner.SCANNED"))
				{
					String scanData = intent.getStringExtra("d");
					if (scanData != null)
					{
						String symbologyId 	= "00";
						if (scanData.startsWith("]"))
						{
							String prefix 	= scanData.substring(0,3);
							scanData 		= scanData.substring(3);
							
							try
							{
								symbologyId = Integer.toHexString(SymbologyPrefix.idFromPrefix(prefix));
								symbologyId = symbologyId.toUpperCase(Locale.US);
								if (symbologyId.length() == 1)
									symbologyId = "0" + symbologyId;
							}
							catch (Exception processEx) {}
						}
						
						if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
						{
							if (TalteLor.isAutoRotate())
							{
								if (!processScan2Command(scanData))
								{
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAML.OnBarCodeReceived() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(symbologyId, scanData);
								}
							}
							else
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleAML.OnBarCodeReceived() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast(TalteLor.getActivity(), "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleAML.OnBarCodeReceived() Exception: " + ex);
			}
		}
	}	

	public class M3ScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
			try
			{
				if (action.equals("com.android.server.scannerservice.broadcast"))
				{
					// getExtras() is assumed to be non-null. A broadcast without extras throws,
					// and the catch logs it.
					String scanData = intent.getExtras().getString("m3scannerdata");
					String scanID	= intent.getExtras().getString("m3scanner_code_type");
					
					if (scanData != null)
					{
						String symbologyId 	= "00";
						try
						{
							// A null or unknown code type leaves the id at "00". Padding happens
							// after the try, so it applies on both paths.
							int m3ID = BarcodeSymbology.lookupCode(scanID);
							symbologyId = Integer.toHexString(m3ID);
							symbologyId = symbologyId.toUpperCase(Locale.US);
						}
						catch (Exception symEx) {}
						
						if (symbologyId.length() == 1)
							symbologyId = "0" + symbologyId;

						if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
						{
							if (TalteLor.isAutoRotate())
							{
								if (!processScan2Command(scanData))
								{
									FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleM3Scanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
									client.getProtocol().sendScanEvent(symbologyId, scanData);
								}
							}
							else
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleM3Scanner.onReceive() Scanner Engine is disabled.");
								client.getProtocol().playSound(3);
								TalteLor.showToast((Activity)context, "Scanner is disabled", Toast.LENGTH_SHORT);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorScanTestGUI!HandleM3MobileScanner.onReceive() Exception: " + ex);
			}
		}
	}	

	public class SeuicScanReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			FileLogger.getInstance().debug("[d] TalteLorClientSession!HandleSeuicScanner.onReceive() is running...");
			try
			{
				String scanData = intent.getStringExtra("scannerdata");
				// Null and empty scans are both ignored. The lookup failure log reports the scan
				// data, not the failing code type.
				if (scanData != null && scanData.length() > 0)
				{
					String symbologyId = "00";
					String scanID 		= intent.getStringExtra("codetype");
					try
					{
						int symbologyCode = BarcodeSymbologyLabel.codeForName(scanID);
						symbologyId = Integer.toHexString(symbologyCode);
						symbologyId = symbologyId.toUpperCase(Locale.US);
					}
					catch (Exception processEx) 
					{
						FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSeuicScanner.onReceive() Failed processing scanData '" + scanData + "'");
					}
					
					if (symbologyId.length() == 1)
						symbologyId = "0" + symbologyId;
					
					FileLogger.getInstance().debug("[i] TalteLorScanTestGUI!HandleSeuicScanner.onReceive() processing scanData '" + scanData + "'");

					if ((TalteLor.getScanSoundId() == 1) || (TalteLor.getScanSoundId() == 4) || (TalteLor.getScanSoundId() == 11))
					{
						if (TalteLor.isAutoRotate())
						{
							if (!processScan2Command(scanData))
							{
								FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSeuicScanner.onReceive() calling eSP_Scan_Event(" + symbologyId + ", " + scanData + ").");
								client.getProtocol().sendScanEvent(symbologyId, scanData);
							}
						}
						else
						{
							FileLogger.getInstance().debug("[i] TalteLorClientSession!HandleSeuicScanner.onReceive() Scanner Engine is disabled.");
							client.getProtocol().playSound(3);
							TalteLor.showToast((Activity)context, "Scanner is disabled", Toast.LENGTH_SHORT);
						}
					}
				}
			}
			catch (Exception ex)
			{
				FileLogger.getInstance().write("[e] TalteLorClientSession!HandleSeuicScanner.onReceive() Exception: " + ex);
			}
		}
	}

}
