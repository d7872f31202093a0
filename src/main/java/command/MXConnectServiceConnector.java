/*
 * Implements the connector transport over Android Messenger IPC to an external bound service.
 * connectImpl starts and binds the service. Once bound, the service connection registers a reply
 * Messenger whose IncomingHandler wakes the waiting connect through connectLock on a connected or
 * failed message. Writes go out as message 102 with a data bundle. Incoming 102 messages are
 * appended to a shared ByteArrayOutputStream, which readImpl drains under readLock and the
 * buffer's monitor. terminate ends the link by setting readOffset to -1, which makes pending and
 * later reads return -1 until connectImpl resets it.
 */
package command;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import exceptions.MessageException;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

class MXConnectServiceConnector extends AbstractConnector {
   /**
    * Used only for wait and notify between connectImpl and the handler or terminate.
    */
   private final Object connectLock = new Object();
   /**
    * Used only for wait and notify between readImpl and the data handler or terminate.
    */
   private final Object readLock = new Object();
   /**
    * Set when the service binds and cleared when it disconnects.
    */
   private Messenger serverMessenger;
   private Messenger replyMessenger;
   private boolean bound = false;
   private boolean connected = false;
   /**
    * Holds received bytes not yet read; guarded by its own monitor together with readOffset.
    */
   private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
   /**
    * Position of the next unread byte in buffer; -1 marks a terminated link and makes readImpl
    * return -1.
    */
   private int readOffset = 0;
   /**
    * Sent with the disconnect request as full_disconnect.
    */
   private boolean fullDisconnect = false;
   private Context context;
   private ServiceConnection serviceConnection = new ServiceConnection() {
      public void onServiceConnected(ComponentName name, IBinder binder) {
         // The reply Messenger is created before registration, so the registration message can
         // carry it as replyTo.
         MXConnectServiceConnector.this.bound = true;
         MXConnectServiceConnector.this.serverMessenger = new Messenger(binder);
         MXConnectServiceConnector.this.replyMessenger = new Messenger(new MXConnectServiceConnector.IncomingHandler(MXConnectServiceConnector.this));
         MXConnectServiceConnector.this.registerEventReceiver();
      }

      // Losing the service ends the link the same way terminate does, waking blocked reads and a
      // waiting connect.
      public void onServiceDisconnected(ComponentName name) {
         MXConnectServiceConnector.this.serverMessenger = null;
         MXConnectServiceConnector.this.bound = false;
         MXConnectServiceConnector.this.terminate();
      }
   };

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   MXConnectServiceConnector(Context context, boolean fullDisconnect) {
      this.context = context;
      this.fullDisconnect = fullDisconnect;
   }

   private void registerEventReceiver() {
      // Message 100 carries the reply Messenger and this app's package name; a send failure is
      // only logged.
      Message message = Message.obtain((Handler)null, 100, 0, 0);
      message.replyTo = this.replyMessenger;
      Bundle bundle = new Bundle();
      bundle.putString("package_name", this.context.getApplicationContext().getPackageName());
      message.setData(bundle);

      try {
         this.serverMessenger.send(message);
      } catch (Exception e) {
         this.log("registerEventReceiver", "Failed to send message " + e.getMessage());
      }

   }

   private void sendMessage(int what, Bundle data) throws RemoteException {
      // Unlike the register and disconnect messages, no replyTo is set. A RemoteException is
      // logged and rethrown through writeImpl to write, which returns false.
      Message message = Message.obtain((Handler)null, what);
      if(data != null) {
         message.setData(data);
      }

      try {
         this.serverMessenger.send(message);
      } catch (RemoteException e) {
         this.log("sendMessageToServer", "Failed to send message to remote " + e.getMessage());
         throw e;
      }
   }

   /**
    * Clears connected, marks the read position as ended and wakes one waiter on each lock, so a
    * blocked readImpl returns -1 and a waiting connectImpl sees connected as false.
    */
   private void terminate() {
      this.log("MXConnectServiceConnector.terminate", "");
      this.connected = false;
      synchronized(this.buffer) {
         this.readOffset = -1;
      }

      synchronized(this.readLock) {
         this.readLock.notify();
      }

      synchronized(this.connectLock) {
         this.connectLock.notify();
      }
   }

   private void releaseService() {
      // Unbind errors are ignored; bound is cleared in any case.
      if(this.serviceConnection != null) {
         try {
            this.context.unbindService(this.serviceConnection);
         } catch (Exception ignored) {
         }

         this.log("unbindService", "Service unbound");
      }

      this.bound = false;
   }

