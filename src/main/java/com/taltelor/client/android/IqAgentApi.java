/*
 * Connects the app to a separate agent service over two bound-service connections: a Messenger
 * channel that registers the client by name and then carries numbered event messages, and a Binder
 * interface for the modality service. One shared instance holds the binding flags and remote
 * handles. The ServiceConnection callbacks and IncomingHandler set and clear that state, while the
 * public send methods read it. bind must run first so that the context and client name are stored;
 * each send method builds a JSON payload and hands it to postIqMessage, which can rebind through
 * verifyAgentBound before sending. unbind sends UNREGISTER and releases both connections.
 */
package com.taltelor.client.android;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.settings.ClientConfiguration;
import app.settings.FileLogger;
import app.settings.SessionIni;

import com.taltelor.client.TalteLor;
import com.taltelor.evolve.api.IModality;

import java.lang.ref.WeakReference;

public class IqAgentApi 
{

	/**
	 * Created lazily by the synchronized getInstance, so callers that use it share one set of
	 * flags and remote handles.
	 */
	private static IqAgentApi instance;
	/**
	 * Replaced on every post by postIqMessage; onServiceConnected and unbind build their messages
	 * in local variables of the same names instead.
	 */
	Bundle   bundle;
	Messenger  messenger	   = null;
	Message    message;
	/**
	 * Volatile because the ServiceConnection callbacks set these flags on the main thread, while
	 * verifyAgentBound may poll them from a worker thread.
	 */
	volatile boolean    messengerBound  = false;
	IModality  modality		   = null;
	volatile boolean    modalityBound   = false;
	/**
	 * Becomes true only when the service answers REGISTER with what=1, and false on a what=2 reply
	 * or on each new messenger connection; postIqMessage sends nothing while it is false.
	 */
	volatile boolean    registered      = false;
	/**
	 * Sent as CLIENT_NAME in the REGISTER bundle and passed again by verifyAgentBound when it
	 * rebinds.
	 */
	String     clientName      = "";
	/**
	 * Null until bind runs; verifyAgentBound rebinds with this stored context.
	 */
	Context    context	 	   = null;

	/**
	 * Set as replyTo on every outgoing message so the service's answers reach IncomingHandler; the
	 * Handler takes the looper of the thread that first calls getInstance.
	 */
	final Messenger replyMessenger = new Messenger(new IncomingHandler(this));
	
	 // --------------------------------------------------
	 // Handler of incoming messages from the agent service
	 // --------------------------------------------------	
	static class IncomingHandler extends Handler 
	{

			/**
			 * A weak reference, so the handler does not by itself keep the shared instance
			 * reachable.
			 */
			private final WeakReference owner;

			public IncomingHandler(IqAgentApi iqAgentApi) {
				owner = new WeakReference<IqAgentApi>(iqAgentApi);
			}

			@Override
			public void handleMessage(Message msg) 
			{
				FileLogger.getInstance().debug("[d] TalteLorIQAgentAPI!IncomingHandler.handleMessage() is running.");
				// The what codes handled here are the same ones this class sends: 1 REGISTER, 2
				// UNREGISTER, 3 IQ_MESSAGE.
				IqAgentApi appApi = (IqAgentApi)owner.get();
				if (owner != null)
				switch (msg.what) {
				   case 1:  // REGISTER
					    FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI!IncomingHandler.handleMessage() Client has registered with the iQAgent service.");
					    appApi.registered = true;
					    break;
				   case 2:  // UNREGISTER
						FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI!IncomingHandler.handleMessage() Client has unregistered with the iQAgent service.");
						appApi.registered = false;					   
					   break;
				   case 3:  // IQ_MESSAGE
						// Only logged; arg1 carries the id that postIqMessage put into the
						// message.
						FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI!IncomingHandler.handleMessage() Client has recieved IQ Message acknowledgement from the iQAgent service for ID " + msg.arg1);
					    break;
				   default:
				    super.handleMessage(msg);
				}
			}
	}
	
	// ----------------------------------
	// Taltelor Modality agent service
	// ----------------------------------	
	private ServiceConnection mModalityConnection = new ServiceConnection()
   { 
		 @Override
		public void onServiceConnected(ComponentName name, IBinder service)
		 {
			 // asInterface returns the service object directly when it runs in this process,
			 // otherwise a Proxy that makes Binder calls.
			 modality = IModality.Stub.asInterface(service);
			 modalityBound = true;
			 FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI!mModality.onServiceConnected() Client has connected to the iQAgent service.");
		 }
		        
       @Override
	   public void onServiceDisconnected(ComponentName className) 
		   {
			   modality = null;
			   modalityBound = false;
			   FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI!mModality.onServiceDisconnected() Client has been disconnected from the iQAgent Modality service.");
		  }
   };	
   
