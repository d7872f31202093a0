package com.taltelor.client.android;

import app.settings.FileLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logs uncaught exceptions, then passes them on to the previous default handler.
 */
public class CrashLogHandler implements Thread.UncaughtExceptionHandler {
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	
	/** Constructor */
	public CrashLogHandler(){
		// Captured once when constructed, so this must be created before being installed as the
		// default handler, or it will end up calling itself.
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		
		e.printStackTrace(printWriter);
		String stacktrace = writer.toString();
		// The trace is already copied into the string, so closing the writer here loses nothing.
		printWriter.close();

		FileLogger logger = FileLogger.getInstance();
		logger.write("[e] Uncaught Exception: " + stacktrace);

		//let the previous default handler handle it
		defaultHandler.uncaughtException(thread, e);
	}

}
