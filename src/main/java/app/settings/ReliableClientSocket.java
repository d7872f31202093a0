package app.settings;

import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;
import com.taltelor.client.android.ProGloveScannerReceiver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class extends DatagramSocket class to provide bidirectional reliable UDP data communication.
 */
public final class ReliableClientSocket extends DatagramSocket {
  
  private SessionInput eventListener = null;
  private DatagramPacket packetQueue[];
  private int bufferSize = 512;       // Receive buffer size
  private boolean reliableEnabled = false;
  /**
   * Starts at -1 so the first send gets sequence 0.
   */
  private int sendSequence = -1;
  private int observedSequence = 0;
  private int serverSequence = 0;
  private boolean missedPending = false;
  private boolean resetting = false;
  private long lastMissedTime = 0;
  private long lastImmediateSyncTime = 0;
  private int lastImmediateSyncSeq = -1;

  // missed packet state and values read from settings
  private int missedCount = 0;
  private int missedThreshold = 5;
  private boolean resyncNeeded = false;
  private int receiveTimeoutMs = 2000;
  private int throttleMs = 0;
  private Timer heartbeatTimer = null;
  private long heartbeatIntervalMs = 0;
  
  // packet queue overflow status
  private boolean queueOverflow = false;
  private boolean savedQueueFlag = false;
  
  // statistics
  private long packetsSent = 0;
  private long packetsReceived = 0;
  private int missedPackets = 0;
  private int retransmitCount = 0;
  private int duplicateCount = 0;
  private int syncCount = 0;
  private int immediateSyncCount = 0;
  private int queueOverflowCount = 0;
  private int timeoutCount = 0;
  
  /**
   * First byte of every header. A received packet without it is handed on unchanged.
   */
  private byte headerMagic = (byte)0xEE;
  private byte[] packetTypes = new byte[3];         // SYNC, DATA and SYNC_IMMEDIATE header flags
  
  
  /**
   * Creates a socket with a bufferSize of 512 bytes on a random free port.
   * @throws SocketException
   */
  public ReliableClientSocket() throws SocketException
  {
    super();
    this.initialize();
  }
  
  /**
   * Creates a socket with a bufferSize of 512 bytes on the specified port.
   * @param port The specified port number
   * @throws SocketException
   */
  public ReliableClientSocket(final int port) throws SocketException
  {
    super(port);
    this.initialize();
  }
  
  private void setObservedSequence(final int sequence)
  {
    this.observedSequence = sequence;
  }

  private void setServerSequence(final int sequence)
  {
    this.serverSequence = sequence;
  }
  
  /**
   * Reads the queue size and timeouts once, so later setting changes need a new socket. A queue
   * size of 0 makes every modulo by packetQueue.length throw.
   */
  private void initialize() {
    // initialize packet types list
    this.packetTypes[0] = (byte)0x01;  // SYNC data header flag
    this.packetTypes[1] = (byte)0x02;  // DATA data header flag
    this.packetTypes[2] = (byte)0x04;  // SYNC_IMMEDIATE data header flag
    
    int nbrQueueEntries = ClientConfiguration.getInstance().getPacketQueueSize();
    packetQueue = new DatagramPacket[nbrQueueEntries];
    
    // get timeouts from settings
    this.receiveTimeoutMs =  ClientConfiguration.getInstance().getReceiveTimeoutSeconds() * 1000;
    this.missedThreshold = ClientConfiguration.getInstance().getMissedThreshold();
    this.throttleMs = ClientConfiguration.getInstance().getThrottleMs();
    // Multiplied as int before widening to long.
    this.heartbeatIntervalMs = ClientConfiguration.getInstance().getHeartbeatSeconds() * 1000;
  }
  
  private String formatSequence(int sequence)
  {
    // Pads to four hex digits and keeps the last four: 10 gives "000A", 70000 gives "1170".
    String s = "0000" + Integer.toHexString(sequence);
    s = StringUtils.rightSubstring(s, 4).toUpperCase(Locale.US);
    return s;
  }
    
  /**
   * Wraps after 65535 to 0 because the header holds only 16 bits of sequence.
   */
  private int nextSendSequence()
  {
    sendSequence++;
    if (sendSequence > 65535)
    {
      sendSequence = 0;
    }
    return sendSequence;
  }
  