   private ServiceConnection mMessengerConnection = new ServiceConnection() 
   {
        @Override
		public void onServiceConnected(ComponentName name, IBinder service)
        {
           	FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI onServiceConnected" );
        	messenger = new Messenger(service);
        	messengerBound = true;
            // Cleared so that posting waits for this service instance to acknowledge the REGISTER
            // sent just below.
            registered     = false;
        	FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI!mConnection.onServiceConnected() Client has connected to the iQAgent service.");
			 try {
			   // A send failure is ignored, which leaves registered false, so later posts are
			   // dropped until a new connection registers.
			   Message message = Message.obtain(null, 1);  // REGISTER
			   Bundle bundle = new Bundle();
			   bundle.putString("CLIENT_NAME",clientName);
			   message.setData(bundle);
			   message.replyTo = replyMessenger;
			   messenger.send(message);
			 } catch (RemoteException e) {
			   // nothing to do for a REGISTER message.
			 }        	
         }

         @Override
		public void onServiceDisconnected(ComponentName name) {
         	FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI onServiceDisconnected" );
   			// registered is not reset here, but postIqMessage still refuses to send because
   			// messenger is null.
   			messenger = null;
			messengerBound = false;
			FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI!mConnection.onServiceDisconnected() Client has been disconnected from the iQAgent service.");
  		}
   };
   
   
	 public static synchronized IqAgentApi getInstance() 
     {
	 	if (instance == null) 
	 		instance = new IqAgentApi();
             
         return instance;
     }
	
 // ---------------------
 // Private methods
 // --------------------- 

 private void bindToEvolve(Context context, String action, ServiceConnection cnn)
    {
		Intent intent;

		try
			{
			 // Names both the class and the package, so the bind targets that one service.
			 intent = new Intent(action);
			 intent.addCategory("android.intent.category.DEFAULT");
			 intent.setClassName("com.taltelor.evolve", "com.taltelor.evolve.EvolveAgentService");
			 intent.setPackage("com.taltelor.evolve");
		     // BIND_AUTO_CREATE starts the service if needed. The flags change only once the
		     // connection callbacks run, not when this call returns.
		     context.bindService(intent, cnn, Context.BIND_AUTO_CREATE);
			}
		 catch (Exception e)
		 	{
			  FileLogger.getInstance().write("[e] Exception in TalteLorIQAgentAPI.bindToEvolve(): " + e);
		 	}
	 }

 /**
  * Sends one event to the agent when every gate passes (agent present, bind setting 1, messenger
  * bound and registered); otherwise it logs and returns. The id becomes arg1, which the service
  * echoes back.
  */
 private void postIqMessage(int id, String uri, String payload)
      {
		try
		{
		 if  (! TalteLor.hasEvolveAgent())
			  return;

         // Posting goes ahead only when evolve_agent_bind is exactly 1; any other value drops the
         // message silently, before the agent is checked.
         if (ClientConfiguration.getInstance().getIqAgentBind() != 1)
      	   return;

		FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentPostIQMessage() is running for message ID "  + id);

		// Prepare an IQ message for posting to iQ Agent
		verifyAgentBound();

		if (!messengerBound)
		  {
			FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentPostIQMessage() was not bound to the agent service.");
			return;
		  }

		// Posts made before the service has acknowledged REGISTER are dropped here rather than
		// queued.
		if (messenger == null || !registered)
		 {
			if (messenger != null)
			  FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentPostIQMessage() was not registered to the agent service.");
			else
				FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentPostIQMessage() found mMessenger is null.");
			return;
		 }

		 try
			{
		 	   bundle = new Bundle();
		 	   // The URI given by the send methods is a suffix; for example "connected" becomes
		 	   // "com.taltelor.smartteclient.connected".
		 	   uri = "com.taltelor.smartteclient." + uri;
			   bundle.putString("IQ_MESSAGE_URI", uri);
			   bundle.putString("IQ_MESSAGE_PAYLOAD", payload);
			   // Message.obtain sets what=3, arg1=id and arg2=0.
			   message = Message.obtain(null, 3, id, 0);  // IQ_MESSAGE
			   message.setData(bundle);
			   message.replyTo = replyMessenger;
			   messenger.send(message);

			   FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentPostIQMessage() has posted message ID=" + id + ", URI='" + uri + "', PAYLOAD='" + payload + "'");
			   return;
			}
		  catch (RemoteException e)
		  	{
			  FileLogger.getInstance().write("[e] Exception during SEND in TalteLorIQAgentAPI.agentPostIQMessage(): " + e);
		  	}
		 }
		 catch (Exception e)
		 	{
			  FileLogger.getInstance().write("[e] Exception in TalteLorIQAgentAPI.agentPostIQMessage(): " + e);
		 	}
	 }

