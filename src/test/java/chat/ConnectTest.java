/*
 * Checks Start: the welcome line carries the online count, every group shows its member count, and
 * the group list gets its four commands. Another member joins beforehand, so Fans shows 1.
 */
package chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Start fetches the server's head line, then the group list. */
public class ConnectTest {

	@Test
	public void startShowsHeadLineAndGroups() throws Exception {
		Phone.serverUp();
		Phone.ask("command=join&nick=bob&group=Fans&avatar=2&chanel=normal");
		Phone.startAs("alice");
		Phone.connect();
		assertEquals("Welcome to GlobalChat - 1 online|Lobby(0)|Fans(1)|", Phone.screen());
		assertEquals("Join|Refresh|Back|New Group|", Phone.labels());
	}
}
