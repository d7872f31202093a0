package com.taltelor.client.android;

import java.util.Iterator;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

import app.settings.FileLogger;
import app.settings.ScannerIni;

/**
 * Applies the [zbar] section of scanner.ini to the camera scanner: each entry, keyed by ZBar's
 * symbology number, sets that symbology's ENABLE config to its value (0 turns it off).
 */
public class ZBarScannerConfigurator
{
	public static void configureScanner(ImageScanner scanner)
	{
		Iterator entries = ScannerIni.getInstance().getZBarCodes().entrySet().iterator();
		while (entries.hasNext())
		{
			Map.Entry entry = (Map.Entry) entries.next();
			try
			{
				int symbology = Integer.parseInt(((String) entry.getKey()).trim());
				int value = Integer.parseInt(((String) entry.getValue()).trim());
				scanner.setConfig(symbology, Config.ENABLE, value);
				FileLogger.getInstance().debug("[i] ZBarScannerConfigurator.configureScanner() symbology " + symbology + " enable=" + value);
			}
			catch (NumberFormatException e)
			{
				FileLogger.getInstance().write("[e] ZBarScannerConfigurator.configureScanner() invalid value in [zbar]: " + entry.getKey() + "=" + entry.getValue());
			}
		}
	}
}
