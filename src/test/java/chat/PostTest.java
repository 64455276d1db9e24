/*
 * Posts three lines as the phone's user. Each must appear on the canvas, and the server must hold
 * all three for another member. A fourth Post Msg brings up the alert of the unregistered version.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Post Msg sends a line to every member; from the 4th on the shareware limit holds. */
public class PostTest {

	@Test
	public void postShowsForEveryMemberUpToTheLimit() throws Exception {
		Phone.serverUp();
		Phone.ask("command=join&nick=bob&group=Lobby&avatar=2&chanel=normal");
		Phone.startAs("alice");
		Phone.connect();
		Phone.join();
		for (int i = 1; i <= 3; i++) {
			Phone.command("Post Msg");
			assertEquals("Post Message", Phone.current().getTitle());
			Phone.type("hi all " + i);
			if (i < 3) {
				Phone.command("OK");
			} else {
				synchronized (Chat.displayable.cm) { // a late reply to post 2 arrives before post 3 is sent
					Phone.command("OK");
					Chat.displayable.cm.dataFinished("2:1,alice,hi all 2\r\n", Client.POST_DATA);
				}
			}
			assertSame(Chat.displayable, Phone.current());
			final String line = "[alice] hi all " + i + "|";
			Phone.waitFor("alice's line", () -> Phone.screen().endsWith(line));
		}
		// Refreshing from id 1 returns each post exactly once, in order.
		assertEquals("1:1,alice,hi all 1\r\n2:1,alice,hi all 2\r\n3:1,alice,hi all 3\r\n",
				Phone.ask("command=refresh&nick=bob&group=Lobby&chanel=normal&msgID=1"));

		Phone.command("Post Msg");
		assertEquals("Unregistered: You are not allowed to post more than 3 times in the unregistered version", Phone.alert());
	}
}
