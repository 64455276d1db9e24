/*
 * Runs the chat client's single screen as a state machine over START, ERROR, DATA, GROUPLIST,
 * CHAT, OPTIONS and BUY. Key presses and paint both branch on state, while menu selections and
 * soft-key commands start HTTP requests through the static Client. The client reports back through
 * dataFinished with a tag that moves the state on: GET_HEAD chains into GET_GROUPS and then
 * GROUPLIST, JOIN_GROUP leads to CHAT, and LEAVE_GROUP restarts the GET_HEAD chain. Soft-key
 * commands are added and removed in groups as the state changes. The thread inherited from
 * MyCanvas repaints every 800 ms except during DATA, where progress callbacks request repaints
 * instead.
 */
package chat;

import de.pritavio.GameAPI.Buyer;
import de.pritavio.GameAPI.BuyerListener;
import de.pritavio.GameAPI.BuyerWMA;
import de.pritavio.GameAPI.Menu;
import de.pritavio.GameAPI.MenuItem;
import de.pritavio.GameAPI.MenuListener;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Implements four listener interfaces because jbInit registers this object with both menus, the
 * client, the buyer and itself as the command listener.
 */
public class Displayable extends MyCanvas implements  CommandListener,MenuListener,ClientListener,BuyerListener {
		    // Die Zustandsinformationen
		    
	        /*
			 * Normal
			 */
	
			public static final int START = 0;			// Der Start
			
			public static final int ERROR = 1;			// Fehleranzeige und dann wieder START
			
			public static final int DATA = 2;			// Daten werden übertragen
				
			public static final int GROUPLIST = 3;		// Auswahl der Gruppe
			
			public static final int CHAT = 4;
			
			public static final int OPTIONS = 5;		// Optionsanzeige
			
			public static final int BUY = 6;			// Der Kaufdialog
			
			/**
			 * Read by run, keyPressed and paint. Written by select, commandAction, setError,
			 * setException, dataFinished and join.
			 */
			public int state;
			
			/**
			 * GROUPLIST when the error arrives during CHAT, otherwise the state that the error
			 * interrupted.
			 */
			public int afterError;	// Am Ende des Fehlerzustandes in diesen Zustand wechseln
			
			/**
			 * Counts every Post command since construction, not per group. Presses one to three
			 * open the post screen, and press four and every later one shows an alert instead.
			 */
			int postCounter = 0;	// Die Anzahl der Chat Messages, die im Chat generiert wurden
			
			/*
			 * Hier kommen alle Zustandsinformationen und Objekte gemeinsam	 
			 */
			
			static Avatar				avatar;		// Die Avatar Bearbeitung in den Optionen
			
			/**
			 * In OPTIONS, each up or down on the refresh item copies counter.counter into
			 * Config.REFRESH_DELAY.
			 */
			Counter						counter;	// Der Refresh Zähler in den Optionen
					
			public Buyer				buyer;		// Der Käufer Dialog
				
			/*
			 * Commands auf Command Ebene (müssen Commandlistener sein)
			 */
			
			Command join = new Command ("Join",Command.OK,1);
			
			Command refresh= new Command ("Refresh",Command.ITEM,1);
			
			Command stop = new Command ("Stop",Command.BACK,2);
			
			Command joinNew = new Command ("New Group",Command.ITEM,3);
			
			Command leave = new Command ("Leave",Command.ITEM,1);
						
			Command post = new Command ("Post Msg",Command.BACK,1);
						
			Command back = new Command ("Back",Command.EXIT,1);
			
			/*
			 * Das Hauptmenu mit seinen Komponenten
			 */
			Menu m;
					
			MenuItem start = new MenuItem("Start",Config.COLOR1,Config.COLOR0,Graphics.RIGHT);
			
			MenuItem opt = new MenuItem("Options",Config.COLOR1,Config.COLOR0,Graphics.RIGHT);
			
			MenuItem invite = new MenuItem("Invite",Config.COLOR1,Config.COLOR0,Graphics.RIGHT);
			
