/*
 * Parses one server line of the form id:avatar,nick,message and paints it as "[nick] message"
 * beside that avatar image.
 */
package chat;

import javax.microedition.lcdui.Graphics;

public class ChatLine extends StringLine{
	int avatar;
	String nick;
	String message;
	
	public ChatLine(String line){
		System.out.println("Neue Chat Line <"+line+">");
		
		line=line.substring(line.indexOf(":")+1); // Message-ID entfernen
		
		// Avatar auslesen
		avatar=Integer.parseInt(line.substring(0,line.indexOf(",")));
		line=line.substring(line.indexOf(",")+1); // Avatar aus dem String Lesen
		
		// "12:3,bob,hi, all" gives avatar 3, nick "bob" and message "hi, all", since only the
		// first two commas split.
		nick=line.substring(0,line.indexOf(","));
		line=line.substring(line.indexOf(",")+1); // Nick aus dem String Lesen
		
		message=line;
		super.init("["+nick+"] "+message);
	}
	
	public int paint(Graphics g,int x,int y){
		Displayable.avatar.paint(g,0,y,avatar);
		return super.paint(g,Displayable.avatar.w+1,y);
	}
}
