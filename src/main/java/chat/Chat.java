/*
 * MIDlet entry point that keeps nick, avatar and refresh delay in the "chatdb2" store through
 * DBManager. startApp loads them into Config, or, on first start, opens the nick entry screen;
 * store() writes them back. The static instance set by the constructor lets quitApp end the MIDlet
 * from static code.
 */
package chat;

import de.pritavio.GameAPI.DBManager;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Chat extends MIDlet {

	static Chat instance;
	public static Displayable displayable = new Displayable();
	public static PostDisplayable postDisplayable=new PostDisplayable();
	
	static Config config;
	public static Display display;
	DBManager dbm;
	
	public Chat() {
		instance=this;
	}

	public void startApp() {
		config=new Config();
		display=Display.getDisplay(this);
		
		dbm = new DBManager("chatdb2");
		Vector items=dbm.read();
		// An empty store means nothing was saved yet, so the user is asked for a nick first.
		if (items.size()==0) {
			System.out.println("OK ERSTER START");
			postDisplayable.init(PostDisplayable.FIRST_NICK);
			displayable=new Displayable();
			display.setCurrent(postDisplayable);
		} else {
			// Entries are read in the order store() appends them: nick, avatar, delay; a
			// non-numeric avatar or delay makes parseInt throw.
			Config.nick=(String)items.elementAt(0);
			Config.avatar=Integer.parseInt((String)items.elementAt(1));
			Config.REFRESH_DELAY=Integer.parseInt((String)items.elementAt(2));			
			displayable=new Displayable();
			System.out.println("Alte Konfiguration: nick="+Config.nick+" avatar="+Config.avatar+" delay="+Config.REFRESH_DELAY);
			display.setCurrent(displayable);
		}
	}

	public void store() {
		System.out.println("STORE!");
		Vector items=dbm.read();
		if (items.size()==0) {
			dbm.append(Config.nick);
			dbm.append(Integer.toString(Config.avatar));
			dbm.append(Integer.toString(Config.REFRESH_DELAY));
		} else {
			// Passes 1, 2 and 3 to set() for the same three values in the same order as the
			// appends above.
			dbm.set(1,Config.nick);
			dbm.set(2,Integer.toString(Config.avatar));
			dbm.set(3,Integer.toString(Config.REFRESH_DELAY));
		}
	}

	
	public void pauseApp() {
	}

	
	public void destroyApp(boolean unconditional) {
	}
	
	public static void quitApp() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

}