   // Copies buffered bytes to the target and resets the buffer once it has been fully consumed.
   private int readFromBuffer(byte[] target, int offset, int length) {
      // The caller must hold the buffer monitor. Example: 10 buffered bytes, readOffset 4 and
      // length 8 give count 8 - (4 + 8 - 10) = 6, copying bytes 4 to 9. The end position 10
      // reaches the size, so the buffer is reset. With length 3, only 3 bytes are copied and
      // readOffset becomes 7. An empty buffer gives count 0.
      byte[] buffered = this.buffer.toByteArray();
      int count = length;
      if(this.readOffset + length > buffered.length) {
         count = length - (this.readOffset + length - buffered.length);
      }

      System.arraycopy(buffered, this.readOffset, target, offset, count);
      offset = this.readOffset + count;
      this.readOffset += count;
      if(offset >= buffered.length) {
         this.buffer.reset();
         this.readOffset = 0;
      }

      return count;
   }

   protected int connectImpl(int timeout) {
      try {
         long startTime = System.currentTimeMillis();
         this.log("MXConnectServiceConnector.connectImpl", "timeout=" + timeout);
         int waitTime = timeout;
         // A timeout of 0 still waits at most 5000 ms for the service's answer.
         if(timeout == 0) {
            waitTime = 5000;
         }

         // Clears leftover bytes and the -1 mark from an earlier termination before new data can
         // arrive.
         synchronized(this.buffer) {
            this.readOffset = 0;
            this.buffer.reset();
         }

         Intent intent = new Intent();
         intent.setComponent(new ComponentName("com.solvilio.mxconnect", "com.solvilio.mxconnect.service.MXConnectService"));

         try {
            // startService returns null when the component cannot be found, which is turned into a
            // message for the user.
            if(this.context.startService(intent) == null) {
               throw new MessageException("Unable to start service, please check, whether MXConnect app is installed on your device.");
            }

            // Flag 1 is BIND_AUTO_CREATE.
            this.context.bindService(intent, this.serviceConnection, 1);
            this.log("MXConnectServiceConnector.connectImpl", "Service bound");
            // Woken by a connected (1001) or failed (1005) message or by terminate; otherwise the
            // wait ends after waitTime, and connected decides the outcome either way.
            synchronized(this.connectLock) {
               this.connectLock.wait(waitTime);
            }

            if(!this.connected) {
               this.log("MXConnectServiceConnector.connectImpl", "Connection has failed: The device might be busy or offline.");
               throw new MessageException("The device might be busy or offline.");
            }
         } catch (InterruptedException e) {
            this.log("connectImpl", "Interrupted: " + e.getMessage());
         } catch (MessageException e) {
            throw e;
         } catch (Exception e) {
            throw new MessageException("Unable to connect to service, please check, whether the latest Acme QuickSetup app is installed on your device.");
         } finally {
            // Every unsuccessful path unbinds, so a later attempt starts unbound.
            if(!this.connected) {
               this.releaseService();
            }
         }

         return (int)(System.currentTimeMillis() - startTime);
      } catch (Throwable thrown) {
         // MessageException is checked, but it escapes here without a throws clause and reaches
         // connect's catch.
         throw rethrow(thrown);
      }
   }

   protected void disconnectImpl() throws MessageException {
      // Nothing is sent if the service was never bound.
      if(this.bound) {
         this.log("MXConnectServiceConnector.disconnectImpl", "");
         // Message 101 asks the service to drop this app's link, passing full_disconnect through.
         Message message = Message.obtain((Handler)null, 101, 0, 0);
         message.replyTo = this.replyMessenger;
         Bundle bundle = new Bundle();
         bundle.putString("package_name", this.context.getApplicationContext().getPackageName());
         bundle.putBoolean("full_disconnect", this.fullDisconnect);
         message.setData(bundle);

         try {
            this.serverMessenger.send(message);
         } catch (Exception e) {
            // A send failure becomes MessageException after the finally block has run.
            throw new MessageException(e.getMessage());
         } finally {
            // The binding is released here only while connected; terminate then runs in every
            // case, so reads return -1 afterwards.
            if(this.connected) {
               this.releaseService();
            }

            this.terminate();
         }
      }

   }