			MenuItem exit = new MenuItem("Exit",Config.COLOR1,Config.COLOR0,Graphics.RIGHT);
			
			
			/*
			 * Das Optionen Menu mit seinen Komponenten
			 */
			Menu mopt;
			
			MenuItem avatarItem = new MenuItem("Avatar",Config.COLOR1,Config.COLOR0,Graphics.RIGHT);
			
			MenuItem nickItem = new MenuItem("Nick",Config.COLOR1,Config.COLOR0,Graphics.RIGHT);
			
			MenuItem refreshItem = new MenuItem("Refresh",Config.COLOR1,Config.COLOR0,Graphics.RIGHT);
			
			MenuItem backItem = new MenuItem("Back",Config.COLOR1,Config.COLOR0,Graphics.RIGHT);
			
			/**
			 * Shared text: shown as the error in ERROR and as the header in DATA, where newMessage
			 * replaces it.
			 */
			String msg = "";  // Die Meldung die bei einem Fehlerzustand angezeigt wird
			
			public String headLine; // Der Header fuer die Auswahl der group oder die sichtbare group
			
			/**
			 * Last value passed to setPercent, drawn in DATA.
			 */
			int percent;	// Prozentanzeige beim Empfang der Nachricht
			
			GroupManager gm; // Der Gruppenmanager für die Gruppenauswahl
			
			ChatManager cm;  // Der Manager für den STring mit allen chat Nachrichten
			
			/**
			 * Static so GroupManager can send join and leave requests through Displayable.client.
			 */
			public static Client client; 
			
			World world;
			
			/**
			 * The screen size goes into Config first because paint, paintFrame and the group
			 * manager's arrows read Config.SCREEN_WIDTH and SCREEN_HEIGHT. An exception from
			 * jbInit is printed and the repaint thread starts anyway.
			 */
			public Displayable() {
			  Config.SCREEN_WIDTH=this.getWidth();
		      Config.SCREEN_HEIGHT=this.getHeight();
		 	  
		 	  // One font line is subtracted because the headline bar takes the top line in
		 	  // GROUPLIST.
		 	  gm = new GroupManager(this.getHeight()-Config.FONT.getHeight());
			  try {
			    jbInit();
			} catch(Exception e) {
			  e.printStackTrace();
			}	 
		    startThread();
		    postCounter = 0;
		  }

		  private void jbInit() throws Exception {
		  
		  	  // Both menus get the screen height less one font line and one pixel.
		  	  m = new Menu(this.getHeight()-Config.FONT.getHeight()-1);
		  	  
		  	  m.add(start);
		  	  m.add(opt);
		  	  if (Buyer.isWMAPresent()) {
		  	  	m.add(invite);
		  	  }
		  	  m.add(exit);
		  	  m.setListener(this);
		  	  
		  	  
		  	  mopt = new Menu(this.getHeight()-Config.FONT.getHeight()-1);
		  	  mopt.add(avatarItem);
		  	  mopt.add(nickItem);
		  	  mopt.add(refreshItem);
		  	  mopt.add(backItem);
		  	  mopt.setListener(this);
		  	  
		  	  
		  	  
		  	  // The listener set here routes every reply to dataFinished, and errors to setError
		  	  // and setException.
		  	  client = new Client();
		  	  client.setListener(this);
		  	  this.setCommandListener(this);  	  
			  
			  cm = new ChatManager(this.getHeight()-Config.FONT.getHeight());
			  counter = new Counter(30000, Config.REFRESH_DELAY,2000);
		  	  avatar = new Avatar();
		  	  Buyer.fgColor = Config.COLOR1;
		  	  
		  	  // The buyer class depends on WMA support, the same check that decides whether the
		  	  // invite item exists. Its listener is this, so results arrive in buyFinished.
		  	  if (Buyer.isWMAPresent()) {
		  	  	buyer = new BuyerWMA("GlobalChat","YOUR_PRODUCT_ID",-6,-7,(Config.FONT.getHeight()+5),this);
		  	  } else {
		  	  	buyer = new Buyer("GlobalChat","YOUR_PRODUCT_ID",-6,-7,(Config.FONT.getHeight()+5),this);
		  	  }
		  	  buyer.setListener(this);

		  	  world = new World(9);

		  }