	 // ---------------------
	 // Public methods
	 // ---------------------
 public void bind(Context context, String clientName)
   {
	FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentBind() is running.");

	// Saved before the agent check, so a later rebind from verifyAgentBound has a context and name
	// to use.
	this.clientName = clientName;
	this.context    = context;
	
	if (! TalteLor.hasEvolveAgent())
	  return;	
	 
	// bind to the iQAgent service
    // bind to the iQAgent Modality service
	if (!messengerBound)	
	   bindToEvolve(this.context, "com.taltelor.evolve.IQAGENT_BIND", mMessengerConnection);
	 
	// Each connection is requested only while its flag is false; a connection that is already up
	// is left alone.
	if (!modalityBound)
	   bindToEvolve(this.context, "com.taltelor.evolve.api.IModality", mModalityConnection);	
	 
	 // The SLUID broadcast is sent on every call, including each rebind made by verifyAgentBound.
	 try 
	    {
	      // Sync the SLUID 
	      Intent broadCastIntent = new Intent("com.taltelor.evolve.CONTROL");
		  broadCastIntent.addCategory("android.intent.category.DEFAULT");
	      broadCastIntent.putExtra("TARGET", "SET_SLUID");  
	      broadCastIntent.putExtra("SLUID", SessionIni.getInstance().getUid());
	      TalteLor.addProvenanceCode(broadCastIntent);	
	      // Sent through the application context.
	      context.getApplicationContext().sendBroadcast(broadCastIntent);
	    }
	    catch (Exception e) {
	       FileLogger.getInstance().write("[e] Exception in TalteLorIQAgentAPI.agentBind() Syncing SLUID: " + e);
	    }
	 return;
   }

 public boolean isModalityBound() { return modalityBound; }

 public boolean isRegistered() { return registered; }

 /**
  * Releases the modality connection first, then the messenger connection; a failure in one does
  * not stop the other.
  */
 public void unbind(Context context)
  {
	FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentUnbind() is running.");
	
	// unbind from the iQAgent Modality service ...	
	try {
	  if (modalityBound)
	   {
		  context.unbindService(mModalityConnection);
	   }
	  else
	   	FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentUnbind() mModalityService was not bound to the agent service.");
	} catch (Exception e) {
		FileLogger.getInstance().write("[e] Exception in TalteLorIQAgentAPI.agentUnBind(): " + e);
	} 
	
	// Cleared here because Android does not call onServiceDisconnected after an explicit
	// unbindService.
	modalityBound = false;
	
	 // unbind from the iQAgent service ...	
	try {
	 if (messengerBound)
	   {
		  // UNREGISTER is sent only when the service had acknowledged REGISTER, and before
		  // unbindService while the messenger can still deliver it.
		  if (messenger != null && registered)
		    {
			 try {
		         Message message = Message.obtain(null, 2);  // UNREGISTER
		         message.replyTo = replyMessenger;
		         messenger.send(message);
			 } catch (RemoteException e) {
		      // nothing to do for a UNREGISTER message !
			 }
		    }
		 context.unbindService(mMessengerConnection);
	   }
	  else
	   	FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.agentUnbind() mMessengerService was not bound to the agent service.");
	} catch (Exception e) {
		FileLogger.getInstance().write("[e] Exception in TalteLorIQAgentAPI.agentUnbind(): " + e);
	} 
	// Cleared in all paths, even when unbindService threw.
	messengerBound = false;
	return;
  }

 public void sendConnectError(String uid, String reason)
  {
  	// For example, uid "A1" and reason "timeout" give {"device_uid":"A1", "reason":"timeout"},
  	// posted under com.taltelor.smartteclient.connect.error.
  	String payload =  "{\"device_uid\":\"" + uid + "\", \"reason\":\"" + reason + "\"}";
	// The sequence number is obtained before postIqMessage checks whether it will send at all.
	postIqMessage(TalteLor.nextSequenceNumber(), "connect.error", payload);  	
  }
  
  public void sendConnectFailed(String uid, String reason)
   {
   	String payload =  "{\"device_uid\":\"" + uid + "\", \"reason\":\"" + reason + "\"}";
 	postIqMessage(TalteLor.nextSequenceNumber(), "connect.failed", payload);  	
   }
  
  public void sendConnectRequest(String uid, String serverIP)
   {
  	String payload =  "{\"device_uid\":\"" + uid + "\", \"server_ip\":\"" + serverIP + "\"}";
	postIqMessage(TalteLor.nextSequenceNumber(), "connect.request", payload);  	  
   }
  
  public void sendConnected(String uid)
   {
  	String payload =  "{\"device_uid\":\"" + uid + "\"}";
	postIqMessage(TalteLor.nextSequenceNumber(), "connected", payload);  	
   }
  