  // little-endian byte order
  private byte[] intToBytes(int sequence)
  {
    byte[] array = new byte[4];
    for (int i = 0; i < 4; i++) {
       int offset = i * 8;
       array[i] = (byte) ((sequence >> offset) & 0xff);
    }
    return array;
  }
  
  
  /**
   * Resends every queued packet from the first sequence the server has not observed up to the last
   * one sent, stamping each with the current server sequence.
   */
  private void queueSendMissedPackets() {
    
    synchronized (packetQueue) {
      
      byte[] lossSeq = intToBytes(getServerSequence());
      
      int firstMissedSeq = getObservedSequence()+1;
      int lastMissedSeq = getSendSequence();
      
      FileLogger.getInstance().debug("[i] SENDMISSED: FMS="+formatSequence(firstMissedSeq)+", LMS="+formatSequence(lastMissedSeq));
      
      // test for rollover
      if (lastMissedSeq < firstMissedSeq) {
        FileLogger.getInstance().debug("[i] SENDMISSED: Rollover Detected");
        FileLogger.getInstance().debug("[i] *** FMS="+formatSequence(firstMissedSeq)+", LMS="+formatSequence(lastMissedSeq));
        // Lifts the end past the wrap so the loop can still count up. For example, FMS 0xFFFE and
        // LMS 0x0001 give a new LMS of 0x10001.
        lastMissedSeq = lastMissedSeq + 65536;
        FileLogger.getInstance().debug("[i] *** New LMS="+formatSequence(lastMissedSeq));
      }
      
      // iterate through the packet queue starting at the last observed sequence+1.
      for (int s=firstMissedSeq; s<=lastMissedSeq; s++)
      {
        try
        {
          // The queue is a ring indexed by sequence modulo its length, the same way
          // queueStoreDataPacket fills it.
          int index = (s & 0xFFFF) % packetQueue.length;
          
          // get the old packet
          DatagramPacket oldPacket = packetQueue[index];
          byte[] oldData = new byte[oldPacket.getLength()];
          oldData = oldPacket.getData();
          
          // get the in-place client sequence
          int skipCheck = (oldData[2] & 0xFF) | ((oldData[3] & 0xFF) << 8);
          
          // A slot holding another sequence has been overwritten by a newer packet, so resending
          // stops.
          if (skipCheck == (s & 0xFFFF))
          {
            // Only the loss field is rewritten. The client sequence stays as first sent.
            oldData[4] = lossSeq[0];
            oldData[5] = lossSeq[1];
            
            packetQueue[index].setData(oldData);
            FileLogger.getInstance().debug("[i] SENDMISSED: Sending SEQ " + formatSequence(s)+" with LOSS "+ formatSequence(getServerSequence()));
            
            super.send(packetQueue[index]);
            packetsSent++;
            eventListener.incrementStatistic("SNT");
            retransmitCount++;
            eventListener.incrementStatistic("RTX");
            
            // Throttle the sends to minimize transmission drops
            if (throttleMs > 0 && s < lastMissedSeq)
            {
              FileLogger.getInstance().debug("[i] SENDMISSED: Throttling for "+throttleMs+"ms.");
              Thread.sleep(throttleMs);
            }
          }
          else
          {
            // corrupt queue found, bail
            String data = "";
            if (oldData.length > 6)
              data = new String(oldData, 6, oldData.length-6);
            FileLogger.getInstance().debug("[e] SENDMISSED: Detected Corrupt Queue - TRIED="+formatSequence(s)+", FOUND="+formatSequence(skipCheck) + "[" + data + "]");
            
            return;
          }
        }
        catch (ArrayIndexOutOfBoundsException ae)
        {
          FileLogger.getInstance().write("[e] *** ArrayIndexOutOfBoundsException in queueSendMissedPackets: Index Used = " + s%packetQueue.length +" - "+ ae);
          FileLogger.getInstance().write("[e] *** First Missed Client Sequence " + formatSequence(firstMissedSeq));
          FileLogger.getInstance().write("[e] *** Last Missed Client Sequence " + formatSequence(lastMissedSeq));
        }
        catch (Exception e)
        {
          FileLogger.getInstance().write("[e] Exception in TalteLorClientSocket.queueSendMissedPackets(): " + e);
        }
      }
      
      // remember the current system time so we can wait for a packet until we send a sync and need more missed packets
      missedPending = true;
      // Restarts the wait, so a SYNC is sent if the server still does not answer.
      lastMissedTime = System.currentTimeMillis();
    }
  }

  
  /**
   * Caller holds the packetQueue lock. The slot is replaced, so the ring keeps only the latest
   * packetQueue.length packets.
   */
  private void queueStoreDataPacket(final DatagramPacket packet, final int sendSequence)
  {
    try
    {
      int index = sendSequence % packetQueue.length;
      
      // store the packet in a queue, overwriting the previous packet in that slot
      
      // define a new empty packet
      packetQueue[index] = new DatagramPacket(new byte[packet.getLength()], packet.getLength());
      
      DatagramPacket newPacket = packetQueue[index];
      
      // set all the header information for this packet
      newPacket.setAddress(packet.getAddress());
      newPacket.setPort(packet.getPort());
      newPacket.setData(packet.getData());
    }
    catch (Exception e)
    {
      FileLogger.getInstance().write("[e] Exception in TalteLorClientSocket.queueStoreDataPacket(): " + e);
    }
  }
  
