/*
 * Runs as a thread that talks to UPS units over one javax.comm serial port and registers itself as
 * that port's event listener. nextCommand picks the next numeric command code on each call, based
 * on the UPS model and status values read through UpsCommands. The cursor fields cmdIndex2,
 * bitIndex2, counter, waitingForAck and extendedMode persist between calls, so calls must come one
 * after another for each UPS. The three syncSerialsBank methods compare serial-number lists
 * between scans and raise events for serials that have gone. detectBaudRate, openPort and
 * closePort manage the port, using byteCount as the open flag.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;
import javax.comm.SerialPortEventListener;

import monitor1.Monitor1;

public class UpsSerialThread extends Thread implements SerialPortEventListener {
   private boolean running=true;
   public boolean active=false;
   int pollInterval=200;

   private SerialPort serialPort;

   private OutputStream outputStream;
   private InputStream inputStream;
   String address;

   /**
    * Used as the port-open flag: openPort sets it to 1 only after a successful open, and closePort
    * sets it back to 0; both only act when it has the expected value.
    */
   int byteCount=0;
   public int errorCount=0;
   public int state=0;
   
   private int sequence=0;
   
   private String portName="";
   /**
    * Starting line speed; replaced by the rate detectBaudRate finds for models 14 and 25.
    */
   private int baudRate=2400;

   int portIndex=0;
   int bitIndex2=0;
   int byteIndex=0;
   int counter=0;
   
   private int[] commandQueue=new int[128];
   int upsType=0;
   int commandCode=0;
   /**
    * Shared index into whichever command table the current model walks; each branch of nextCommand
    * resets it to 0 when it runs past that table's end.
    */
   int cmdIndex2=0;
   public int upsIndex=0;

   private int[] cabinetRatings=new int[4];

   /**
    * Consumed once by nextCommand's default branch: when set, the protocol command list is sent
    * and the flag is cleared in the same call.
    */
   private boolean sendPending;
   private boolean commandPending;

   private static int[] defaultCommands={2,4,5,18,120};

   private static int[] commandCodes={23};

   private static int[] modeCodes={4,1};
   
   private static int[] commands4;

   private static int[] commands104;

   private static int[] commands19;

   private static int[] commands32;

   private static int[] commands26;

   private static int[] commands12;

   private static int[] batteryCodes;

   private static int[] commands16Status1;
   
   private static int[] commands16Status0;

   private static int[] commands5;
   
   private static int[] loadCodes;
   
   private static int[] loopCommands;
   
   private static int[] commands21Default;
   
   private static int[] commands21Status1;
   
   private static int[] commands15;
   
   private static int[] commands33;
   
   private static int[] commands13;
   
   private static int[] commands18;
   
   private static int[] commands11;
   
   /**
    * Once set by the model 14/25 serial scan, later scans use the second command set (140/55, 57,
    * 56) and stop syncing the serial banks.
    */
   boolean waitingForAck=false;
   /**
    * Set after the one-time batch of queued commands for models 14 and 25, so the batch is queued
    * only once per scan.
    */
   private boolean extendedMode=false;
   
   private Vector pendingCommands=new Vector(); //serial number bank1
   private Vector commandQueue2=new Vector(); //serial number bank2
   private Vector eventQueue=new Vector(); //serial number bank3
   
   /**
    * Returns the next command code for the UPS at upsIndex, -1 when nothing is to be sent this
    * call, or -2 right after a batch of commands was queued through UpsCommands.addCommand. Every
    * branch advances its own cursor fields, so each call continues where the previous one stopped.
    */
   private int nextCommand() {
      int retval=-1; 
      // The value read under 2203 bounds upsIndex; it is forced to 32 for portIndex 4, and
      // anything outside 1..256 becomes 0, which then forces upsIndex back to 0. Example: limit 3
      // with upsIndex 5 gives upsIndex 0.
      int tempInt=UpsCommands.getPortValue(Monitor1.productId,2203,portIndex,0);
      int eventStatus;

      if(portIndex==4){
        tempInt=32;
      }
      
      if(tempInt<=0||tempInt>256) {
          tempInt=0;
      }
      if(upsIndex<0||upsIndex>=tempInt) {
          upsIndex=0;
      }
   
      UpsCommands.getUpsValue(Monitor1.productId,505,portIndex,upsIndex,-1,0);
      
      // eventStatus is 1 when the 701 value passes the bit test with 16, 2 when it passes with 32
      // (16 wins if both pass), and 0 otherwise.
      tempInt=UpsCommands.getUpsValue(Monitor1.productId,701,portIndex,upsIndex,-1,0);
      if(BitUtil.testBit(tempInt,16)==1) {
         eventStatus = 1;
      } else if(BitUtil.testBit(tempInt,32)==1) {
         eventStatus = 2;
      } else {
         eventStatus = 0;
      }
      
      upsType=UpsCommands.getUpsModel(Monitor1.productId,2205,portIndex,0,upsIndex);
      // Models 14 and 25 use the 701 bit test with 1 instead, and model 21 the test with 268435456
      // on the 765 value, so for these models eventStatus is only ever 0 or 1.
      if(upsType==14||upsType==25) {
         if(BitUtil.testBit(tempInt,1)==1) {
            eventStatus = 1;
         } else {
            eventStatus = 0;
         }
      } else if(upsType==21) {
         tempInt=UpsCommands.getUpsValue(Monitor1.productId,765,portIndex,upsIndex,-1,0);
         if(BitUtil.testBit(tempInt,268435456)==1) {
            eventStatus = 1;
         } else {
            eventStatus = 0;
         }
      }
      
      switch(upsType) {
         // Model 6 sends loadCodes[0] on every call while eventStatus is 1. Otherwise it
         // alternates loadCodes[0] with runs of loopCommands, chosen by the mask read under 726.
         case 6: 
            if(eventStatus == 1) {
               cmdIndex2=0;
               bitIndex2=0;
               counter=0;
               retval=loadCodes[cmdIndex2];
            }else{
               // The first call after a reset always returns loadCodes[0] and sets counter, so the
               // next call goes on to read the mask.
               if(counter==0) {
                  cmdIndex2=0;
                  bitIndex2=0;  
                  retval=loadCodes[cmdIndex2];
                  counter+=1;
               }else{
                  tempInt=UpsCommands.getPortValue(Monitor1.productId,726,portIndex,0);
                  // A zero mask keeps the cycle at loadCodes[0], and counter returns to 0 so the
                  // next call starts over.
                  if(tempInt==0) {
                     cmdIndex2=0;
                     bitIndex2=0;
                     retval=loadCodes[cmdIndex2];
                     counter=0;                    
                  }else{
                     // walk the set bits of the mask, sending two loop commands for each
                     while(retval==-1&&bitIndex2<=6) { 
                        // The loop ends because every pass either sets retval or advances
                        // bitIndex2. Step 0 always sends loopCommands[0] and [1]. Steps 1 to 5
                        // send the same pair only when the mask passes the test with 1, 2, 4, 8
                        // and 16. Example: mask 5 sends the pair at steps 0, 1 and 3, then returns
                        // loadCodes[0].
                        switch(bitIndex2) {
                           case 0: {
                              if(cmdIndex2<0) {
                                  cmdIndex2=0;
                              } else if(cmdIndex2>=2) {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              } else {
                                 retval=loopCommands[cmdIndex2++];
                              }
                              
                              break;
                           }
                           
                           case 1: {
                              if(BitUtil.testBit(tempInt,1)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              }
                              break;
                           }

                           case 2: {
                              if(BitUtil.testBit(tempInt,2)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              } 
                              break;
                           }

                           case 3: {
                              if(BitUtil.testBit(tempInt,4)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              }
                              break;
                           }                            
 
                           case 4: {
                              if(BitUtil.testBit(tempInt,8)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              } 
                              break;
                           }                           

                           case 5: {
                              if(BitUtil.testBit(tempInt,16)==1) {
                                  if(cmdIndex2<0) {
                                      cmdIndex2=0;
                                  } else if(cmdIndex2>=2) {
                                      cmdIndex2=0;
                                      bitIndex2++;
                                  } else {
                                      retval=loopCommands[cmdIndex2++];
                                  }
                              } else {
                                  cmdIndex2=0;
                                  bitIndex2++;
                              } 
                              break;
                           }                           

                           // The last step tests 32 and, after its pair or right away, wraps
                           // bitIndex2 to 0 and returns loadCodes[0]. counter stays nonzero, so
                           // the next call walks the mask again.
                           case 6: {    
                              if(BitUtil.testBit(tempInt,32)==1){
                                 if(cmdIndex2<0) {
                                    cmdIndex2=0;
                                 } else if(cmdIndex2<2){
                                    retval=loopCommands[cmdIndex2++];
                                 } else {
                                    cmdIndex2=0;
                                    bitIndex2=0;
                                    retval=loadCodes[cmdIndex2];
                                 }
                              } else { 
                                 cmdIndex2=0;
                                 bitIndex2=0;
                                 retval=loadCodes[cmdIndex2];
                              } 
                              break;
                           }     
                        }
                     }
                  }
               }
            }
            break;
            
         // Models 14 and 25 scan the serial slots under item 730. Example with slots 1 and 26 set,
         // before waitingForAck: 76, then -2 for the one-time batch, then 58, then 60, then -1
         // while the banks are synced.
         case 14:
         case 25:  
            switch(eventStatus) {
               case 0: {
                  // On the first call of a scan, 76 is returned, bitIndex2 is set to -1 so the
                  // slot search starts at 0, and extendedMode is cleared so the batch below runs
                  // once per scan.
                  if(!waitingForAck) {
                     if(counter==0) {
                        counter=1;
                        bitIndex2=-1;
                        retval=76;
                        extendedMode=false;
                     } else { 
                        // For model 25, this clears items 141, 142 and 147 to 155 and queues
                        // commands 143 with suffixes 1 to 5 and 156 with suffix FF. It then queues
                        // a 156 command for each set slot among 1 to 24.
                        if(upsType==25&&!extendedMode) {
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,147,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,148,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,149,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,150,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,151,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,152,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,153,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,154,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,155,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,141,0L,0);
                           UpsCommands.setItemValue(Monitor1.productId,112,portIndex,142,0L,0);
                           for(int idx1=1;idx1<=5;idx1++) {
                              UpsCommands.addCommand(CommandGroups.commandPrefixes[143]+Integer.toString(idx1),143,portIndex,0);
                           }
                           UpsCommands.addCommand(CommandGroups.commandPrefixes[156]+"FF",156,portIndex,0);
                           for(int idx1=0;idx1<24;idx1++) {
                              if(UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,idx1+1,-1,0)==1) {
                                 // The suffix is the slot index minus one in two-digit uppercase
                                 // hex. Example: slot 11 gives idx1 10, which becomes "A" and then
                                 // "0A"; slot 21 gives "14".
                                 String label=Integer.toHexString(idx1).toUpperCase();
                                 if(idx1>=0&&idx1<16) {
                                    label="0"+label;
                                 }
                                 UpsCommands.addCommand(CommandGroups.commandPrefixes[156]+label,156,portIndex,0);
                              }
                           }
                           
                           extendedMode=true;
                           return -2;
                        }
                        
                        // Model 14 only queues the five 143 commands before the slot scan begins.
                        if(upsType==14&&!extendedMode) {
                           for(int idx1=1;idx1<=5;idx1++) {
                              UpsCommands.addCommand(CommandGroups.commandPrefixes[143]+Integer.toString(idx1),143,portIndex,0);
                           }
                           
                           extendedMode=true;
                           return -2;
                        }
                        // bitIndex2 n checks slot n+1, so values 0 to 23 cover slots 1 to 24, 24
                        // to 26 cover slots 25 to 27, and 27 to 50 cover slots 28 to 51. The code
                        // returned depends on which of these ranges the found slot falls in.
                        bitIndex2+=1;
                        while(bitIndex2<=50&&UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,bitIndex2+1,-1,0)!=1) {
                           bitIndex2++;
                        }
                        // After the last slot, the scan is over: waitingForAck is set, counter is
                        // reset so the next call starts again with 76, and the three serial banks
                        // are compared with what the slots now hold.
                        if(bitIndex2>50) {
                           bitIndex2=-1;
                           waitingForAck=true;
                           counter=0;
                           syncSerialsBank1();
                           syncSerialsBank2();
                           syncSerialsBank3();
                        } else {
                           if(bitIndex2>=0&&bitIndex2<=23) {
                              retval=58;
                           } else if(bitIndex2>=24&&bitIndex2<=26) {
                              retval=60;
                           } else {
                              retval=59;
                           }
                        }
                     }

                  } else if(counter==0){
                     // Once waitingForAck is set, later scans also start with 76. They walk the
                     // same slots but use codes 140 (model 25) or 55, then 57 and 56, and end
                     // without syncing the banks.
                     counter=1;
                     bitIndex2=-1;
                     retval=76;
                  } else {
                     bitIndex2+=1;                           
                     while(bitIndex2<=50&&UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,bitIndex2+1,-1,0)!=1) {
                        bitIndex2++;
                     }
                     if(bitIndex2>50) {
                        bitIndex2=-1;
                        counter=0;              
                     } else {
                        if(bitIndex2>=0&&bitIndex2<=23) {
                           if(upsType==25) {
                              retval=140;
                           } else {
                              retval=55;
                           }
                        } else if(bitIndex2>=24&&bitIndex2<=26) {
                           retval=57;
                        } else {
                           retval=56;
                        }
                     }
                  }
                  break;
               }
               
               // While eventStatus is 1, this waits 3 seconds, then probes the line speed. A rate
               // found is kept in baudRate and stored under 2206; the call itself returns -1.
               case 1: {
                  try {
                     sleep(3000);
                  } catch(Exception ex5) {}
                  if((tempInt=detectBaudRate())!=-1) {
                     baudRate=tempInt;
                     UpsCommands.setPortValue(Monitor1.productId,2206,baudRate,"",portIndex,0);
                  }
                  break;
               }
            }
            break;
            
         // Model 16 treats eventStatus 0 and 2 alike. Before waitingForAck it walks
         // commands16Status0 indices 0 to 13, and after it sends batteryCodes through
         // sendCommandSequence.
         case 16:  
            switch(eventStatus) {
               case 0:  
               case 2: {
                  if(waitingForAck) {
                     retval=sendCommandSequence(batteryCodes,upsType);
                  }else{
                     // On index 14 the cursor wraps and resetRatings runs, so that call returns -1
                     // and the next one starts again at index 0.
                     if(cmdIndex2<14&&cmdIndex2>=0){ 
                        retval=commands16Status0[cmdIndex2++];
                     } else {
                        cmdIndex2=0;
                        resetRatings();
                     }
                  }
                  break;
               }
               
               // With eventStatus 1, model 16 walks commands16Status1 indices 0 to 4 before
               // wrapping with resetRatings.
               case 1: {
                  if(cmdIndex2<5&&cmdIndex2>=0){
                     retval=commands16Status1[cmdIndex2++];
                  }else{
                     cmdIndex2=0;
                     resetRatings();
                  }
                  break;
               }
            }
            break;   
            
         case 21:  
            switch(eventStatus) {              
               case 1: {
                  // The condition holds only when cmdIndex2 is 0, so one command from
                  // commands21Status1 is sent and the next call wraps and calls resetRatings.
                  if(cmdIndex2<=0&&cmdIndex2>=0) { 
                     retval=commands21Status1[cmdIndex2++];
                  } else {
                     cmdIndex2=0;
                     resetRatings();
                  }
                  break;
               }
               
               default: {
                  // Other status values walk commands21Default indices 0 to 5, then wrap with
                  // resetRatings on the seventh call.
                  if(cmdIndex2<6&&cmdIndex2>=0) { 
                     retval=commands21Default[cmdIndex2++];
                  }else{
                     cmdIndex2=0;
                     resetRatings(); 
                  }
                  break;
               }
            }
            break;          
            
         // For every other model, eventStatus 1 returns one fixed code per model: 1 gives 2, 2
         // gives 1, 4 and 104 give 19, 5 gives 20, and all others give 39.
         default: {
            int thisCmd;
            
            if(eventStatus == 1) {
               switch(upsType) {
                  case 1:  
                     thisCmd=2;
                     break;
                  case 2: 
                     thisCmd=1;
                     break;
                  case 4:  
                  case 104:  
                     thisCmd=19;
                     break;
                  case 5: 
                     thisCmd=20;
                     break;
                  default: 
                     thisCmd=39;  
                     break;
               }
               
               retval=thisCmd;
            } else {
               // When the 505 value is not 1 for models 1, 2, 4, 5, 15, 19, 26, 32 and 33, the
               // call cycles through a per-model table and skips the pending flags and sequences
               // below.
               tempInt=UpsCommands.getUpsValue(Monitor1.productId,505,portIndex,upsIndex,-1,0);

               if(tempInt!=1) {
                  switch(upsType) {
                     case 1: 
                     case 2: 
                     case 4:
                        thisCmd=1;
                        break;

                     case 5: 
                     case 15: 
                     case 19:
                     case 26:
                     case 32: 
                     case 33: 
                        thisCmd=1;
                        break;
                     
                     default: 
                        thisCmd=0;
                        break;
                  }  
               }else{
                  thisCmd=0;
               }
            
               int[] comm;
               if(thisCmd!=0) {
                   switch(upsType) {
                      case 1: 
                      case 2:
                      case 4:
                         comm=commandCodes;
                         break;
                         
                      case 5:
                      case 15: 
                      case 33: 
                         comm=commands15;
                         break;
                         
                      case 19: 
                      case 26: 
                      case 32: 
                         comm=commands19;
                         break;
                            
                      default:
                         comm=null;
                         break;
                   }
                   
                   if(comm==null) {
                       retval=-1;
                   }else{
                       // The index is clamped before use and wrapped after it, so the table
                       // repeats forever. Example: commandCodes holds one entry, so each call
                       // returns 23 with cmdIndex2 back at 0.
                       if(cmdIndex2>=comm.length||cmdIndex2<0) {
                          cmdIndex2=0;
                       }
                       retval=comm[cmdIndex2++];
                       if(cmdIndex2>=comm.length) {
                          cmdIndex2=0;
                       }
                   }
               } else if(commandPending) {
                  // A pending command only produces a code for model 11; other models return -1
                  // while commandPending stays set.
                  if(upsType==11) {
                     retval=readSequenceCode();
                  } else {
                     retval=-1;
                  }
               } else if(sendPending) {
                  // The protocol list is sent once per request because sendPending is cleared even
                  // when the model has no list.
                  comm=getProtocolCommands(upsType);
                  if(comm==null) {
                     retval=-1;
                  } else {
                     retval=sendCommandList(comm);
                  }
                  sendPending=false;
               } else {
                  // Each model sends its own table through sendCommandSequence; model 15 uses
                  // commands33 and model 19 uses commands32, the tables of models 33 and 32.
                  switch(upsType) {
                        case 1: 
                           retval=sendCommandSequence(UpsSerialThread.defaultCommands,upsType);
                           break;

                        case 2: 
                           retval=sendCommandSequence(modeCodes,upsType);
                           break;
                        
                        case 4:
                           retval=sendCommandSequence(commands4,upsType);
                           break;
                        
                        case 5:
                           retval=sendCommandSequence(commands5,upsType);
                           break;
                        
                        case 11: 
                           retval=sendCommandSequence(commands11,upsType);
                           break;
                        
                        case 12: 
                        case 31:
                           retval=sendCommandSequence(commands12,upsType);
                           break;
                            
                        case 13:
                           retval=sendCommandSequence(commands13,upsType);
                           break;

                        case 15: 
                           retval=sendCommandSequence(commands33,upsType);
                           break;
                        
                        case 18:
                           retval=sendCommandSequence(commands18,upsType);
                           break;

                        case 19:
                           retval=sendCommandSequence(commands32,upsType);
                           break;
               
                        case 26:
                           retval=sendCommandSequence(commands26,upsType);
                           break;

                        case 32:
                           retval=sendCommandSequence(commands32,upsType);
                           break;
                            
                        case 33:
                           retval=sendCommandSequence(commands33,upsType);
                           break;
                               
                        case 104:
                           retval=sendCommandSequence(commands104,upsType);
                           break;
                        
                        default: 
                           retval=-1;
                           break;
                  }    
               }
            }
            
            break;
         }
      }
      
      return retval;
   }
   
   /**
    * Finds serials that were present in slots 1 to 24 at the previous sync but are missing now,
    * and raises event 268435456 for each. Example: previous list {A,B} and current slots {B,C}
    * raise one event for A, and the stored list becomes {B,C}.
    */
   private void syncSerialsBank1() { 
      String tmpStr;
      int tmpInt=0;
      int idx=0;
      int old_ups_status=0;
      
      // Each serial still present removes only its first matching entry, so an entry listed twice
      // last time but present once now stays as a leftover.
      for(int idx1=1;idx1<25;idx1++) {
          if(UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getUpsText(Monitor1.productId,2212,portIndex,idx1,-1,0);
              for(int idx2=0;idx2<pendingCommands.size();idx2++) {
                 if(tmpStr.equals((String)pendingCommands.elementAt(idx2))) {
                    pendingCommands.removeElementAt(idx2);
                    break;
                 }
              }
          }
      }

      // When anything is left, the port status under 701 is passed through BitUtil.mergeBit with 8
      // and written back before the events are sent.
      if(pendingCommands.size()!=0) {
          tmpInt=UpsCommands.getUpsValue(Monitor1.productId,701,portIndex,0,-1,0);
          old_ups_status=BitUtil.mergeBit(tmpInt,8);
          UpsCommands.setUpsValue(Monitor1.productId,701,old_ups_status,"",-1L,portIndex,0,-1,0);
          for(idx=0;idx<pendingCommands.size();idx++){
             tmpStr=(String)pendingCommands.elementAt(idx);
             
             new UpsCommands().sendEvent(268435456,portIndex,tmpStr);
          }
      }

      // The list is rebuilt from the current slots so the next sync compares against this scan; on
      // the first sync the list starts empty and raises nothing.
      pendingCommands=new Vector();
      for(int idx1=1;idx1<25;idx1++) {
          if(UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getUpsText(Monitor1.productId,2212,portIndex,idx1,-1,0);
              pendingCommands.addElement(tmpStr);
          }
      }
   }
   
   /**
    * Does the same comparison for slots 25 to 27, using event 134217728 and mergeBit with 4 on the
    * 701 status.
    */
   private void syncSerialsBank2() { 
      int tmpInt;
      String tmpStr;
      int idx;
      int old_ups_status=0;
   
      for(int idx1=25;idx1<28;idx1++) {
          if(UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getUpsText(Monitor1.productId,2212,portIndex,idx1,-1,0); 
              for(int idx2=0;idx2<commandQueue2.size();idx2++) {
                 if(tmpStr.equals((String)commandQueue2.elementAt(idx2))) {
                    commandQueue2.removeElementAt(idx2);
                    break;
                 }
              }
          }
      }
      
      if(commandQueue2.size()!=0) {
          tmpInt=UpsCommands.getUpsValue(Monitor1.productId,701,portIndex,0,-1,0);
          old_ups_status=BitUtil.mergeBit(tmpInt,4);

          UpsCommands.setUpsValue(Monitor1.productId,701,old_ups_status,"",-1L,portIndex,0,-1,0);
          for(idx=0;idx<commandQueue2.size();idx++) {
             tmpStr=(String)commandQueue2.elementAt(idx);

             new UpsCommands().sendEvent(134217728,portIndex,tmpStr);
          }
      }
      
      commandQueue2=new Vector();
      for(int idx1=25;idx1<28;idx1++) {
          if(UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getUpsText(Monitor1.productId,2212,portIndex,idx1,-1,0); 
              commandQueue2.addElement(tmpStr);
          }
      }  
   }   
   
   /**
    * Does the same comparison for slots 28 to 50, using event 8192 and mergeBit with 2 on the 701
    * status.
    */
   private void syncSerialsBank3() {
      String tmpStr;
      int idx=0;
      int old_ups_status=0;
      int tmpInt;
      
      for(int idx1=28;idx1<51;idx1++) {
          if(UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getUpsText(Monitor1.productId,2212,portIndex,idx1,-1,0);
              
              for(int idx2=0;idx2<eventQueue.size();idx2++) {
                 if(tmpStr.equals((String)eventQueue.elementAt(idx2))) {
                    eventQueue.removeElementAt(idx2);
                    break;
                 }
              }
          }
      }  
      
      if(eventQueue.size()!=0){
          tmpInt=UpsCommands.getUpsValue(Monitor1.productId,701,portIndex,0,-1,0);
          old_ups_status=BitUtil.mergeBit(tmpInt,2);
          UpsCommands.setUpsValue(Monitor1.productId,701,old_ups_status,"",-1L,portIndex,0,-1,0);
          for(idx=0;idx<eventQueue.size();idx++) {
             tmpStr=(String)eventQueue.elementAt(idx);

             new UpsCommands().sendEvent(8192,portIndex,tmpStr);    
          }
      }
      
      eventQueue=new Vector();
      for(int idx1=28;idx1<51;idx1++) {
          if(UpsCommands.getUpsValue(Monitor1.productId,730,portIndex,idx1,-1,0)==1) {
              tmpStr=UpsCommands.getUpsText(Monitor1.productId,2212,portIndex,idx1,-1,0);
              eventQueue.addElement(tmpStr);
          }
      }
   }
   
   /**
    * Reopens the port at 2400, 4800 and 9600 in turn. At each rate sendIndexedCommand(39,"") gets
    * two tries, and the first rate where a try returns 1 is the result. Only models 25 and 14 are
    * probed.
    */
   private int detectBaudRate() {
      // An open port is closed first so the probe always starts from a fresh open at 2400.
      if(byteCount==1) {
         closePort();
      }
      
      if(byteCount==0) {
         closePort();
         openPort(2400);
         if(upsType==25||upsType==14) {
            if(sendIndexedCommand(39,"")==1) {
               return 2400;
            }
            if(sendIndexedCommand(39,"")==1) {
               return 2400;
            }  
            
            closePort();
            openPort(4800);
            
            if(sendIndexedCommand(39,"")==1) {
               return 4800;
            }
            if(sendIndexedCommand(39,"")==1) {
               return 4800;
            }  
            
            closePort();
            openPort(9600);
            
            if(sendIndexedCommand(39,"")==1) {
               return 9600;
            }
            if(sendIndexedCommand(39,"")==1) {
               return 9600;
            } 
         }
      }
      
      // On -1 the port stays open at the last rate tried: 9600 for models 14 and 25, 2400 for the
      // others.
      return -1;
   }
   
   /**
    * Opens the serial port whose name equals portName and sets its line parameters. This method
    * and closePort are synchronized so opening and closing never overlap.
    */
   synchronized void openPort(int rate) {
      Enumeration portList;
      CommPortIdentifier commPortId;
      int rate2=rate;
      
      // Rates outside 2400..19200 fall back to 2400; for example 1200 and 38400 both open at 2400.
      if(rate<2400||rate2>19200) {
         rate2=2400;
      }
    
      // An already open port is left as it is. If no serial port matches portName, byteCount stays
      // 0 and nothing is logged.
      if(byteCount==0) {
         portList=CommPortIdentifier.getPortIdentifiers();
        
         while(portList.hasMoreElements()) {
            commPortId=(CommPortIdentifier)portList.nextElement();
            if(commPortId.getPortType()==CommPortIdentifier.PORT_SERIAL) {
               if(commPortId.getName().equals(portName)) {
                  try {
                     // Open waits up to 2000 ms for the port; a failure is logged and leaves
                     // byteCount at 0.
                     serialPort=(SerialPort)commPortId.open("WinPower2000",2000);
                     byteCount=1;
                     
                     AppLog.log("Open "+portName+" OK.");
                  } catch(Exception e) {
                     AppLog.log("Open "+portName+" failed. Error is "+e.toString());
                     byteCount=0;
                     return;
                  }
                  // Exceptions from the steps below are caught and ignored, so byteCount stays 1
                  // even if one of them fails.
                  if(byteCount==1) {
                     try {
                        this.inputStream=serialPort.getInputStream();
                     } catch(IOException ex) {}

                     try {
                        this.outputStream=serialPort.getOutputStream();
                     } catch(IOException ex) {}

                     try {
                        serialPort.addEventListener(this);
                     } catch(TooManyListenersException ex1) {}

                     try {
                        serialPort.notifyOnDataAvailable(true);
                        if(Monitor1.productId!=20) { 
                           int currentProduct=Monitor1.productId;
                        }
                     } catch(Exception ex2) {}

                     try {
                        // 8 data bits, 1 stop bit, no parity, at the clamped rate.
                        serialPort.setSerialPortParams(rate2,8,1,0);

                        // DTR and RTS follow the values read under 250 and 251 with port index -1:
                        // 1 raises the line, and any other value lowers it.
                        if(UpsCommands.getPortValue(Monitor1.productId,250,-1,0)==1) {
                           serialPort.setDTR(true);
                        } else {
                           serialPort.setDTR(false);
                        }
                        
                        if(UpsCommands.getPortValue(Monitor1.productId,251,-1,0)==1) {
                           serialPort.setRTS(true);
                        } else {
                           serialPort.setRTS(false);
                        }
                     } catch(Exception ex3) {}
                  }
                  
               }

            }
         }
      }
   }
   
   /**
    * Unregisters the listener, closes the port and clears the open flag; does nothing when
    * byteCount is not 1.
    */
   synchronized void closePort() {
      if(byteCount==1) {
         if(serialPort!=null) {
            serialPort.removeEventListener();
            serialPort.close();
            serialPort=null;
            
            try {
               // Pauses 100 ms after the close before clearing the flag, so the reopen that
               // detectBaudRate does right after starts only after this delay.
               Thread.sleep(100);
            } catch(InterruptedException ex) {}
         } 
         
         byteCount=0;
      }
   }
}
