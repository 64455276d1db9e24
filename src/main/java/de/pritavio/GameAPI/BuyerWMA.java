/*
 * Replaces the manual SMS instructions by sending the text message itself through the wireless
 * messaging API. Choosing a country, or calling sendSMS directly, stores a number and text and
 * starts a thread. That thread sends one message, reports BUY_OK or BUY_FAILED to the listener and
 * sets state to OK or FAILED.
 */
package de.pritavio.GameAPI;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class BuyerWMA extends Buyer implements Runnable {
	String SMSnum="";
	String SMSmsg="";
	Thread runner;
	public BuyerWMA (String gn,String code,int leftKey,int rightKey,int y,Canvas c) {		super (gn,code,leftKey,rightKey,y,c);
	}
	/**
	 * Uses the country's number and the keyword as message text. Unlike the base select, state
	 * stays SELECT until the thread finishes rather than moving to RESULT.
	 */
	public void select (MenuItem mi) {
		super.selection = super.m.index;
		SMSnum = super.sms[super.selection];
		SMSmsg = super.keyWord;
      	runner = new Thread (this);
      	runner.start();		
	}
	
    /**
     * Shares run with purchases, so a message sent here also reports to the listener and changes
     * state.
     */
    public void sendSMS (String Snum,String Smsg) {
		SMSnum = Snum;
		SMSmsg = Smsg;
      	runner = new Thread (this);
      	runner.start();
		
    }
    
    
    /**
     * Send the Mobile Originated SMS from your GSM telephone
     */
    public void run() {
            // only the most recently started sender thread runs
            Thread thisThread = Thread.currentThread();
            while (runner == thisThread ) {
	            MessageConnection conn = null;
	            try {
	                    String addr = "sms://"+SMSnum;
	                    conn = (MessageConnection) Connector.open(addr);
	                    TextMessage msg = (TextMessage) conn.newMessage("text");
	
	                    msg.setPayloadText(SMSmsg);
	                    conn.send(msg);
                 	   if ( super.listener != null ) super.listener.buyFinished(Buyer.BUY_OK);
	                   super.state = Buyer.OK;
	                   conn.close();
	            } catch (Exception e) {
	            	e.printStackTrace();
                 	   if ( super.listener != null ) super.listener.buyFinished(Buyer.BUY_FAILED);
                   super.state = Buyer.FAILED;
	                    if ( conn != null ) try {conn.close(); } catch (IOException ioe) {};
	            }
	            // Clearing runner ends the loop after one attempt, whether it succeeded or failed.
	            runner = null;
            }
    }
	
}
