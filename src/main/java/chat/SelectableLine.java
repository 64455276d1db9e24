package chat;

import javax.microedition.lcdui.Graphics;

/**
 * A text line that can be marked as selected. 
 * 
 */
public class SelectableLine extends StringLine {
	
	/** State is selected */
	public static final int SELECTED = 1;
	/** State is not selected*/
	public static final int UNSELECTED = 2;
	
	/** The current sate of the line*/
	int state = UNSELECTED;
	
	/**
	 * Constructor
	 * @param str
	 */
	public SelectableLine (String str) {
		super(str);
	}
	
	/**
	 * Select or deselect the current line
	 * @param on the line is selected is true 
	 */
	public void select (boolean on) {
		if ( on ) {
			state = SELECTED;
		} else {
			state = UNSELECTED;
		}
	}
	
	/**
	 * Draw the line into the graphics object, always starting at x = 0
	 * @param g the Graphics object were the line is drawn
	 * @param x is ignored
	 * @param y is the absolute y coordinate
	 */
	public int paint (Graphics g, int x, int y) {
		// A selected line gets a red frame across the full clip width, as tall as its wrapped
		// text. The colour is then set to white for the text that super.paint draws.
		if ( state == SELECTED ) {
			g.setColor (0xff0000);
			g.drawRect (0,y,g.getClipWidth()-1,height);
			g.setColor(0xffffff);
		}
		// The x argument is ignored; the line always starts at the left edge.
		return super.paint (g,0,y);
	}

}