		  /**
		   * Loops while runner still points at this thread, so MyCanvas.stopThread ends it after
		   * at most one more sleep. Interrupts are ignored.
		   */
		  public void run() {
			  Thread thisThread = Thread.currentThread();
		    
		      while (runner == thisThread) {
		    	  // No timed repaint in DATA. During transfers only newMessage, setPercent and the
		    	  // reply handlers repaint.
		    	  if (this.state != Displayable.DATA) {
		    		  this.repaint();
		    	  }
		    	  
		    	  try {
		    	  	Thread.sleep(800);
		    	  } catch (InterruptedException ie) {}
		    	  
		      }
			  
			  
			  
		  }
		  /**
		   * Turns the key code into a game action and handles it by state. Every branch ends in
		   * one repaint.
		   */
		  public void keyPressed (int keyCode) {

		  	int action = this.getGameAction(keyCode);

		  	if (state == BUY) {
		  		// The buy dialog gets both the raw key code and the action.
		  		buyer.keyPressed(keyCode, action);
		  	} else if (state == START) {
			  switch (action) {
			    // In the main menu, UP and LEFT both move left and DOWN and RIGHT both move right.
			    case Canvas.UP: case Canvas.LEFT:
			      m.left();
			      break;
			    case Canvas.DOWN: case Canvas.RIGHT:
			      m.right();
			      break;
			      
			    case Canvas.FIRE:
			      m.select();
			      break; 
			      
			  }
		  } else if (state == OPTIONS) {		  
				 switch (action) {
				    // In OPTIONS, UP and DOWN change the value of the selected item and LEFT and
				    // RIGHT move between items. Nick and Back ignore UP and DOWN.
				    case Canvas.UP: 
				      if (mopt.getSelectedItem() == avatarItem) {
				      	avatar.up();
				      } else if (mopt.getSelectedItem() == refreshItem) {
				      	counter.up();
				      	Config.REFRESH_DELAY = counter.counter;
				      }
				      break;
				    case Canvas.LEFT:
				      mopt.left();
				      break;
				    case Canvas.RIGHT:
				      mopt.right();
				      break;
				    case Canvas.DOWN: 
				      if (mopt.getSelectedItem() == avatarItem) {
				      	avatar.down();
				      } else if (mopt.getSelectedItem() == refreshItem) {
				      	counter.down();
				      	Config.REFRESH_DELAY = counter.counter;
				      }

				      break;
				      
				    case Canvas.FIRE:
				      mopt.select();
				      break; 
				      
				 } 
		  } else if (state ==  Displayable.GROUPLIST) {
		  	switch (action) {
		  		case Canvas.UP: 
		  			gm.up();
		  			break;
		  		case Canvas.DOWN:
		  			gm.down();
		  			break;
		  		case Canvas.FIRE:
		  			// FIRE has the same effect as the Join command.
		  			join();
		  			break;
		  	}
		  } else if (state == Displayable.CHAT) {
		  	// Only scrolling is handled in CHAT. Posting and leaving go through the soft-key
		  	// commands.
		  	switch (action) {
		  		case Canvas.UP: 
		  			cm.up();
		  			break;
		  		case Canvas.DOWN:
		  			cm.down();
		  			break;
		  	}		  	
		  } else if (state == Displayable.ERROR)
		  {
			  // Any key leaves ERROR. Returning to GROUPLIST re-adds the group commands, which
			  // covers the case where setError removed the chat commands. Adding a command that is
			  // already present has no effect in MIDP.
			  state = this.afterError;
			  if (state == Displayable.GROUPLIST) {
				  this.addGroupCommands();
			  }
		  }

		  this.repaint();
		  
		}


