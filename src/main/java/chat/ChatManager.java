package chat;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ChatManager extends Manager implements Runnable,ClientListener{
	Thread runner;
	Client chatClient;
	ChatLine chatLine;
	int actualID;
	String groupname;
	String postMsg=null;
	String sentMsg=null;
	
	public ChatManager(int height){
		super(Config.MAX_CHAT_LINES,height);
		chatClient=new Client();
		chatClient.setListener(this);
	}
	
	/**
	 * Keeps at most MAX_CHAT_LINES, dropping the oldest.
	 */
	public void add(Object line){
		items.addElement(line);
		if (items.size()>Config.MAX_CHAT_LINES)
			items.removeElementAt(0);
	}

	public void start(int id,String group){
		actualID=id;
		groupname=group;
		postMsg=null;
		items = new Vector();
		index=0;
		try{Thread.sleep(500);}catch(InterruptedException ix){}
		runner = new Thread(this);
		runner.start();
	}
	
	/**
	 * Clearing runner ends the loop only after the current wait, up to REFRESH_DELAY later.
	 */
	public void stop(){
		runner=null;
	}
	
	/**
	 * wait() releases the monitor, so post() can notify and end the delay early. postMsg is
	 * cleared only when a POST reply is handled while it is still the message last sent, so each
	 * pass until then sends the post again.
	 */
	public synchronized void run(){
		Thread thisThread = Thread.currentThread();
		while (runner==thisThread)
		{
			sentMsg=postMsg;
			if (postMsg==null)
				chatClient.get(Config.SERVER+"?command=refresh&nick="+Client.encode(Config.nick)+"&group="+Client.encode(groupname)+"&chanel="+Config.CHANEL+"&msgID="+actualID,Client.REFRESH_DATA);
			else
				chatClient.get(Config.SERVER+"?command=post&nick="+Client.encode(Config.nick)+"&group="+Client.encode(groupname)+"&chanel="+Config.CHANEL+"&msgID="+actualID+"&msg="+Client.encode(postMsg),Client.POST_DATA);
			try{
				System.out.println("Start Sleep!");
				wait(Config.REFRESH_DELAY);
				System.out.println("ENDE Sleep!");
			}catch(InterruptedException ix){System.out.println("JUHUUUUUUUUUUUUU Schlafen unterbrochen !");}
		}
	}
	
	public void newMessage(String message){
	}
	
	public void setPercent(int percent){
	}
	
	public void setException(String message){
		Chat.displayable.setException(message);
	}
	
	public synchronized void post(String msg){
		System.out.println("Post MSG!");
		postMsg=msg;
		notify();
	}
	
	/**
	 * Null data means the request failed or was stopped; only a repaint follows.
	 */
	public void dataFinished(String data,int state){
		if ((state==Client.REFRESH_DATA || state==Client.POST_DATA) && data!=null)
		{
			if (data.indexOf(":")!=-1){
				String lastLine="";
				while (data.indexOf(":")!=-1){
					// Drops the character before each "\n", so lines are expected to end in
					// "\r\n".
					lastLine=data.substring(0,data.indexOf("\n")-1);
					add(new ChatLine(lastLine));
					data=data.substring(data.indexOf("\n")+1);
				}
				// The next request asks from the last received id plus one: a last line "41:..."
				// gives 42.
				actualID=Integer.parseInt(lastLine.substring(0,lastLine.indexOf(":")));
				actualID++;
			} else {
				// Data muss hier eine Message ID beinhalten -> Test
				try{
					// A reply without ':' must start with a message id; anything else is taken as
					// server error text and polling stops.
					Integer.parseInt(data.substring(0,data.indexOf("\n")-1));
				} catch (Exception e){
					stop();
					Chat.displayable.setError(data); // Es kam ein Fehler bei der Kommunikation mit dem Server -> Abbort
				}
			}
			if (state==Client.POST_DATA && postMsg==sentMsg)
				postMsg=null;
		}
		Chat.displayable.repaint();
	}
	
	public void drawUp(Graphics g){
		g.drawImage(upImage,Config.SCREEN_WIDTH-upImage.getWidth(),1,Graphics.TOP|Graphics.RIGHT);
	}
	public void drawDown(Graphics g){
		g.drawImage(downImage,Config.SCREEN_WIDTH,1,Graphics.TOP|Graphics.RIGHT);
	}
}