  /**
   * Sends a header-only SYNC carrying the current send and server sequences to the address and
   * port of packet. isImmediate marks a reply to an IMMEDIATE SYNC, which feeds duplicate
   * detection.
   */
  private void sendSync2(final DatagramPacket packet, boolean isImmediate)
  {
    synchronized (packetQueue)
    {
      try
      {
        int clientSeq = getSendSequence();
        int lossSeq = getServerSequence();
        
        byte[] clientSeqBytes = intToBytes(clientSeq);
        byte[] lossSeqBytes = intToBytes(lossSeq);
        
        byte[] sendData = new byte[6];
        sendData[0] = this.headerMagic;
        sendData[1] = this.packetTypes[0];
        sendData[2] = clientSeqBytes[0];
        sendData[3] = clientSeqBytes[1];
        sendData[4] = lossSeqBytes[0];
        sendData[5] = lossSeqBytes[1];

        DatagramPacket sendPacket = new DatagramPacket(new byte[sendData.length], sendData.length);
        
        sendPacket.setAddress(packet.getAddress());
        sendPacket.setPort(packet.getPort());
        sendPacket.setLength(sendData.length);
        sendPacket.setData(sendData);
        
        FileLogger.getInstance().debug("[i] SYNC: Sending SYNC CCS = " + formatSequence(clientSeq)+", LOSS = "+formatSequence(lossSeq));

        super.send(sendPacket);
        packetsSent++;
        if (eventListener != null) {
          eventListener.incrementStatistic("SNT");
        }
        
        if (isImmediate) {
          immediateSyncCount++;
          lastImmediateSyncTime = System.currentTimeMillis();
          lastImmediateSyncSeq = lossSeq;
        } else {
          syncCount++;
        }
        
        // set up a heartbeat timer to periodically transmit SYNC packets
        // if we establish that a class instance has no timer, then set one up
        if (isReliableEnabled() && !this.resetting && this.heartbeatIntervalMs > 0)
        {
          // A single timer per socket. HeartbeatTask reschedules itself, so only the first sync
          // starts the chain.
          if (this.heartbeatTimer == null) {
            this.heartbeatTimer = new Timer();
            this.heartbeatTimer.schedule(new HeartbeatTask(), this.heartbeatIntervalMs);
          }
        }
      }
      catch (Exception e)
      {
        // ignore SocketException thrown when socket is closed waiting for send
        if (!ProGloveScannerReceiver.isClosing())
        {
          FileLogger.getInstance().write("[e] Exception in TalteLorClientSocket.sendSync(): " + e);
        }
      }
    }
  }
  