		public void paint(Graphics g) {
			
			g.setColor(0x000000);
		    // Clears the clip area to black before each state draws its own content.
		    g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
		    g.setFont(Config.FONT);
		    
		    
		    if (state == START) {
		    	paintFrame(g);

		    	g.setColor(0xff0000);
		    	g.drawString("unregistered",Config.SCREEN_WIDTH,0,Graphics.RIGHT|Graphics.TOP);
		    	// The World is drawn 16 pixels left of and above the centre, then world.next()
		    	// runs. Each repaint therefore advances it by one step.
		    	world.paint(g, (Config.SCREEN_WIDTH/2)-16, (Config.SCREEN_HEIGHT/2)-16);
		    	world.next();
		    	g.setColor(0);
		    	// The title uses a large bold system font, and Config.FONT is restored before the
		    	// menu paints.
		    	g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
		    	g.drawString("GlobalChat", Config.SCREEN_WIDTH/2,Config.FONT.getHeight()+5,Graphics.HCENTER|Graphics.TOP);
		    	g.setFont(Config.FONT);
		    	m.paint(g);
		    } else if (state == BUY) {
		    	this.paintHead(g, "Register");
		    	paintFrame(g);
		    	g.setColor(0);
		    	
		    	buyer.paint(g);
		    	
		    } else if (state == ERROR) {
		    	g.setColor(0xff0000);
		    	g.drawString(msg, g.getClipWidth()/2, 5, Graphics.HCENTER|Graphics.TOP);
		    	g.setColor(0xffffff);
		    	// The hint is anchored by its bottom edge to the clip height, so it sits on the
		    	// last row.
		    	g.drawString("[Press Any Key]", g.getClipWidth()/2, g.getClipHeight(), Graphics.HCENTER|Graphics.BOTTOM);

		    } else if (state  == DATA) {
		    	paintHead(g,msg);
		    	paintFrame(g);
		    	world.paint(g, (Config.SCREEN_WIDTH/2)-16, (Config.SCREEN_HEIGHT/2)-16);
		    	world.next();

		    	g.setColor(0x888888);
		    	// The percentage is drawn 20 pixels below the vertical centre.
		    	g.drawString("("+percent+"%)", g.getClipWidth()/2, g.getClipHeight()/2+20, Graphics.HCENTER|Graphics.TOP);
		    } else if (state == GROUPLIST) {
		    	g.setColor(0x0000ff);
		    	g.fillRect(0, 0, g.getClipWidth(),g.getFont().getHeight());
		    	g.setColor(0xffffff);
		    	g.drawString(headLine,g.getClipWidth()/2, 0, Graphics.HCENTER|Graphics.TOP);
		    	// The lists start one font line down, under the headline bar.
		    	gm.paint(g,g.getFont().getHeight());
		    } else if (state == CHAT) {
		    	g.setColor(0x0000ff);
		    	g.fillRect(0, 0, g.getClipWidth(),g.getFont().getHeight());
		    	g.setColor(0xffffff);
		    	g.drawString(headLine,g.getClipWidth()/2, 0, Graphics.HCENTER|Graphics.TOP);
		    	cm.paint(g, g.getFont().getHeight());
			} else if (state == OPTIONS) {
				 // The options page content follows the item selected in mopt. Back falls through
				 // to the World animation.
				 if (mopt.getSelectedItem() == avatarItem) {
					 paintHead(g,"Current Avatar");
					 paintFrame(g);
					 
					 // The avatar is centred using avatar.w for both width and height.
					 avatar.paintSelect(g, (Config.SCREEN_WIDTH-avatar.w)/2, (Config.SCREEN_HEIGHT-avatar.w)/2);
					 
				 } else if (mopt.getSelectedItem() == nickItem) {
					 paintHead(g,"Your Nick");
					 paintFrame(g);
					 g.setColor(0);
					 // Three lines are drawn, starting one font line above the centre.
					 int y = Config.SCREEN_HEIGHT/2-Config.FONT.getHeight();
					 g.drawString("'"+Config.nick+"'", g.getClipWidth()/2, y,Graphics.HCENTER|Graphics.TOP);
					 y+=Config.FONT.getHeight();
					 g.setColor(0x666666);
					 g.drawString("Press Fire(5)", g.getClipWidth()/2, y, Graphics.HCENTER|Graphics.TOP);
					 y+=Config.FONT.getHeight();
					 g.drawString("to change", g.getClipWidth()/2,y,Graphics.HCENTER|Graphics.TOP);
					 
					 
				 } else if (mopt.getSelectedItem() == refreshItem) {
					 paintHead(g,"Refresh Time/s");
					 paintFrame(g);
					 g.setColor(0);
					 counter.paintSelect(g, Config.SCREEN_WIDTH/2, Config.SCREEN_HEIGHT/2);
					 
				 } else {
					 paintFrame(g);
					 world.paint(g, (Config.SCREEN_WIDTH/2)-16, (Config.SCREEN_HEIGHT/2)-16);
					 world.next();
				 }
				 

				 mopt.paint(g);
			}
			
			  
		}
		/**
		 * Called by both menus. Each branch matches one MenuItem by identity.
		 */
		public void select(MenuItem mi) {
		    if (mi == start) {
		    	client.get("http://chatserver.example:8080/chat/cs",Client.GET_HEAD);
		    	// stop lets the user cancel the chain through client.stop.
		    	this.addCommand(stop);
		    	// The reply arrives in dataFinished with tag GET_HEAD.
		    	state = DATA;
		    } else if (mi == opt) {
		    	state = OPTIONS;
		    	m.setVisible(false);
		    	mopt.setVisible(true);
		    } else if (mi == exit) {
		    	// Exit opens the buy dialog instead of quitting. buyFinished quits on results 3 or
		    	// 4.
		    	state = BUY;
		     	buyer.start();
		    } else if (mi == backItem) {
		    	mopt.setVisible(false);
		    	m.setVisible(true);
		    	// Chat.instance.store() runs on leaving the options, after the avatar, nick or
		    	// refresh values may have changed.
		    	Chat.instance.store();
		    	state = START;
		    } else if (mi == nickItem) {
		    	// Nick and invite reuse Chat.postDisplayable in different modes and switch the
		    	// display away from this canvas.
		    	Chat.postDisplayable.init(PostDisplayable.SET_NICK);
		    	Chat.display.setCurrent(Chat.postDisplayable);
		    } else if (mi == invite) {
		    	Chat.postDisplayable.init(PostDisplayable.INVITE);
		    	Chat.display.setCurrent(Chat.postDisplayable);	    	
		    }
		  }
		/**
		 * Shows er until a key is pressed, then returns to the state before it. Only an error
		 * during CHAT drops the chat commands and returns to the group list.
		 */
		public void setError(String er) {
			msg = er;
			// The check stops a second error from overwriting afterError with ERROR.
			if (state != ERROR)
				afterError = state;
			if (state == CHAT) {
				afterError = GROUPLIST;
				this.removeChatCommands();
			}
			state = ERROR;
			this.repaint();
		}
		/**
		 * Sends the join request and waits in DATA for the reply, which arrives with tag JOIN_GROUP.
		 * If the request fails, an alert is shown and the state stays unchanged.
		 */
		private void join(){
			  try {
				  // gm.join throws before state changes, so a failed request leaves the group list
				  // and its commands in place.
				  gm.join();
				  this.state = DATA;
				  this.removeGroupCommands();
			  } catch (IOException iox) {
		    	   Alert a = new Alert("Error","No Internet",null,AlertType.ERROR);
		     	   // setCurrent with this as the next screen returns to this canvas once the alert
		     	   // is dismissed.
		     	   Chat.display.setCurrent(a,this);
			  }
		}
		public void commandAction(Command c, javax.microedition.lcdui.Displayable d) {
		    if ( c == stop ) {
		      // This branch changes neither state nor commands.
		      client.stop();
		    } else if (c == join) {
		    	join();
		    } else if (c == leave) {
		    	try {
		    		// On success the reply arrives in dataFinished with tag LEAVE_GROUP.
		    		gm.leave();
		    	} catch (IOException iox) {
		    	   Alert a = new Alert("Error","No Internet",null,AlertType.ERROR);
		     	   Chat.display.setCurrent(a,this);		    		
		    	}
		    } else if (c == refresh) {
		    	// Refresh runs the same header and group list chain as Start, leaving GROUPLIST
		    	// for DATA.
		    	client.get("http://chatserver.example:8080/chat/cs",Client.GET_HEAD);
		    	this.removeGroupCommands(); 
		    	this.addCommand(stop);
		    	state = DATA;
		    } else if (c == post) {
		    	postCounter++;
		    	// Example: the third press gives 3 and opens the post screen. The fourth gives 4
		    	// and shows a modal alert with timeout FOREVER.
		    	if (postCounter <= 3) {
		    	 	Chat.postDisplayable.init(PostDisplayable.POST);
		    		Chat.display.setCurrent(Chat.postDisplayable);
		    	} else {
		    		Alert	a = new Alert("Unregistered","You are not allowed to post more than 3 times in the unregistered version",null,AlertType.CONFIRMATION);
		    		a.setTimeout(Alert.FOREVER);
		    		Chat.display.setCurrent(a,this);
		    	}
		    } else if (c == joinNew) {
		    	// New Group hides the group commands and opens the post screen in CREATE mode.
		    	// state stays GROUPLIST.
		    	this.removeGroupCommands();
		 		Chat.postDisplayable.init(PostDisplayable.CREATE);
		    	Chat.display.setCurrent(Chat.postDisplayable);
		    } else if (c == back) {
		    	state = START;
		    	this.removeGroupCommands();
		    	this.repaint();
		    }
		 }

