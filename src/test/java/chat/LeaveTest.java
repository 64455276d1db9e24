/*
 * Checks Leave. After another member and the phone's user have joined, Leave brings the server's
 * count back to one, the group list returns with its commands, and the polling runner is cleared.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Leave tells the server, then the head line and the group list come again. */
public class LeaveTest {

	@Test
	public void leaveCountsOneLess() throws Exception {
		Phone.serverUp();
		Phone.ask("command=join&nick=bob&group=Lobby&avatar=2&chanel=normal");
		Phone.startAs("alice");
		Phone.connect();
		Phone.join();
		assertEquals("Lobby(2)\r\n", Phone.ask("command=get&chanel=normal"));
		Phone.command("Leave");
		Phone.waitFor("the group list", () -> Chat.displayable.state == Displayable.GROUPLIST);
		assertEquals("Welcome to GlobalChat - 1 online|Lobby(1)|", Phone.screen());
		assertEquals("Join|Refresh|Back|New Group|", Phone.labels());
		assertTrue("polling stopped", Chat.displayable.cm.runner == null);
	}
}