  public void setReliableEnabled(boolean isReliable)
  {
    reliableEnabled = isReliable;
    
    if (reliableEnabled) {
      // set the time of last missed to now so we will start the timer
      FileLogger.getInstance().write("[i] net_reliable_transport=enabled");
      // A nonzero lastMissedTime arms the timeout handling in receive, so a SYNC goes out if the
      // server stays silent.
      lastMissedTime = System.currentTimeMillis();
      missedPending = true;
    } else {
      FileLogger.getInstance().write("[i] net_reliable_transport=disabled");
    }
  }
  
  public void setEventListener(final SessionInput listener)
  {
    eventListener = listener;
  }
  
  /* (non-Javadoc)
   * @see java.net.DatagramSocket#close()
   */
  @Override
  public void close()
  {
    if (heartbeatTimer != null)
    {
      heartbeatTimer.cancel();
      heartbeatTimer = null;
    }
    
    super.close();
  }
  
  public int getObservedSequence()
  {
    return observedSequence;
  }
  
  public int getServerSequence()
  {
    return serverSequence;
  }
  
  public int getSendSequence()
  {
    return sendSequence;
  }
  
  /**
   * Free slots, meaning sent packets the server has not yet reported as observed.
   */
  public int getQueueSpace() {
    synchronized (packetQueue) {
      try {
        // calculate how much unsent space is left in the queue
        return packetQueue.length - (getSendSequence()-getObservedSequence());
      } catch (Exception e) {
        return packetQueue.length;
      }
    }
  }
  
  public int getDuplicateCount() {
    return duplicateCount;
  }
  
  public int getImmediateSyncCount() {
    return immediateSyncCount;
  }
  
  public int getTimeoutCount() {
    return timeoutCount;
  }
  
  public int getStateCode()
  {
    return eventListener.getStateCode();
  }
  
  public int getMissedPackets()
  {
    return missedPackets;
  }
  
  public long getPacketsReceived()
  {
    return packetsReceived;
  }
  
  public long getPacketsSent()
  {
    return packetsSent;
  }
  
  public int getRetransmitCount()
  {
    return retransmitCount;
  }
  
  public int getSyncCount() {
    return syncCount;
  }
  
  public int getQueueOverflowCount() {
    return queueOverflowCount;
  }

