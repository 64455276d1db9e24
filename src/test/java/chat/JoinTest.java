/*
 * Checks joining. Afterwards the head line and the commands change, and the server counts two
 * members. A line posted before the join never shows, because polling starts from the message id
 * returned by the join, here 2.
 */
package chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** FIRE joins the marked group; polling starts from the message id the server returned. */
public class JoinTest {

	@Test
	public void fireJoinsAndPollsFromTheReturnedId() throws Exception {
		Phone.serverUp();
		Phone.ask("command=join&nick=bob&group=Lobby&avatar=2&chanel=normal");
		Phone.ask("command=post&nick=bob&group=Lobby&chanel=normal&msgID=1&msg=before");
		Config.REFRESH_DELAY = 1000;
		Phone.startAs("alice");
		Phone.connect();
		Phone.join();
		assertEquals("joined <Lobby>", Chat.displayable.headLine);
		assertEquals("Post Msg|Leave|", Phone.labels());
		assertEquals("Lobby(2)\r\n", Phone.ask("command=get&chanel=normal"));

		Phone.ask("command=post&nick=bob&group=Lobby&chanel=normal&msgID=1&msg=after");
		Phone.waitFor("bob's line", () -> Phone.screen().contains("[bob] after"));
		assertEquals("joined <Lobby>|[bob] after|", Phone.screen());
	}
}
