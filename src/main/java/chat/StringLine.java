package chat;

import javax.microedition.lcdui.Graphics;

/**
 * This class holds a string for the Textbox. the line is splitted into
 * parts that fit the screen width.
 * 
 */
public class StringLine {

	/** The splitted message */
	String[] msg;
	/** The height in pixel the line uses in the textbox */
	int height;
	/** The number of currently used lines of the message*/
	int lines;

	/**
	 * Constructor
	 */
	public StringLine () {
	}

	/**
	 * Costructor
	 * @param str the message to split for this line
	 */
	public StringLine (String str) {
		init (str);
	}

	/**
	 * Init the line with the desired message
	 * @param message
	 */
	public void init (String message) {
		// Counts the pieces first so msg can be sized exactly, then fills it with the same split.
		// Both loops must split alike or msg will not match the count.
		lines = getLines(message);
		msg = new String[lines];
		// Example: 3 pieces with a 12-pixel font height give height 36.
		height = lines*Config.FONT.getHeight();
		String tmp = getValidString (message);
		int l = 0;
		// An empty message yields no pieces, an empty msg and height 0.
		while ( tmp.length() > 0 ) {
			msg[l] = tmp;
			message = message.substring (tmp.length());
			tmp = getValidString (message);
			l++;
		}
	}

	/**
	 * Draw the line into the graphics object
	 * @param g the Graphics object were the line is drawn
	 * @param x is the absolute x coordinate
	 * @param y is the absolute y coordinate
	 */
	public int paint (Graphics g, int x, int y) {
		for (int i=0;i<msg.length;i++) {
			g.drawString (msg[i], x, y, g.TOP|g.LEFT);
			y += Config.FONT.getHeight();
		}
		// Returns the y just below the last piece, so callers can stack lines.
		return y;
	}
	
	/**
	 * Calculate how many lines a message needs 
	 * @param message
	 */
	public int getLines (String message) {
		int l = 0;
		String tmp = getValidString (message);
		while ( tmp.length() > 0 ) {
			message = message.substring (tmp.length());
			tmp = getValidString (message);
			l++;
		}
		return l;
	}

	/**
	 * calculates the max number of characters a String can have within the
	 * screen width using the configured font.
	 * @param str The desired string to test
	 * @return The valid, substring with max number of character
	 */
	private String getValidString (String str) {
		// Grows a prefix one character at a time until its width exceeds Config.SCREEN_WIDTH. A
		// string that fits completely is returned whole.
		String sub = "";
		for (int i=0;i<str.length();i++){
			sub += str.charAt(i);
			if ( Config.FONT.stringWidth(sub) > Config.SCREEN_WIDTH ) {
				return sub.substring (0,i);
			}
		}
		return sub;
	}

}
