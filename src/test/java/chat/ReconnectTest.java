/*
 * With no server running, FIRE on Start fails with a refused connection, and after the alert the
 * main menu returns without commands. Once the server is up, Start reaches it. Killing the server
 * during a chat makes the next poll fail the same way, and the main menu again shows no chat
 * commands.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * A transfer that fails gives an alert and the main menu; the next Start, once the server
 * is back, reaches it. One that fails while chatting leaves no chat commands.
 */
public class ReconnectTest {

	@Test
	public void startReachesTheServerOnceItIsBack() throws Exception {
		Phone.startAs("alice");
		Phone.key(Canvas.FIRE);
		assertTrue(Phone.alert().startsWith("Error: Connection refused"));
		Phone.dismiss();
		assertEquals(Displayable.START, Chat.displayable.state);
		assertEquals("", Phone.labels());

		Process server = Phone.serverUp();
		Phone.connect();
		assertEquals("Welcome to GlobalChat - 0 online|Lobby(0)|", Phone.screen());

		// One-second polling lets the failure appear soon after the kill.
		Config.REFRESH_DELAY = 1000;
		Phone.join();
		server.destroyForcibly().waitFor();
		assertTrue(Phone.alert().startsWith("Error: Connection refused"));
		Phone.dismiss();
		assertEquals(Displayable.START, Chat.displayable.state);
		assertEquals("no chat commands on the main menu", "", Phone.labels());
	}
}
