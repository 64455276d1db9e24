/*
 * Holds one menu entry's text, two colours and alignment, and paints it in the selected or
 * unselected colour. Each constructor call raises the shared static width to the widest text
 * measured so far in the default font. All items therefore share one column, and that width never
 * shrinks.
 */
package de.pritavio.GameAPI;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One entry of a Menu: its text in color while selected, in otherColor otherwise; align
 * Graphics.RIGHT sets it flush right in a column of width around the x it is given, 0 centres it.
 */
public class MenuItem {
	/**
	 * Width of the widest item made so far; Menu places its arrows by it.
	 */
	public static int width = 0;
	String text;
	int color;
	int otherColor;
	int align;
	boolean isSelected = false;

	public MenuItem (String t,int c,int oc,int a) {
		text = t;
		color = c;
		otherColor = oc;
		align = a;
		width = Math.max(width,Font.getDefaultFont().stringWidth(t));
	}
	public void setSelect (boolean on) {
		isSelected = on;
	}
	/**
	 * x is the centre of the column, y the top of the text.
	 */
	public void paint (Graphics g,int x,int y) {
		if ( isSelected ) {
			g.setColor(color);
		} else {
			g.setColor(otherColor);
		}
		if ( align == Graphics.RIGHT ) {
			// x+width/2 is the right edge of a column width wide centred on x; with width 40 and x
			// 100, the text ends at 120.
			g.drawString(text,x+width/2,y,Graphics.TOP|Graphics.RIGHT);
		} else {
			g.drawString(text,x,y,Graphics.TOP|Graphics.HCENTER);
		}
	}
}
