/*
 * Settings shared as statics: fixed names, server address, colours and font, plus nick, avatar and
 * refresh delay, which Chat loads at start and stores.
 */
package chat;

import javax.microedition.lcdui.Font;

public class Config {
	public static final boolean SHAREWARE=true;
	public static final String SMS_TXT="sw 0000000"; 
	public static final String GAME_NAME="GlobalChat";

	/**
	 * Zero until assigned.
	 */
	public static int SCREEN_WIDTH=0;
    public static int SCREEN_HEIGHT=0;

    public static final int LEFT_SOFTKEY1=-6;
    public static final int RIGHT_SOFTKEY1=-7;    
	
	public static String nick="nick";
	/**
	 * Index into the avatar strip.
	 */
	public static int avatar=1;
	public static final String CHANEL="normal";
	/**
	 * ChatManager drops its oldest line once more than this are held.
	 */
	public static final int MAX_CHAT_LINES=20;
	/**
	 * Milliseconds ChatManager waits between polls unless a post wakes it.
	 */
	public static int REFRESH_DELAY=15000;
	public static final String INVITE_MSG="Join the "+GAME_NAME+"! To get the application type the adr. 'http://chat-server.example:8080/cms/get?ID=gc' in your wap browser!";
	
	public static final String SERVER="http://chat-server.example:8080/chat/cs";

	public static final int COLOR1=0x800000;
	public static final int COLOR0=0x000000;
	public static final int FONT_SIZE=8;
	public static final Font FONT=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, FONT_SIZE);
}