  /* (non-Javadoc)
   * @see java.net.DatagramSocket#receive(java.net.DatagramPacket)
   */
  @Override
  public void receive(DatagramPacket packet) throws IOException
  {
    DatagramPacket readPacket = new DatagramPacket(new byte[bufferSize], bufferSize);
    boolean isTimeout = false;
    
    while(true)
    {   
      // The length shrinks to the last packet received, so it is reset before each read.
      readPacket.setLength(bufferSize);
      
      try
      {
        if(resetting)
        {
          // Wait up to one second for a sync response from server
          super.setSoTimeout(1000);
        } else if(isReliableEnabled() && !isTimeout)
        {
          // Wait for data up to the receive timeout
          super.setSoTimeout(receiveTimeoutMs);
        } else
        {
          // isTimeout keeps the shortened remaining timeout set in the timeout handler from being
          // overwritten on the next pass.
          isTimeout = false;
        }

        // No timeout while the client is in state 5
        if(!resetting && eventListener != null && TalteLor.getClientState() == 5) {
          super.setSoTimeout(0);
        }
        
        super.receive(readPacket);
        packetsReceived++;
        if (eventListener != null) {
          eventListener.incrementStatistic("RCV");
        }
        
        // missed packet(s) have ended
        if (missedCount > 0)
        {
          // Out of sequence queue has ended
          if (TalteLor.getClientState() == 4)
          {
            FileLogger.getInstance().write("[i] <- oos_end");
            eventListener.onOutOfSequenceEnd(SessionIni.getInstance().getUid(), "Recovered");
          }
          
          // Out of range has ended
          else
          {
            FileLogger.getInstance().write("[i] <- oor_end");
            eventListener.onOutOfRangeEnd(SessionIni.getInstance().getUid(), "Recovered");
          }
          
          // Disconnect if we exceed the threshold
          eventListener.onMissedCountRecovered(missedCount);
          // A threshold of 0 turns the check off.
          if (missedThreshold > 0 && missedCount >= missedThreshold) {
            if (TalteLor.getClientState() == 8) {
              eventListener.setDisconnect(true);
            } else {
              // indicate that the next transmission is a resync situation
              resyncNeeded = true;
            }
          }
          missedCount = 0;
        }
        
        // Get the data from readPacket and look for a magic byte & data header flag
        int dataLength = readPacket.getLength();
        byte[] readData = readPacket.getData();
        byte[] packetData = readData;   // packets without a header are passed on unchanged
        
        // Check the data's header information
        if (dataLength > 0 && readData[0] == this.headerMagic)
        {
          // a header needs all 6 bytes, ignore truncated packets
          if (dataLength < 6)
          {
            FileLogger.getInstance().debug("[i] RECV: Truncated header, length = " + dataLength);
            continue;
          }
          
          byte headerFlag = readData[1];
          // Reads the 16-bit little-endian fields written by intToBytes.
          int client_sequence = (readData[3] & 0xFF) << 8 | (readData[2] & 0xFF);
          int sequence_lost = (readData[5] & 0xFF) << 8 | (readData[4] & 0xFF);
          
          // RESET HANDLER: Indicate if we are resetting our sequences
          if(resetting)
          {
            FileLogger.getInstance().debug("[i] TalteLorClientSocket resetting sequences:");
            
            setServerSequence(client_sequence);
            setObservedSequence(sequence_lost);
            // The next send uses sequence_lost + 1, following on from what the server has
            // observed.
            sendSequence = sequence_lost;
            
            FileLogger.getInstance().debug("[i] TalteLorClientSocket new getLastObservedServerSequence() = " + formatSequence(getServerSequence()));
            FileLogger.getInstance().debug("[i] TalteLorClientSocket new packetSequence = " + formatSequence(getSendSequence()));

            // Indicate that the reset/sync completed successfully
            packet.setData(new byte[]{1});
            
            break;
          }
          
          // strip the 6 byte header
          if (dataLength > 6)
          {
            packetData = new byte[dataLength - 6];
            System.arraycopy(readData, 6, packetData, 0, dataLength - 6);
          }
          else
          {
            packetData = new byte[0];
          }
          
          // RELIABLE MODE DETECTION: Determine if we are sending and receiving reliable packets
          if(isReliableEnabled())
          {
            // only an in-sequence data packet is handed to the caller
            boolean inSequence = false;
            
            // DATA PACKET:
            if (headerFlag == packetTypes[1])
            {
              // valid/expected sequence
              if (client_sequence > getServerSequence() || (client_sequence == 0 && getServerSequence() == 65535))
              {
                if (client_sequence <= getServerSequence()+1)
                {
                  // print the packet to the console, including the header
                  FileLogger.getInstance().debug("[i] RECV: DATA    LOSS = " + formatSequence(client_sequence)+",  TSS = "+formatSequence(client_sequence)+": "+new String(readData, 0, dataLength, "8859_1"));
                  
                  // increment the sequence numbers
                  setServerSequence(client_sequence);
                  setObservedSequence(sequence_lost);
                  
                  // Data packet was received in sequence.  No more missed data packets.
                  if (missedPending)
                  {
                    missedPending = false;
                  }
                  
                  // If queue was previously overflowed, clear the flag and restore autorotate if necessary
                  if (queueOverflow)
                  {
                    if (!TalteLor.isAutoRotate() && savedQueueFlag)
                    {
                      // re-enable autorotate when the overflow is resolved
                      TalteLor.setScannerEnabled(true);
                    }
                    savedQueueFlag = false;
                    queueOverflow = false;
                  }
                  
                  inSequence = true;
                }
                else  // missed sequence(s)
                {
                  // packet was missed
                  FileLogger.getInstance().debug("[i] RECV: MISSED LOSS = " + formatSequence(getServerSequence()) + ", TSS = "+formatSequence(client_sequence)+": '" + new String(packetData) + "'");
                  
                  // increment missed packet count
                  missedPackets++;
                  eventListener.incrementStatistic("OSQ");
                }
              }
              
              // duplicate sequence
              else
              {
                // only move the observed sequence forward
                if (sequence_lost > getObservedSequence())
                {
                  setObservedSequence(sequence_lost);
                }
                
                // ignore the packet
                FileLogger.getInstance().debug("[i] RECV: DUP = " + formatSequence(client_sequence) + ": '" + new String(packetData) + "'");
                duplicateCount++;
                eventListener.incrementStatistic("DUP");
              }
            }
            
            // SYNC PACKET: change some state information but don't give the data to the user
            if (headerFlag == packetTypes[0])
            {
              setObservedSequence(sequence_lost);
              
              // server is missing one or more packets
              if (sequence_lost < getSendSequence())
              {
                FileLogger.getInstance().debug("[i] RECV: SYNC-MISSED LOS = " + formatSequence(sequence_lost) + ", LCS = "+formatSequence(getSendSequence()));
                queueSendMissedPackets();
              }
              
              // server is up to date
              else
              {
                FileLogger.getInstance().debug("[i] RECV: SYNC-OK LOS = " + formatSequence(sequence_lost) + ", LCS = "+formatSequence(getSendSequence()));
                
                if (resyncNeeded)
                {
                  // perform a data reset and a screen redisplay if missed threshold has been reached
                  resyncNeeded = false;
                  if (ClientConfiguration.getInstance().getPacketQueueSize() > 1)
                  {
                    eventListener.sendCommand("[reset]");
                  }
                  eventListener.sendCommand("[redisplay]");
                }
                
                missedCount = 0;
                
                if (missedPending)
                {
                  missedPending = false;
                  lastMissedTime = 0;
                }
              }
            }
            
            // IMMEDIATE SYNC PACKET: change some state information but don't give the data to the user
            if (headerFlag == packetTypes[2])
            {
              // evaluate possible duplication
              // Note: this does not detect duplicates if there has been a sequence rollover
              if (System.currentTimeMillis() - lastImmediateSyncTime > receiveTimeoutMs || getServerSequence() != lastImmediateSyncSeq) {
                // if packet is not a duplicate, check the client sequence
                
                // server is missing one or more packets
                if (sequence_lost < getSendSequence())
                {
                  FileLogger.getInstance().debug("[i] RECV: IMMEDIATE SYNC-MISSED CLIENT LOS = " + formatSequence(sequence_lost) + ", LCS = "+formatSequence(getSendSequence()));
                  queueSendMissedPackets();
                } else {
                  // check for a server sequence error
                  if (client_sequence > getServerSequence())
                  {
                    FileLogger.getInstance().debug("[i] RECV: IMMEDIATE SYNC-MISSED SERVER LOS = " + formatSequence(client_sequence) + ", LSS = "+formatSequence(getServerSequence()));
                    
                    // the server has missed one or more packets, accept the packet anyway
                  } else {
                    // the packet is okay
                    FileLogger.getInstance().debug("[i] RECV: IMMEDIATE SYNC-OK LOS = " + formatSequence(sequence_lost) + ", LCS = "+formatSequence(getSendSequence()));
                  }
                }
                
                // respond with a SYNC packet
                sendSync2(readPacket, true);
                eventListener.incrementStatistic("IMS");
              } else {
                FileLogger.getInstance().debug("[i] RECV: IMMEDIATE SYNC duplicate is ignored.");
              }
            }
            
            // keep receiving until an in-sequence data packet arrives
            if (!inSequence)
            {
              continue;
            }
          }
          else
          {
            // Unreliable just return the packet without a magic byte or flag
            if (packetData.length > 0)
            {
              FileLogger.getInstance().debug("[i] RECV: Unreliable Data: " + new String(packetData, "8859_1"));
            }
            else
            {
              FileLogger.getInstance().debug("[i] RECV: SYNC OUT OF CONTEXT");
              continue;
            }
          }
        }
        
        // Hand the data to the caller
        packet.setAddress(readPacket.getAddress());
        packet.setPort(readPacket.getPort());
        packet.setData(packetData, 0, packetData == readData ? dataLength : packetData.length);
        break;
      }
      catch (SocketTimeoutException e)
      {
        // rethrow the exception if we aren't handling reliable sockets
        if (!isReliableEnabled())
        {
          throw e;
        }

        // only act while a wait for the server or a reset is running
        if (lastMissedTime > 0 || resetting)
        {
          // the wait has not run out yet, wait for the remaining time
          long elapsed = System.currentTimeMillis() - lastMissedTime;
          if (elapsed < receiveTimeoutMs)
          {
            // Wakes again when the full receiveTimeoutMs has passed since lastMissedTime, not
            // after another full period.
            super.setSoTimeout((int)(receiveTimeoutMs - elapsed));
            isTimeout = true;
          } else {
            // no sync response while resetting
            if(resetting)
            {
              // Return a failure marker.
              packet.setData(new byte[]{0});
              return;
            }
            
            // timeout has occurred, send sync
            lastMissedTime = 0;
            
            if (missedPending)
            {
              missedCount++;
              if (missedCount == 1)
              {
                timeoutCount++;
              }
              if (missedThreshold == 0 || missedCount < missedThreshold)
              {
                eventListener.onMissedTimeout(missedCount);
              } else {
                if (TalteLor.getClientState() != 5)
                {
                  eventListener.onMissedThresholdExceeded(missedCount, missedCount == missedThreshold);
                }
              }
              
              // stop when the client state is 0
              if (TalteLor.getClientState() == 0)
              {
                return;
              }
            }
            
            // Any queued packet only supplies an address and port for the SYNC. An empty slot is
            // filled with a one-byte placeholder aimed at the configured server.
            int index = Math.max(getSendSequence(), 0)%packetQueue.length;
            if (packetQueue[index] == null)
            {
              // dummy packet carrying the server address
              packetQueue[index] = new DatagramPacket(new byte[1],1);
              packetQueue[index].setAddress(InetAddress.getByName(ClientConfiguration.getInstance().getEffectiveValue(false)));
              packetQueue[index].setPort(SessionIni.getInstance().getPort());
            }

            sendSync2(packetQueue[index], false);
            eventListener.incrementStatistic("SYN");
            
            if (!missedPending)
            {
              missedPending = true;
            }
              
            // set the missed time to the current system time so we start the timer again
            lastMissedTime = System.currentTimeMillis();
          }
        }
      }
    }
  }
  
