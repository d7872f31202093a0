package app.settings;

import com.taltelor.client.SessionInput;
import com.taltelor.client.TalteLor;

import java.net.DatagramPacket;
import java.net.SocketException;

/**
 * Background thread that receives service datagrams and dispatches each by its packet type to a
 * SessionInput method. It keeps running until setListening(false) is called or a receive or
 * handling error occurs.
 */
public class ServiceListener extends Thread
   {
   /**
    * The listener itself never reads or writes this flag.
    */
   boolean active = false;
   /**
    * This flag is checked only at the top of each pass, and it is not volatile. Clearing it does
    * not interrupt a receive that is already blocking. It is the close in setListening that makes
    * the blocked receive fail, which ends the loop through the SocketException branch.
    */
   boolean listening = true;
   /**
    * A datagram longer than this is cut to 512 bytes by DatagramPacket, so the tail of a long
    * message is lost.
    */
   private int bufferSize = 512;
   /**
    * Holds the most recent decoded message. It is overwritten on every receive and starts empty.
    */
   String lastMessage = "";
   SessionInput sessionInput;


   public ServiceListener (SessionInput sessionInput)
      {
      super("TalteLor Service Listener");
      this.sessionInput = sessionInput;
      }


   /**
    * Passing false disconnects the settings channel only if it is connected, then closes it only
    * if it is still open. The order matters: disconnect comes before close. Passing true only sets
    * the flag; it does not reopen anything.
    */
   public void setListening (boolean listen)
      {
      listening = listen;

      if (!listening)
         {
         if (TalteLor.getSettings().isConnected())
            {
            TalteLor.getSettings().disconnect();  // Disconnects from TalteLor Client
            }

         if (!TalteLor.getSettings().isClosed())
            {
            TalteLor.getSettings().close();
            }
         }
      }


   @Override
   public void run()
      {
      try
         {
         FileLogger.getInstance().debug("[i] *** THREAD *** TalteLorServiceListener is starting thread: " + Thread.currentThread().getName());
         FileLogger.getInstance().debug("[i] TalteLorServiceListener is listening...");

         // Each pass allocates a fresh buffer, so data from an earlier packet cannot leak into a
         // shorter later one.
         while (listening)
            {
            // Wait for a datagram packet from the TalteLor Client
            DatagramPacket packet = new DatagramPacket(new byte[bufferSize], bufferSize);

            try
               {
               // Receives a datagram packet from this socket. When this method returns, the DatagramPacket's buffer
               // is filled with the data received. The datagram packet also contains the sender's IP address, and the
               // port number on the sender's machine.This method blocks until a datagram is received.
               TalteLor.getSettings().receive(packet);
               // Every message is then routed by position. Characters 0 and 1 must both be 'A' or
               // the message is ignored silently. Characters 3 to 5 form the device id. Characters
               // 7 and 8 give a two-digit packet type. For example, with "AA" at 0–1 and "21" at
               // 7–8, the message goes to createMenu.
               lastMessage = sessionInput.readMessage(packet);

               // ***************************************************************************************
               // Block TalteLor Server calls when an Administrator Message is active.
               // ***************************************************************************************

               while (TalteLor.getClientState() == 6 || TalteLor.getClientState() == 11)
                  {
                  Thread.sleep(1000);
                  }

               // Every message is read by fixed character positions, so its length is checked
               // first. A message shorter than 9 characters is ignored silently, like one that
               // lacks the marker, and the listener keeps running.
               if ((lastMessage.length() >= 9) && (lastMessage.charAt(0) == 'A') && (lastMessage.charAt(1) == 'A'))  // Bytes 1 & 2
                  {
                  // substring(3, 6) takes characters 3, 4 and 5, so the device id is always three
                  // characters long. Only type 19 uses it.
                  String devId = lastMessage.substring(3, 6);  // Bytes 4,5,6: Device ID
                  // Only the type-12 test reads p. Every later branch reads charAt(7) again
                  // directly.
                  char p = lastMessage.charAt(7);  // Byte 8: Packet Type

                  // Do not allow Clear Display during an Echo Test.
                  if (p == '1' && lastMessage.charAt(8) == '2')  // "12"
                     {
                     // Display-changing types follow a shared gate. They are refused while an echo
                     // test is active, and refused when the scan sound id is 6. Refused messages
                     // are only logged and dropped, never queued.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_Clear_Disp() is not allowed during Echo Test.");
                        }
                     else
                        {
                        // This check can only see 6 here if the id changed after the wait loop
                        // above returned. The wait loop does not exit while the id is 6.
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_Clear_Disp() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.clearDisplay();
                           }
                        }
                     }

                  else if (lastMessage.charAt(7) == '1' && lastMessage.charAt(8) == '4')  // "14"
                     {
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_XYPrint() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           // Types 14, 17, 21 and 28 reuse the Clear Display log text, so this log
                           // line does not identify which type was refused.
                           FileLogger.getInstance().debug("[e] eSP_Clear_Disp() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.xyPrint(lastMessage);
                           }
                        }
                     }

                  else if (lastMessage.charAt(7) == '1' && lastMessage.charAt(8) == '5')  // "15"
                     {
                     sessionInput.handle15(lastMessage);
                     }

                  else if ((lastMessage.charAt(7) == '1' && lastMessage.charAt(8) == '6'))  // "16"
                     {
                     sessionInput.handle16(lastMessage);
                     }

                  else if ((lastMessage.charAt(7) == '1' && lastMessage.charAt(8) == '7'))  // "17"
                     {
                     // Do not allow Set Cursor during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_Set_Cursor() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_Clear_Disp() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.setCursor(lastMessage);
                           }
                        }
                     }

                  else if ((lastMessage.charAt(7) == '1' && lastMessage.charAt(8) == '8'))  // "18"
                     {
                     // Type 18 is only logged and has no other effect.
                     FileLogger.getInstance().debug("[e] eSP_Set_Time: " + lastMessage);
                     }

                  else if (lastMessage.charAt(7) == '1' && lastMessage.charAt(8) == '9')  // "19"
                     {
                     // Unlike the other handlers, this one receives only the three-character
                     // device id and not the whole message.
                     sessionInput.handle19(devId);
                     }

                  else if (lastMessage.charAt(7) == '2' && lastMessage.charAt(8) == '0')  // "20"
                     {
                     sessionInput.handle20(lastMessage);
                     }

                  else if (lastMessage.charAt(7) == '2' && lastMessage.charAt(8) == '1')  // "21"
                     {
                     // Do not allow Menu Create during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_Menu_Create() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_Clear_Disp() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.createMenu(lastMessage);
                           }
                        }
                     }
                  else if ((lastMessage.charAt(7) == '2' && lastMessage.charAt(8) == '2'))  // "22"
                     {
                     sessionInput.handle22(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '2' && lastMessage.charAt(8) == '3'))  // "23"
                     {
                     sessionInput.handle23(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '2' && lastMessage.charAt(8) == '5'))  // "25"
                     {
                     sessionInput.handle25(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '2' && lastMessage.charAt(8) == '7'))  // "27"
                     {
                     // Do not allow Admin Message during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_Admin_Msg() is not allowed during Echo Test.");
                        }
                     else
                        {
                        sessionInput.adminMessage(lastMessage);
                        }
                     }
                  else if ((lastMessage.charAt(7) == '2' && lastMessage.charAt(8) == '8'))  // "28"
                     {
                     // Do not allow XYPrintC during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_XYPrintC() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_Clear_Disp() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.xyPrintC(lastMessage);
                           }
                        }
                     }
                  else if ((lastMessage.charAt(7) == '2' && lastMessage.charAt(8) == '9'))  // "29"
                     {
                     sessionInput.handle29(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '0'))  // "30"
                     {
                     sessionInput.handle30(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '1'))  // "31"
                     {
                     sessionInput.handle31(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '2'))  // "32"
                     {
                     sessionInput.handle32(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '3'))  // "33"
                     {
                     // Type 33 is only logged and has no other effect.
                     FileLogger.getInstance().debug("[e] eSP_File_Delete: " + lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '4'))  // "34"
                     {
                     sessionInput.handle34(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '5'))  // "35"
                     {
                     sessionInput.handle35(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '6'))  // "36"
                     {
                     sessionInput.handle36(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '7'))  // "37"
                     {
                     sessionInput.handle37(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '8'))  // "38"
                     {
                     sessionInput.handle38(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '3' && lastMessage.charAt(8) == '9'))  // "39"
                     {
                     sessionInput.handle39(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '4' && lastMessage.charAt(8) == '0'))  // "40"
                     {
                     sessionInput.handle40(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '4' && lastMessage.charAt(8) == '1'))  // "41"
                     {
                     sessionInput.handle41(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '4' && lastMessage.charAt(8) == '2')  // "42"
                     {
                     // Do not allow Transfer Session during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_Transfer_Session() is not allowed during Echo Test.");
                        }
                     else
                        {
                        sessionInput.transferSession(lastMessage);
                        }
                     }
                  else if ((lastMessage.charAt(7) == '4' && lastMessage.charAt(8) == '7'))  // "47"
                     {
                     sessionInput.handle47(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '4' && lastMessage.charAt(8) == '8'))  // "48"
                     {
                     sessionInput.handle48(lastMessage);
                     }
                  else if ((lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '0'))  // "50"
                     {
                     sessionInput.handle50(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '1')  // "51"
                     {
                     // Do not allow GUI Buttons during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_GUI_Buttons() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_GUI_Buttons() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.guiButtons(lastMessage);
                           }
                        }
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '2')  // "52"
                     {
                     // Do not allow GUI Fields during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_GUI_Fields() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_GUI_Fields() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.guiFields(lastMessage);
                           }
                        }
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '3')  // "53"
                     {
                     // Do not allow GUI Field Update during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_GUI_FieldUpdate() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_GUI_FieldUpdate() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.guiFieldUpdate(lastMessage);
                           }
                        }
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '4')  // "54"
                     {
                     // Do not allow GUI OIA during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_GUI_OIA() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_GUI_OIA() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.guiOia(lastMessage);
                           }
                        }
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '5')  // "55"
                     {
                     // Do not allow GUI Remove during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_GUI_Remove() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_GUI_Remove() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.guiRemove(lastMessage);
                           }
                        }
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '6')  // "56"
                     {
                     sessionInput.handle56(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '7')  // "57"
                     {
                     // Do not allow GUI Background during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_GUI_Background() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_GUI_Background() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.guiBackground(lastMessage);
                           }
                        }
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '8')  // "58"
                     {
                     // Do not allow GUI Image during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_GUI_Image() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_GUI_Image() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.guiImage(lastMessage);
                           }
                        }
                     }
                  else if (lastMessage.charAt(7) == '5' && lastMessage.charAt(8) == '9')  // "59"
                     {
                     // Do not allow GUI Labels during Echo Test.
                     if (sessionInput.isEchoTestActive() == true)
                        {
                        FileLogger.getInstance().debug("[e] eSP_GUI_Labels() is not allowed during Echo Test.");
                        }
                     else
                        {
                        if (TalteLor.getClientState() == 6)  // Admin Message
                           {
                           FileLogger.getInstance().debug("[e] eSP_GUI_Labels() is not allowed during an Administrator Message.");
                           }
                        else
                           {
                           sessionInput.guiLabels(lastMessage);
                           }
                        }
                     }
                  else if (lastMessage.charAt(7) == '6' && lastMessage.charAt(8) == '0')  // "60"
                     {
                     sessionInput.handle60(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '6' && lastMessage.charAt(8) == '1')  // "61"
                     {
                     sessionInput.handle61(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '6' && lastMessage.charAt(8) == '4')  // "64"
                     {
                     sessionInput.handle64(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '6' && lastMessage.charAt(8) == '5')  // "65"
                     {
                     sessionInput.handle65(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '6' && lastMessage.charAt(8) == '6')  // "66"
                     {
                     sessionInput.handle66(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '6' && lastMessage.charAt(8) == '7')  // "67"
                     {
                     sessionInput.handle67(lastMessage);
                     }
                  else if (lastMessage.charAt(7) == '6' && lastMessage.charAt(8) == '8')  // "68"
                     {
                     sessionInput.handle68(lastMessage);
                     }
                  else
                     {
                     FileLogger.getInstance().debug("[e] Unsupported Service: " + lastMessage);
                     }
                  }
               }
            catch (SocketException e)
               {
               FileLogger.getInstance().debug("[e] TalteLorServiceListener.run() SocketException: " + e);

               TalteLor.getSettings().close();
               listening = false;
               }
            catch (Exception e)
               {
               FileLogger.getInstance().debug("[e] TalteLorServiceListener.run() Exception: " + e);

               TalteLor.getSettings().close();
               listening = false;
               }


            } // while listening
         } // try

      catch (Exception e)
         {
         FileLogger.getInstance().write("[e] Exception in TalteLorServiceListener.run(): " + e);
         }

      // Logged on every exit path, whether the flag was cleared or an error occurred.
      FileLogger.getInstance().debug("[i] TalteLorServiceListener is ending...");
      } // run()
   } // class
