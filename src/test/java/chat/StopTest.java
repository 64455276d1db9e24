/*
 * Listens on port 8080 but never accepts, so the first transfer hangs in the DATA state and Stop
 * can be pressed mid-transfer. Stop must return to the main menu without commands.
 */
package chat;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Stop during the transfer goes back to the main menu. */
public class StopTest {

	@Test
	public void stopGoesBackToTheMainMenu() throws Exception {
		try (ServerSocket silent = new ServerSocket(8080, 1, InetAddress.getLoopbackAddress())) {
			Phone.startAs("alice");
			Phone.key(Canvas.FIRE);
			assertEquals(Displayable.DATA, Chat.displayable.state);
			Phone.command("Stop");
			assertEquals(Displayable.START, Chat.displayable.state);
			assertEquals("", Phone.labels());
		}
	}
}
