/*
 * Steps through frames of a 32-pixel tile sheet loaded from /world.png, moving column by column
 * and wrapping to the next row every nx tiles; after max frames it restarts at the first tile.
 * With nx 4 and max 6, next visits (1,0),(2,0),(3,0),(0,1),(1,1), then returns to (0,0).
 */
package chat;

import de.pritavio.GameAPI.FragmentImage;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class World {
	int max;
	int ix=0;
	int iy=0;
	int index=0;
	FragmentImage fi;
	int nx;
	public World (int pics) {
		max = pics;
		try {
			fi = new FragmentImage (Image.createImage("/world.png"));
			nx = fi.largeImage.getWidth()/32;
		}
		catch (IOException iox) {
			
		}
	}
	public void paint (Graphics g,int x,int y) {
			fi.paint (g,x,y,ix,iy,32,32);
	}
	public void next () {
		index ++;
		if ( index >= max ) {
			ix=0;
			iy=0;
			index=0;
		} else {
			ix++;
			if ( ix >= nx ) {
				ix=0;
				iy++;
			}
		}
	}
}
