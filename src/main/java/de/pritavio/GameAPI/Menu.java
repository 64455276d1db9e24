/*
 * Keeps an ordered list of MenuItems with one selected entry, tracked by both selectedItem and
 * index, which every change must keep in step. The two-argument constructor paints all items down
 * the screen at a fixed spacing. The one-argument constructor sets yOffset to -1, which paints
 * only the selected item, centred, with arrow images on the sides that have more items. up, down,
 * left and right move the selection, and select hands it to the MenuListener.
 */
package de.pritavio.GameAPI;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Menu {

	private java.util.Vector items=new java.util.Vector();
	private MenuItem selectedItem;
	public int index;
	private int yOffset;
	private MenuListener listener;
	private boolean visible=false;
	public		int MenuStart;
	
	public Menu(int offsetY,int start)
	{
		this.yOffset=offsetY;
		MenuStart = start;
	}
	/**
	 * Arrow images shared by all menus and loaded on the first one-argument construction; if
	 * loading fails they stay null.
	 */
	public static Image left=null;
	public static Image right=null;
	public Menu(int yPos) {
		this.MenuStart = yPos;
		this.yOffset = -1;
		if ( left == null ) {
			try {
				left = Image.createImage("/de/pritavio/GameAPI/left.png");
				right = Image.createImage("/de/pritavio/GameAPI/right.png");
			}
			catch (IOException iox) {
				iox.printStackTrace();
			}
		}
	}
	public void setListener(MenuListener ml)
	{
		this.listener=ml;
	}

	public void add(MenuItem mi)
	{
		// The first item added becomes the selection, so index 0 and selectedItem agree from the
		// start.
		if (this.items.size()==0)
		{
			this.selectedItem=mi;
			mi.setSelect(true);
		}
		this.items.addElement(mi);
	}
	
	public void remove(MenuItem mi)
	{
		this.items.removeElement(mi);
		// Keeps index on the selection; a removed selection passes to the item now in its place.
		if (mi==this.selectedItem && !this.items.isEmpty())
			setSelectedItem((MenuItem)this.items.elementAt(Math.min(this.index,this.items.size()-1)));
		else
			this.index=this.items.indexOf(this.selectedItem);
	}

	public void select()
	{
		listener.select(this.selectedItem);			
	}

	public boolean isVisible()
	{
		return this.visible;
	}
	public void setVisible(boolean state)
	{
		this.visible=state;
	}

	/**
	 * At the first item, elementAt(-1) throws before index changes, and the catch marks the same
	 * item selected again, so moving past the start does nothing.
	 */
	public void up()
	{
		
		try
		{
			this.selectedItem.setSelect(false);
			this.selectedItem=(MenuItem)this.items.elementAt(this.index-1);
			this.index--;
			this.selectedItem.setSelect(true);
		}catch(ArrayIndexOutOfBoundsException aob)
		{
			this.selectedItem.setSelect(true);
		}
	}

	/**
	 * Handles the last item the same way as up handles the first.
	 */
	public void down()
	{
		try
		{
			this.selectedItem.setSelect(false);
			this.selectedItem=(MenuItem)this.items.elementAt(this.index+1);
			this.index++;
			this.selectedItem.setSelect(true);
		}catch(ArrayIndexOutOfBoundsException aob)
		{
			this.selectedItem.setSelect(true);
		}
	}
	
	public void left () {
		up ();
	}
	public void right () {
		down ();
	}

	public MenuItem getSelectedItem()
	{
		return this.selectedItem;
	}
	/**
	 * Marks mi through its isSelected field and recomputes index from the list; an mi not in the
	 * list gives index -1.
	 */
	public void setSelectedItem(MenuItem mi)
	{
		if (this.selectedItem!=null)
		{
			this.selectedItem.setSelect(false);
		}
		this.selectedItem=mi;
		mi.isSelected=true;
		this.index=this.items.indexOf(mi);
	}

	public void paint(Graphics g,int x)
	{
		int y = this.MenuStart;
		if ( yOffset != -1 ) {
			for (int i=0;i<this.items.size();i++)
			{
				MenuItem tmpItem=(MenuItem)this.items.elementAt(i);
				tmpItem.paint(g,x,y);
				y += this.yOffset;
				
			}
		} else {
			// The left arrow is hidden on the first item and the right arrow on the last, marking
			// the ends of the list.
			if ( selectedItem != this.items.firstElement() ) {
				g.drawImage (left,x-MenuItem.width/2-2,y+g.getFont().getHeight()/2,g.RIGHT | g.VCENTER);
			}
			if ( selectedItem != this.items.lastElement() ) {
				g.drawImage (right,x+MenuItem.width/2+2,y+g.getFont().getHeight()/2,g.LEFT| g.VCENTER);
			}
			selectedItem.paint (g,x,y);
		}
	}
	public void paint(Graphics g)
	{
			// Centres the menu horizontally in the clip area.
			paint (g,g.getClipWidth()/2);
	}

}