		public void newMessage(String m) {
			this.msg=m;
			this.repaint();
		}
		/**
		 * Only even values request a repaint, so progress 1, 2, 3, 4 requests two. The run loop
		 * skips DATA, so these calls drive the progress display.
		 */
		public void setPercent(int i) {
			if (( i % 2) == 0) {
				this.repaint();
			}
			percent = i;
		}
		/**
		 * Any transfer exception stops the chat and drops back to the start screen, without the
		 * transfer and chat commands.
		 */
		public void setException(String ex) {
			this.state = START;
			// Stops the chat manager even when no chat is running, so this handler works from any
			// state.
			this.cm.stop();
			this.removeCommand(stop);
			this.removeChatCommands();
			Alert a = new Alert("Error",ex,null,AlertType.ERROR);
			a.setTimeout(Alert.FOREVER);
			Chat.display.setCurrent(a,this);
		}
		/**
		 * Reply handler. st is the tag given to client.get: GET_HEAD, GET_GROUPS,
		 * JOIN_GROUP or LEAVE_GROUP. A null d means the transfer failed.
		 */
		public void dataFinished(String d, int st) {
			System.out.println("\nDisplayable: Habe gelesen <"+d+"> state="+st);
			// A failed transfer returns silently to START. Only the stop command needs removing
			// because the group and chat commands were not added during DATA.
			if (d == null) { // Fehler
				this.removeCommand(stop);
				this.state = START;
				this.repaint();
			} else if (st == Client.GET_HEAD) {
				// Keeps the first line minus the character just before the newline. For example
				// "Hi all.\nrest" gives "Hi all". The header reply then starts the group list
				// request with tag GET_GROUPS.
				headLine =d.substring(0, d.indexOf("\n")-1);
				
				// The group list request is sent only after the header reply, which is why stop
				// stays until GET_GROUPS arrives.
				client.get("http://chatserver.example:8080/chat/cs?command=get&chanel="+Config.CHANEL,Client.GET_GROUPS);
			} else if (st == Client.GET_GROUPS) { // Gruppenliste
				this.removeCommand(stop);
				
				this.addGroupCommands();
				// The list is parsed before state turns GROUPLIST so the next paint shows it.
				gm.getGroupList(d);
				
				state = GROUPLIST;
				this.repaint();
				
			} else if (st == Client.JOIN_GROUP) { // Join
				this.removeCommand(stop);
				
				try {
					
					// Chat commands and CHAT state are set before parsing, and the catch undoes
					// both. Example: reply "17;\n..." gives "17", and cm.start gets 17 and the
					// group name. A non-number or a reply with no newline lands in the catch,
					// which shows the whole reply.
					this.addChatCommands();
					headLine = "joined <"+gm.joinedGroup+">";
					state = CHAT;
					cm.start(Integer.parseInt(d.substring(0,d.indexOf("\n")-1)),gm.joinedGroup);
				} catch (Exception e) {
					Alert a = new Alert("Error",d,null,AlertType.WARNING);
  					a.setTimeout(Alert.FOREVER);
  					Chat.display.setCurrent(a,this);
  					this.removeChatCommands();
  					this.addGroupCommands();
  					state = GROUPLIST;
				}

				
				this.repaint();
			} else if (st == Client.LEAVE_GROUP) {
				// The chat stops, DATA shows with stop, and GET_HEAD starts the chain again,
				// ending in a fresh group list.
				cm.stop();
				this.addCommand(stop);
				this.removeChatCommands();
				state = DATA;
		        client.get("http://chatserver.example:8080/chat/cs",Client.GET_HEAD);
			}
		}
		/**
		 * Group list commands. The same four are removed together in removeGroupCommands.
		 */
		private void addGroupCommands() {
			this.addCommand(join);
			this.addCommand(refresh);
			this.addCommand(back);
			this.addCommand(joinNew);
		}
		private void removeGroupCommands() {
			this.removeCommand(join);
			this.removeCommand(refresh);
			this.removeCommand(back);
			this.removeCommand(joinNew);
		}
		/**
		 * Chat commands, paired with removeChatCommands.
		 */
		private void addChatCommands() {
			this.addCommand(post);
			this.addCommand(leave);
		}
		private void removeChatCommands(){
			this.removeCommand(post);
			this.removeCommand(leave);
		}

