/*
 * Base class for scrolling lists. items holds StringLine entries painted from index downward, and
 * each paint call returns the next y. Subclasses decide where the up and down arrows go. The arrow
 * images are static and shared by all managers.
 */
package chat;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Manager {
	
	static Image upImage;
	static Image downImage;
	
	Vector items = new Vector();
	StringLine tmpItem;
	int size=0;
	int index=0;
	int height=0;
	
	public Manager(int n, int h) {
		size=n;
		height=h;
		// The images load once for all managers. If loading fails, the trace is printed and the
		// fields stay null.
		if (upImage == null) {
			try {
				upImage = Image.createImage("/de/pritavio/GameAPI/up.png");
				downImage = Image.createImage("/de/pritavio/GameAPI/down.png");
			} catch (IOException iox) {
				iox.printStackTrace();
			}
		}
	}
	public void add(Object c) {
		items.addElement(c);
	}
	public void up() {
		if (index > 0) {
			index--;
		}
	}
	public void down() {
		if (index < items.size()) {
			index++;
		}
	}
	abstract void drawUp(Graphics g);
	abstract void drawDown(Graphics g);
	
	public void paint(Graphics g,int y) {
		int yStart=y;
		g.setFont(Config.FONT);
		// Paint Items
		for (int i=index;i<items.size();i++) {
			tmpItem = (StringLine) items.elementAt(i);
			y=tmpItem.paint(g,0,y);	
		}
		
		// Paint Up and Down Key
		if (index > 0) {
			this.drawUp(g);
		}
		// The down arrow shows when the painted items ran past height below the start y.
		if (y > height+yStart) {
			this.drawDown(g);
		}

	}

}
