/*
 * Lets the user pick an avatar from /avatar.png, a strip of square tiles whose size is the image
 * height, using Counter's bounded stepping; up() and down() copy the counter into Config.avatar,
 * which paintSelect reads for its arrows.
 */
package chat;

import de.pritavio.GameAPI.FragmentImage;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Avatar extends Counter{
	FragmentImage fi;
	int w;
	int numberOfAvatars;
	
	public Avatar(){
		try {
			fi=new FragmentImage(Image.createImage("/avatar.png"));
			w=fi.largeImage.getHeight();
			// A 320 by 32 image gives 10 tiles and max 9, since Counter counts 0..max.
			numberOfAvatars=fi.largeImage.getWidth()/w-1;
		} catch (IOException e) {
		}
		// If loading failed, max stays 0.
		super.set(numberOfAvatars,Config.avatar,1);
	}
	
	public int paint(Graphics g,int x,int y,int avatarID){
		fi.paint(g,x,y,avatarID,0,w,w);
		return y+w;
	}
	
	public void paintSelect(Graphics g,int x,int y){
		paint(g,x,y,counter);
		
		if (Config.avatar>0)
			g.drawImage(upImage,x+w/2,y-2,Graphics.BOTTOM|Graphics.HCENTER);
		if (Config.avatar<numberOfAvatars)
			g.drawImage(downImage,x+w/2,y+w+2,Graphics.TOP|Graphics.HCENTER);
	}
	
	public void up(){
		super.up();
		Config.avatar=counter;
	}
	
	public void down(){
		super.down();
		Config.avatar=counter;
	}
}
