/*
 * Draws one cell of a sprite sheet. It clips to the cell's rectangle, shifts the whole sheet so
 * that this cell lands at x,y, and then restores the caller's clip.
 */
package de.pritavio.GameAPI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image made of equal frames in columns and rows; paints one frame at a time.
 */
public class FragmentImage {
	public Image largeImage;

	public FragmentImage (Image i) {
		largeImage = i;
	}
	/**
	 * Paints the w x h frame in column col and row row with its top left corner at x,y.
	 */
	public void paint (Graphics g,int x,int y,int col,int row,int w,int h) {
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.clipRect(x,y,w,h);
		// Example: with col 2 and w 16 the sheet is drawn at x-32, so its pixel columns 32..47
		// fall inside the clip.
		g.drawImage(largeImage,x-col*w,y-row*h,Graphics.TOP|Graphics.LEFT);
		g.setClip(cx,cy,cw,ch);
	}
}