  public void sendConnectionEnd(String uid, String reason)
   {
	String payload =  "{\"device_uid\":\"" + uid + "\", \"reason\":\"" + reason + "\"}";
	postIqMessage(TalteLor.nextSequenceNumber(), "connection.end", payload);  	
   }
  
  public void sendConnectionStart(String uid, String sessionID)
   {
	String payload =  "{\"device_uid\":\"" + uid + "\", \"session_id\":\"" + sessionID + "\"}";
	postIqMessage(TalteLor.nextSequenceNumber(), "connection.start", payload);  		
   }

 /**
  * Null until the modality connection has come up, and again after it disconnects.
  */
 public IModality getModality() 
 	{
	 return modality;
 	}

 public void sendOorAbort(String uid)
  {
	String payload =  "{\"device_uid\":\"" + uid + "\"}";
	// The URI suffixes are short forms, so this one is posted as
	// com.taltelor.smartteclient.oor.abt.
	postIqMessage(TalteLor.nextSequenceNumber(), "oor.abt", payload);   	
  }
  
  public void sendOorBegin(String uid)
   {
	String payload =  "{\"device_uid\":\"" + uid + "\"}";
 	postIqMessage(TalteLor.nextSequenceNumber(), "oor.beg", payload);   	
   }
  
  public void sendOorEnd(String uid, String reason)
   {
	String payload =  "{\"device_uid\":\"" + uid + "\", \"reason\":\"" + reason + "\"}";
 	postIqMessage(TalteLor.nextSequenceNumber(), "oor.end", payload);   		
   }
  
  public void sendOorMax(String uid)
   {
	String payload =  "{\"device_uid\":\"" + uid + "\"}";
  	postIqMessage(TalteLor.nextSequenceNumber(), "oor.max",payload);  	
   }
  
  public void sendOosAbort(String uid)
   {
	String payload =  "{\"device_uid\":\"" + uid + "\"}";
 	postIqMessage(TalteLor.nextSequenceNumber(), "oos.abt", payload);  	
   }
  
  public void sendOosBegin(String uid)
   {
	String payload =  "{\"device_uid\":\"" + uid + "\"}";
	postIqMessage(TalteLor.nextSequenceNumber(), "oos.beg", payload);  	
   }
  
  public void sendOosEnd(String uid, String reason)
   {
 	String payload =  "{\"device_uid\":\"" + uid + "\", \"reason\":\"" + reason + "\"}";
	postIqMessage(TalteLor.nextSequenceNumber(), "oos.end", payload);  	
   }
  
  public void sendOosMax(String uid)
   {
   	String payload =  "{\"device_uid\":\"" + uid + "\"}";
  	postIqMessage(TalteLor.nextSequenceNumber(), "oos.max", payload);  	  
   }
  
  public void sendRegisterRequest(String uid)
   {
 	 String payload =  "{\"device_uid\":\"" + uid + "\"}";
	postIqMessage(TalteLor.nextSequenceNumber(), "register.request", payload);  	
   }


 /**
  * Returns whether the messenger connection is bound, and tries to rebind first when the agent
  * exists and the bind setting allows it.
  */
 public boolean verifyAgentBound()
 	{
	 
	 if (! TalteLor.hasEvolveAgent())
	   return messengerBound;

  	 // Rebinding happens only when evolve_agent_bind is above zero, while postIqMessage posts only when
  	 // it is exactly 1, so a value above 1 can trigger rebinds but posts nothing.
  	 if (ClientConfiguration.getInstance().getIqAgentBind() <= 0)
	 	return messengerBound;

	 // A missing connection of either kind triggers a full bind call, which requests only the
	 // connections whose flags are still false.
	 if (( ! messengerBound) || ( ! modalityBound)) 
	 {
   	  FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.verifyEvolveAgentisBound() needs to re-bind to agent.");
   	  bind(context, clientName);
   	  // wait up to 40 x 50 ms for the agent to bind and register, but not on the main thread,
   	  // where the callbacks that set the flags cannot run during the wait
   	  for (int i = 0; i < 40 && Looper.myLooper() != Looper.getMainLooper(); i++)	
	    {
		   TalteLor.sleepMillis(50);
		   // The wait stops early only when all three flags are true; otherwise it lasts up to 40
		   // sleeps of 50 ms, about two seconds in total.
		   if (messengerBound && registered && modalityBound)
			 {
			   FileLogger.getInstance().debug("[i] TalteLorIQAgentAPI.verifyEvolveAgentisBound() " + "agent bind wait= " + i ) ;
			   break;
			 }
	    }
	 } 
   	 
	// Can be true while registered is still false, so a true result does not mean that posts will
	// go through.
	return messengerBound;
 	}

}
