/*
 * Runs an echo test on its own thread against a SessionInput host. It sets the shared client state
 * to 8, prepares the host, then sends echoes in pairs about once a second. It stops when the
 * client state becomes 0, requestStop clears the running flag, the thread is interrupted, or 200
 * echoes have gone out.
 */
package com.taltelor.client.android;

import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;

import app.settings.FileLogger;

public class EchoTestThread extends Thread
{
	private SessionInput echoHost;
	private boolean      running	 = true;

	//----------------------------------------------------------------------------------------------

	public EchoTestThread(SessionInput host)
	{
		super("TalteLor Echo Test");
		echoHost			= host;
	}

	//----------------------------------------------------------------------------------------------

	public	boolean	isRunning()
	{
		return	running;
	}

	//----------------------------------------------------------------------------------------------

	public	void	requestStop()
	{
		running = false;
	}

	//----------------------------------------------------------------------------------------------

	public void run()
	{
		int	count;

		super.run();

		TalteLor.setClientState(8);

		try
		{
			echoHost.prepareEchoTest();
			echoHost.showEchoStatus(true);

			count = 0;

			while((TalteLor.getClientState() != 0) && running)
			{
				try
				{
					// Echoes are sent only while the state is still 8; any other nonzero state
					// just waits a second and checks again.
					if(TalteLor.getClientState() == 8)
					{
						echoHost.sendEcho();
						Thread.sleep(500);
						echoHost.sendEcho();
						// Two echoes per pass of about one second, so the 200 limit ends the test
						// after roughly 100 passes.
						count				= count + 2;
						Thread.sleep(500);
						echoHost.showEchoStatus(false);
					}
					else
					{
						Thread.sleep(1000);
					}
				}

				catch(InterruptedException e)
				{
					break;
				}

				// if more than 100 tries (100 Seconds) exit the loop.

				if(count >= 200)
				{
					break;
				}
			}

			running	= false;

			if(TalteLor.getClientState() == 8)
			{
				echoHost.finishEchoTest();

				try
				{
					while(TalteLor.getClientState() != 0)
					{
						Thread.sleep(1000);
					}
				}

				catch(InterruptedException e) {}
			}
		}

		catch(Exception e)
		{
			FileLogger.getInstance().write( "[e] Exception in TalteLorEchoTest.run(): " + e);
		}

		// Leaves the echo state for state 1 and asks the host to reset and redisplay.
		if(TalteLor.getClientState() == 8)
		{
			TalteLor.setClientState(1);
			echoHost.sendCommand("[reset]");
			echoHost.sendCommand("[redisplay]");
		}
	}

	//----------------------------------------------------------------------------------------------

}