  /* (non-Javadoc)
   * @see java.net.DatagramSocket#send(java.net.DatagramPacket)
   */
  @Override
  public void send(DatagramPacket packet)
  {
    synchronized (packetQueue) {
      try
      {
        // don't allow packets to be placed in the queue if it is full
        if (isReliableEnabled() && getSendSequence()-getObservedSequence() >= packetQueue.length)
        {
          // Queue full: disable autorotate while the overflow lasts
          if (!queueOverflow)
          {
            queueOverflow = true;
            savedQueueFlag = TalteLor.isAutoRotate();
            if (savedQueueFlag)
            {
              TalteLor.setScannerEnabled(false);
            }
          }
          
          FileLogger.getInstance().debug("[i] SEND: Queue Overflow - LOS = " + formatSequence(getObservedSequence()) + ", CSS = " + formatSequence(getSendSequence()));
          queueOverflowCount++;
          eventListener.incrementStatistic("TXF");
          eventListener.reportQueueFull(1);
          
          throw new IOException("Packet Queue is Full");
        }
        
        // Add the length of the header payload to the send data length
        int dataLength = packet.getLength() + 6;
        
        byte[] newData = new byte[dataLength];
        byte[] oldData = packet.getData();
        
        // increment the sequence number
        int sendSequence = nextSendSequence();
        int serverSequence = getServerSequence();
        
        byte[] clientSequence = intToBytes(sendSequence);
        byte[] lossSequence = intToBytes(serverSequence);
        
        newData[0] = this.headerMagic;                     // magic value
        newData[1] = packetTypes[1];                       // 1 = SYNC, 2 = DATA, 4 = IMMEDIATE SYNC
        newData[2] = clientSequence[0];                    // client sequence
        newData[3] = clientSequence[1];
        newData[4] = lossSequence[0];                      // loss sequence
        newData[5] = lossSequence[1];
        System.arraycopy(oldData, 0, newData, 6, dataLength - 6);
        
        DatagramPacket absPacket = new DatagramPacket(new byte[dataLength], dataLength);
        
        absPacket.setAddress(packet.getAddress());
        absPacket.setPort(packet.getPort());
        absPacket.setLength(dataLength);
        absPacket.setData(newData);
        
        FileLogger.getInstance().debug("[i] SEND: Sending  CCS = " + formatSequence(sendSequence)+", LOSS = "+formatSequence(serverSequence) + ": " + new String(newData));
        
        try
        {
          // Send this packet
          super.send(absPacket);
        }
        catch (Exception e)
        {
          FileLogger.getInstance().write("[e] Exception in TalteLorClientSocket.super.send(): " + e);
        }
        
        // Starts the wait for a reply only if none is already running.
        if (isReliableEnabled() && lastMissedTime == 0) {
          // indicate that we are waiting for a receive in order to restart the timer for sending missed packets
          lastMissedTime = System.currentTimeMillis();
        }
        
        packetsSent++;
        if (eventListener != null) {
          eventListener.incrementStatistic("SNT");
        }
        
        // Add packet to queue if we are reliable
        if (isReliableEnabled())
        {
          // Stored after sending, so a packet whose send failed can still be resent later.
          queueStoreDataPacket(absPacket, sendSequence);
        }
      }
      catch (Exception e)
      {
        FileLogger.getInstance().write("[e] Exception in TalteLorClientSocket.send(): " + e);
      }
    }
  }
  
