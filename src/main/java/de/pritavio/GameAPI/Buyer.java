/*
 * Drives an in-game purchase screen as a small state machine painted onto a caller's Canvas.
 * REQUEST asks the question, SELECT shows a country menu, RESULT or FAILED shows how to order by
 * SMS, and OK shows thanks. The owner forwards paint and keyPressed calls, menu choices come back
 * through select, and the outcome reaches the BuyerListener through buyFinished. Each country name
 * is paired by index with an SMS number, and the chosen index drives the instructions. When the
 * yes/no images cannot be loaded, Canvas commands answer the question instead of soft keys.
 */
package de.pritavio.GameAPI;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Buyer implements MenuListener,CommandListener {
	/**
	 * Outcome codes passed to the listener's buyFinished.
	 */
	public final static int BUY_OK = 1;
	public final static int BUY_FAILED = 2;
	public final static int BUY_CANCELED = 3;
	public final static int BUY_END = 4;
	BuyerListener listener;
	public final static int REQUEST = 1;
	public final static int SELECT = 2;
	public final static int RESULT = 4;
	public final static int FAILED = 5;
	public final static int OK = 6;
	public int state;
	/**
	 * Index of the chosen country, shared by locations and sms; read by paintFailed.
	 */
	int selection;
	Command okCommand;
	Command nokCommand;
	public String[] requestString = new String[] {"Buy the full","version for","only 3 EUR?"};
	public String[] failedString = new String[] {"Send SMS with"};
	public String[] okString = new String[] {"Thanks for","ordering"};
	Menu m;
	/**
	 * Parallel with sms: entry i of each array belongs together, and both hold 12 entries. The
	 * "-1" entry has no number, so paintFailed shows a visit message instead of SMS instructions.
	 */
	String[] locations = new String[] {"UK","Germany","Denmark","Sweden","Spain","Netherland","Finland","France","Norway","Austria","Belgium","other"};
	String[] sms = new String[] {"83833","81850","1231","72299","7603","3669","179600","82282","2030","0900800800","3669","-1"};
    /**
     * One menu item per location, created in the constructor.
     */
    MenuItem[] items=new MenuItem[locations.length];
    String keyWord;
    String gameName;
    public static int fgColor=0xffffff;
    Image yesImage;
    Image noImage;
    int leftSoftKey;
    int rightSoftKey;
    int yPos;
    Canvas canvas;

    /**
     * No-op here; BuyerWMA overrides it to send the message.
     */
    public void sendSMS (String Snum,String Smsg) {
    }
  
	public Buyer (String gn,String code,int leftKey,int rightKey,int y,Canvas c) {
		 keyWord = code;
		 gameName = gn;
		 leftSoftKey = leftKey;
		 rightSoftKey = rightKey;
		 canvas = c;
		 yPos    = y;
		 // Soft-key images. okCommand and nokCommand are created only if loading fails, so a
		 // non-null okCommand marks the command-based fallback that start and keyPressed check.
		 try {
		 	yesImage = Image.createImage ("/de/pritavio/GameAPI/yes.png");
		 	noImage  = Image.createImage ("/de/pritavio/GameAPI/no.png");
		 }
		 catch (IOException iox) {
		 	okCommand = new Command("Yes",Command.BACK,1);
    		nokCommand = new Command("No",Command.OK,1);			
		 }
	     // The one-argument Menu constructor selects the mode that paints only the selected item
	     // between arrows.
	     m = new Menu (y);
	     for (int i=0;i<locations.length;i++) {
	         items[i]=new MenuItem(locations[i],fgColor,0x888888,0);
	         m.add(items[i]);
	     }
	     m.setListener(this);
	     state = REQUEST;
	}	
	public void setListener (BuyerListener l) {
		listener = l;
	}
	/**
	 * Resets to the question screen. In the fallback, the commands are attached with this object
	 * as the Canvas's command listener, replacing any previous listener.
	 */
	public void start () {
		if ( okCommand != null ) {
			canvas.addCommand (okCommand);
			canvas.addCommand (nokCommand);
			canvas.setCommandListener (this);
		}
		state = REQUEST; 
	}
	public void paint (Graphics g) {
		
		int y = yPos;
		
		if ( state == REQUEST) {
			if ( yesImage != null && noImage != null ) {
				// The yes image sits bottom-left and the no image bottom-right, matching the left
				// and right soft keys checked in keyPressed.
				g.drawImage (yesImage,0,g.getClipHeight(),Graphics.BOTTOM|Graphics.LEFT);
				g.drawImage (noImage ,g.getClipWidth(),g.getClipHeight(),Graphics.BOTTOM|Graphics.RIGHT);
			}
			g.setColor(fgColor);
			for (int i=0;i<requestString.length;i++) {
					g.drawString(requestString[i],g.getClipWidth()/2,y,g.TOP|g.HCENTER);
					y += g.getFont().getHeight();
			}
		} else if ( state == SELECT) {
			g.setColor(fgColor);
			g.drawString("Select Country",g.getClipWidth()/2,y,g.TOP|g.HCENTER);
			y += g.getFont().getHeight();			
			// Places the menu one font line below the heading so the two do not overlap.
			m.MenuStart = y;
			m.paint(g);           	
		} else if ( state == RESULT || state == FAILED ) {
			paintFailed (g);
		} else if ( state == OK ) {
			g.setColor(fgColor);
			for (int i=0;i<okString.length;i++) {
				g.drawString(okString[i],g.getClipWidth()/2,y,g.TOP|g.HCENTER);
				y += g.getFont().getHeight();	
			}
			g.drawString(gameName,g.getClipWidth()/2,y,g.TOP|g.HCENTER);
		}
	}
	
	private void paintFailed (Graphics g) {
			g.setColor(fgColor);
			int y = yPos;
			// A compareTo result of 0 means the selected number is the "-1" marker.
			if ( sms[selection].compareTo("-1") == 0 ) {
				g.drawString("Visit",g.getClipWidth()/2,y,g.TOP|g.HCENTER);
				y += g.getFont().getHeight();
				g.drawString("www.shop.example",g.getClipWidth()/2,y,g.TOP|g.HCENTER);
				y += g.getFont().getHeight();
				g.drawString("to register",g.getClipWidth()/2,y,g.TOP|g.HCENTER);
				y += g.getFont().getHeight();				
			} else {
				for (int i=0;i<failedString.length;i++) {
						g.drawString(failedString[i],g.getClipWidth()/2,y,g.TOP|g.HCENTER);
						y += g.getFont().getHeight();
				}
						g.drawString("Keyword",g.getClipWidth()/2,y,g.TOP|g.HCENTER);
						y += g.getFont().getHeight();
						g.drawString(keyWord,g.getClipWidth()/2,y,g.TOP|g.HCENTER);
						y += g.getFont().getHeight();
						g.drawString("TO",g.getClipWidth()/2,y,g.TOP|g.HCENTER);
						y += g.getFont().getHeight();
						g.drawString(sms[selection],g.getClipWidth()/2,y,g.TOP|g.HCENTER);
			}
	}
	
	/**
	 * Probes for the messaging API by loading its class by name; any caught exception leaves the
	 * result false.
	 */
	public static boolean isWMAPresent ()
	{
		boolean ret=false;
		try
		{
			//---- check for javax.wireless.messaging package ----//
	        Class.forName("javax.wireless.messaging.MessageConnection");
	        ret=true;
		}
		catch (Exception e) {}
		return ret;
	}
	/**
	 * In REQUEST, keys are handled only in image mode; otherwise the commands answer. The left
	 * soft key or FIRE opens the country menu, and the right soft key cancels. In SELECT, left/up
	 * and right/down move through the countries, and FIRE or either soft key chooses one. On the
	 * result screens any key ends with BUY_END. The listener must be set before the cancel or end
	 * branches run.
	 */
	public void keyPressed (int keyCode,int action) {
		if ( state == REQUEST && okCommand == null) {
			if ( keyCode == leftSoftKey ) {
				state = SELECT;
			} else if ( keyCode == rightSoftKey ) {
				listener.buyFinished(BUY_CANCELED);
			} else if ( action == Canvas.FIRE ) {
				state = SELECT;		
			}
			} else if ( state == SELECT ) {
		if ( action == Canvas.LEFT || action == Canvas.UP   ) {
					m.left();
         } else if ( action == Canvas.RIGHT || action == Canvas.DOWN  ) {
					m.right();
	     } else if ( action == Canvas.FIRE || keyCode == leftSoftKey  || keyCode == rightSoftKey  ) {
	    			m.select();
		}
		} else if ( state == FAILED || state == RESULT) {
					listener.buyFinished(BUY_END);	
		} else if ( state == OK ) {
					listener.buyFinished(BUY_END);
		}		 
	 }		
	 /**
	  * Called back by Menu.select. Records the menu's current index as the country and moves to
	  * the instructions screen.
	  */
	 public void select (MenuItem mi) {
				selection = m.index;
				state = RESULT;
	 }
	/**
	 * Yes opens the country menu and No cancels. Either way, both commands are removed and the
	 * canvas is repainted.
	 */
	public void commandAction(Command c,Displayable d) {
		if ( c == okCommand ) {
			state = SELECT;
		} else if ( c == nokCommand) {
			listener.buyFinished(BUY_CANCELED);	
		}
		d.removeCommand (okCommand);
		d.removeCommand (nokCommand);
		canvas.repaint ();
	}
}