		public void buyFinished(int st) {
			System.out.println("Buyer Listener state="+st+" APP state="+state);
			// The command listener is set back to this on each buyer result.
			this.setCommandListener(this);
			// Results are acted on only in BUY. 3 and 4 quit, while 1 and 2 only log and leave
			// state at BUY.
			if (state == BUY) {
				if (st == 1) {
					System.out.println("Kauf perfekt");
				} else if (st == 3) {
					System.out.println("Kauf abgebrochen");
					Chat.quitApp();
				}
				else if (st == 2) {
					System.out.println("Kauf fehler");

				} else if (st == 4) {
					System.out.println("Kauf beendet");
					Chat.quitApp();
				} 
				this.repaint();
			}
		}
		private void paintFrame(Graphics g) {
			g.setColor(0xffffff);
	    	int w=Config.FONT.getHeight();
	    	// White rounded panel inset by one font height w. Example: w 12 on 128x160 gives x 12,
	    	// y 13, width 104 and height 146, ending at row 159.
	    	g.fillRoundRect(w,w+1,Config.SCREEN_WIDTH-2*w,Config.SCREEN_HEIGHT-w-2, w, w);

		}
		private void paintHead(Graphics g, String s) {
			// 0xff is pure blue. The bar is one font line tall with the text centred in white.
			g.setColor(0xff);
			g.fillRect(0,0,Config.SCREEN_WIDTH,Config.FONT.getHeight());
			g.setColor(0xffffff);
			g.drawString(s,Config.SCREEN_WIDTH/2, 0,Graphics.HCENTER|Graphics.TOP);
		}
}
