/*
 * One text-entry form serves five purposes, chosen by init: posting a chat message, creating a
 * group, changing the nickname, setting the first nickname, and inviting someone by phone number.
 * init stores the mode in state and relabels the single TextField. commandAction later reads state
 * to decide what the entered text is used for. Every path returns to the shared Chat.displayable
 * screen except Back during FIRST_NICK, which quits. Call init before showing the form for a new
 * purpose, because state and the field content persist between uses.
 */
package chat;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class PostDisplayable extends Form implements CommandListener 
{
	/**
	 * Mode values for state and init. Any other value passed to init sets state but leaves the
	 * title and field unchanged, and commandAction then ignores OK.
	 */
	public static final int POST = 0;
	public static final int CREATE = 1;
	public static final int SET_NICK = 2;
	public static final int FIRST_NICK = 3;
	public static final int INVITE = 4;
	
	int state = POST;
	
    /**
     * This command is typed BACK, yet commandAction recognises it by identity. The Back command
     * added in jbInit is typed EXIT, and that type is what routes to the back branch.
     */
    Command ok = new Command ("OK", Command.BACK,1);
    /**
     * Holds at most 80 characters; init changes its label, content and constraints for each mode.
     */
    TextField tf = new TextField("Your Message","",80,TextField.ANY);
	
/**Construct the displayable*/
    public PostDisplayable()
    {
      super("Post Message");
      // Setup failures are only printed, so the form is still constructed, possibly without its
      // commands or field.
      try
      {
        jbInit();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      System.out.println("Post Displayable OK!");
    }
    public void init (int s)
	{
		state = s;
		if (s == POST)
		{
			setTitle ("Post Message");
			tf.setLabel("Your Message");
			tf.setString("");
			tf.setConstraints(TextField.ANY);
		} 
		else if (s == CREATE)
		{
			setTitle ("Create Group");
			tf.setLabel("Group");
			tf.setString("");
			tf.setConstraints(TextField.ANY);
		}
		else if (s == SET_NICK)
		{
			setTitle ("Set Nickname");
			tf.setLabel("Your Nickname");
			// Prefills the current nickname so it can be edited, unlike FIRST_NICK, which starts
			// empty.
			tf.setString(Config.nick);
			tf.setConstraints(TextField.ANY);
		}
		else if (s == FIRST_NICK)
		{
			setTitle ("Set Nickname");
			tf.setLabel("Your Nickname");
			tf.setString("");
			tf.setConstraints(TextField.ANY);
		}
		else if (s == INVITE)
		{
			setTitle ("Invite a Friend");
			tf.setLabel("Phone Number");
			// PHONENUMBER limits input to dialable characters; the field starts with 0.
			tf.setString("0");
			tf.setConstraints(TextField.PHONENUMBER);
		}
		
	}
    private void jbInit() throws Exception
    {    	
        this.setCommandListener ( this );
        this.addCommand (new Command("Back", Command.EXIT,1));
        this.addCommand (ok);      
        append (tf);
    }
    public void commandAction(Command command, Displayable displayable)
    {
                   // Back in FIRST_NICK quits the application instead of returning to the chat
                   // screen.
                   if ( command.getCommandType() == Command.EXIT )
                   {
                       if ( state == FIRST_NICK ) Chat.quitApp();
                       else Chat.display.setCurrent (Chat.displayable);
                   }
                   else if ( command == ok && tf.getString().length() > 0 )  
                   {
                   	// Reached only when the field is non-empty; OK on an empty field does nothing
                   	// and the form stays visible.
                   	if ( state == POST )  
                       {  	
                            // The chat screen is made current before posting, so the post runs
                            // with the chat view already showing.
                            Chat.display.setCurrent (Chat.displayable);
                            Chat.displayable.cm.post (tf.getString());
                       }
                       else if ( state == INVITE)
                       {
                       		// Sends a fixed invitation text to the entered number through the
                       		// buyer's sendSMS. Whether anything is sent depends on the buyer's
                       		// class, since the base Buyer version has an empty body.
                       		Chat.display.setCurrent (Chat.displayable);
                       		/** Send a SMS to the desired phone number */
                       		Chat.displayable.buyer.sendSMS (tf.getString(),"Join the GlobalChat! To get the application type the adr. 'http://downloads.example:8080/cms/get?ID=gc' in your wap browser!");
                       } 
                       else if ( state == SET_NICK ) {
                       		Config.nick = tf.getString();
                       		Chat.display.setCurrent (Chat.displayable);
                       } 
                       else if ( state == FIRST_NICK ) 
                       {
                       		Config.nick = tf.getString();
                       		// Only the first nickname is persisted here, through
                       		// Chat.instance.store; SET_NICK just updates Config.nick in memory.
                       		Chat.instance.store ();
                       		Chat.display.setCurrent (Chat.displayable);	
                       }
                       else if ( state == CREATE )
                       {
                       		Chat.display.setCurrent (Chat.displayable);
                       		try 
                       		{
                       			Chat.displayable.gm.join (tf.getString());
                       		}
                       		catch ( IOException iox )
                       		{
							    // A failed join shows an error alert that returns to the chat
							    // screen when dismissed.
							    Alert a = new Alert ("Error","No Internet",null,AlertType.ERROR);
							    Chat.display.setCurrent(a,Chat.displayable);
                       		}
                       }
                   }
    }
}