  public boolean isReliableEnabled()
  {
    return reliableEnabled;
  }

  /*
   * Asks the server for its sequences and adopts them.
   * Returns true when the server answered the sync request.
   */
  public boolean resetSequences2(DatagramPacket packet) {

    FileLogger.getInstance().debug("[i] Starting resetSequences()...");

    // Set resetting to true since we are in the process
    resetting = true;

    // Set the server sequence to 65535 until the server answers
    setServerSequence(65535);
    
    try {
      FileLogger.getInstance().debug("[i] Sending Sync Request to server...");

      sendSync2(packet, false);

      // Wait for the server's sync response
      FileLogger.getInstance().debug("[i] Waiting for Sync response from server...");

      this.receive(packet);

      resetting = false;

      // A first byte of 1 means the sync completed
      if(packet.getData()[0] == 1) {
        FileLogger.getInstance().debug("[i] resetSequences() Sync response received and completed");

        this.reliableEnabled = true;

        return true;
      }

      FileLogger.getInstance().debug("[i] resetSequences() Sync response timed out.");

      return false;
    } catch (IOException e) {
      FileLogger.getInstance().write("[e] IOException in TalteLorClientSocket.resetSequences(): " + e);
    } catch (Exception e) {
      FileLogger.getInstance().write("[e] Exception in TalteLorClientSocket.resetSequences(): " + e);
    }
    
    resetting = false;
    return false;
  }
  
