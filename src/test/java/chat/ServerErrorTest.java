/*
 * A group name holding a bracket is refused by the server, and the reply text is shown as an error
 * alert while the group list stays. After the phone's user is removed from Lobby on the server,
 * the next poll gets an error line. The canvas shows it on its ERROR screen without commands, and
 * any key returns to the group list.
 */
package chat;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A refused join keeps the group list; error text instead of chat lines is shown. */
public class ServerErrorTest {

	@Test
	public void refusedJoinAndErrorTextOnRefresh() throws Exception {
		Phone.serverUp();
		Config.REFRESH_DELAY = 1000;
		Phone.startAs("alice");
		Phone.connect();
		Phone.command("New Group");
		Phone.type("a(b");
		Phone.command("OK");
		assertEquals("Error: refused - a group name must not be empty or hold brackets\r\n", Phone.alert());
		Phone.dismiss();
		assertEquals(Displayable.GROUPLIST, Chat.displayable.state);
		assertEquals("Join|Refresh|Back|New Group|", Phone.labels());

		Phone.join();
		Phone.ask("command=leave&nick=alice&group=Lobby&chanel=normal");
		Phone.waitFor("the error screen", () -> Chat.displayable.state == Displayable.ERROR);
		assertEquals("you are not in this group\r\n|[Press Any Key]|", Phone.screen());
		assertEquals("", Phone.labels());
		Phone.key(Canvas.LEFT);
		assertEquals(Displayable.GROUPLIST, Chat.displayable.state);
		assertEquals("Join|Refresh|Back|New Group|", Phone.labels());
	}
}
