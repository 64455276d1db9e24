/*
 * Holds an integer kept within 0..max that up() and down() move by step, clamping at the ends, and
 * paints it with selection arrows. The arrow images are static, so they are loaded once and shared
 * by every instance.
 */
package chat;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Counter {
	static Image upImage;
	static Image downImage;
	int max;
	int counter;
	int step;
		
	public Counter(int maxNumber,int value,int stepSize){
		init();
		max=maxNumber;
		counter=value;
		step=stepSize;
	}
	
	/**
	 * Leaves max 0 until set() is called, as Avatar does.
	 */
	public Counter(){
		init();
		counter=0;
		step=1;
	}
	
	public void set(int maxNumber,int value,int stepSize){
		max=maxNumber;
		counter=value;
		step=stepSize;
	}

	
	private void init(){
		// If loading fails, both images stay null and the next instance retries.
		if (upImage==null)
			try {
				upImage=Image.createImage("/de/pritavio/GameAPI/selectup.png");
				downImage=Image.createImage("/de/pritavio/GameAPI/selectdown.png");
			} catch (IOException e) {
			}		
	}
	
	public void up(){
		if (counter<max){
			// With max 10 and step 3, 9 becomes 12, then clamps to 10.
			counter=counter+step;
			if (counter>max)		
				counter=max;
		}
	}
	
	public void down(){
		if (counter>0){
			counter=counter-step;
			if (counter<0)		
				counter=0;
		}
	}

	public int paint(Graphics g,int x,int y){
		// Shows the value divided by 1000, so 15000 shows as "15".
		g.drawString(Integer.toString(counter/1000),x,y,Graphics.TOP|Graphics.HCENTER);
		y+=g.getFont().getHeight();
		return y;
	}
	
	public void paintSelect(Graphics g,int x,int y){
		// The upper arrow shows while the value can still decrease, the lower one while it can
		// still increase.
		if (counter>0)
			g.drawImage(upImage,x,y-2,Graphics.BOTTOM|Graphics.HCENTER);
		y=paint(g,x,y);
		
		if (counter<max)
			g.drawImage(downImage,x,y+2,Graphics.TOP|Graphics.HCENTER);
	}
	
}