   protected int readNoWait(byte[] data, int offset, int length) {
      // Passes timeout 0, which reaches Object.wait(0) in readImpl and so waits without a time
      // limit until data arrives or the link ends.
      return this.readWithTimeout(data, offset, length, 0);
   }

   protected int readImpl(byte[] data, int offset, int length, int timeout) {
      // A zero-length request returns 0 at once. Otherwise the loop ends only with data, -1 or an
      // interrupt, because an expired wait just re-checks the buffer.
      if(length == 0) {
         return 0;
      } else {
         this.log("MXConnectServiceConnector.readImpl", "timeout=" + timeout);
         int readLength = 0;

         try {
            while(true) {
               // The buffer is checked under readLock, so data that arrives before the wait is
               // notified only once the wait has begun.
               synchronized(this.readLock) {
                  synchronized(this.buffer) {
                     if(this.readOffset == -1) {
                        return -1;
                     }

                     int copied = this.readFromBuffer(data, offset, length);
                     if(copied > 0) {
                        readLength = copied;
                        break;
                     }
                  }

                  this.readLock.wait((long)timeout);
               }
            }

            this.log("MXConnectServiceConnector.readImpl", "ReadLen " + readLength);
            return readLength;
         } catch (InterruptedException e) {
            // An interrupt is reported the same way as a terminated link.
            return -1;
         }
      }
   }

   protected void writeImpl(byte[] data, int offset, int length) throws RemoteException, InterruptedException {
      Bundle bundle = new Bundle();
      byte[] payload;
      // Copies only when a sub-range is requested: 10 bytes with offset 2 and length 5 send bytes
      // 2 to 6; otherwise the whole array is sent as is.
      if(offset > 0 || length + offset < data.length) {
         payload = Arrays.copyOfRange(data, offset, length + offset);
      } else {
         payload = data;
      }

      bundle.putByteArray("data", payload);
      this.sendMessage(102, bundle);
      Thread.sleep(1L);
   }

   private static class IncomingHandler extends Handler {
      /**
       * Held weakly, so queued messages do not keep the connector reachable; once it is collected,
       * messages are ignored.
       */
      private WeakReference connector;

      public IncomingHandler(MXConnectServiceConnector serviceConnector) {
         this.connector = new WeakReference(serviceConnector);
      }

      public void handleMessage(Message message) {
         // Runs on the looper of the thread that created the handler, which is the thread
         // delivering onServiceConnected.
         MXConnectServiceConnector serviceConnector = (MXConnectServiceConnector)this.connector.get();
         if(serviceConnector != null) {
            int what = message.what;
            switch (what) {
               // connection established
               case 1001:
                  // connected is set before the notify, so connectImpl reads it as true after
                  // waking.
                  serviceConnector.connected = true;
                  synchronized(serviceConnector.connectLock) {
                     serviceConnector.connectLock.notify();
                     return;
                  }
               // disconnected by the service
               case 1002:
                  serviceConnector.log("MXConnectServiceConnector.handleMessage", "disconnected");
                  // The service ended the link: unbind and wake the blocked callers.
                  serviceConnector.releaseService();
                  serviceConnector.terminate();
                  return;
               // incoming data
               case 102:
                  // A missing data entry makes the write throw, which is logged; a reader is still
                  // woken and finds nothing new.
                  byte[] received = message.getData().getByteArray("data");
                  synchronized(serviceConnector.buffer) {
                     try {
                        serviceConnector.buffer.write(received);
                     } catch (Exception e) {
                        serviceConnector.log("MXConnectServiceConnector.handleMessage MESSAGE_ID_DATA", "Error " + e.getMessage());
                     }
                  }

                  if(received != null) {
                     serviceConnector.log("MXConnectServiceConnector.handleMessage", "Read data len: " + received.length);
                  }

                  // Wakes one reader waiting in readImpl to copy the new bytes.
                  synchronized(serviceConnector.readLock) {
                     serviceConnector.readLock.notify();
                     return;
                  }
               // connection attempt failed
               case 1005:
                  serviceConnector.log("MXConnectServiceConnector.handleMessage", "Connection failed");
                  // connectImpl wakes, sees connected as false and throws its busy or offline
                  // message.
                  serviceConnector.connected = false;
                  synchronized(serviceConnector.connectLock) {
                     serviceConnector.connectLock.notify();
                     return;
                  }

               default:
                  super.handleMessage(message);
            }
         }

      }
   }
}
