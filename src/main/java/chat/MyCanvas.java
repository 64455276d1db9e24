/*
 * Canvas base that owns one repaint thread. startThread creates it at most once at maximum
 * priority, and stopThread clears runner so a run loop that checks runner against the current
 * thread ends.
 */
package chat;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

abstract class MyCanvas extends Canvas implements Runnable {

	  protected Thread runner;

	  public MyCanvas() {}

	  public void startThread() {
	    if ( runner == null ) {
	      runner = new Thread( this );
	      runner.setPriority( Thread.MAX_PRIORITY );
	      runner.start();
	    }
	  }

	  public void stopThread() {
	    runner = null;
	  }

	  public abstract void run();

	  public Graphics startPaint( Graphics g ) {
	    return g;
	  }

	  public void stopPaint( Graphics g ) {
	  }

	}