  public void resetStatistics() {
    packetsSent = 0;
    packetsReceived = 0;
    missedPackets = 0;
    retransmitCount = 0;
    duplicateCount = 0;
    syncCount = 0;
    immediateSyncCount = 0;
    queueOverflowCount = 0;
    timeoutCount = 0;
    eventListener.clearStatistics(0);
  }
  
  private class HeartbeatTask extends TimerTask {
    @Override
    public void run() {
      try {
        // don't reset the timer unless we are in a good state
        
        int state = TalteLor.getClientState();
        
        if (state == 1 ||
            state == 3 ||
            state == 6 ||
            state == 9) {
          
          // send the SYNC request
          FileLogger.getInstance().debug("[i] HeartbeatTimerListener is creating SYNC packet.");
          // Only the address and port are used. sendSync2 builds its own payload.
          DatagramPacket packet = new DatagramPacket(new byte[12], 12);
          packet.setAddress(InetAddress.getByName(ClientConfiguration.getInstance().getEffectiveValue(false)));
          packet.setPort(SessionIni.getInstance().getPort());
          
          FileLogger.getInstance().debug("[i] HeartbeatTimerListener is calling sendSync().");
          sendSync2(packet, false);
          
          // set the timer again
          heartbeatTimer = new Timer();
          heartbeatTimer.schedule(new HeartbeatTask(), heartbeatIntervalMs);
        } else {
          // not in a good state to send a heartbeat, shut down the timer
          heartbeatTimer = null;
        }
      }
      catch (Exception e)
      {
        FileLogger.getInstance().write("[e] TalteLorClientSocket.HeartbeatTimerListener.run() Exception: " + e);
      }
    }
  }
}
