/*
 * Checks New Group. The Create Group form takes a name, and OK joins it. The server creates a
 * group on first join, so the chat opens and the server lists the group with one member.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** New Group asks for a name; OK joins, and so creates, that group. */
public class NewGroupTest {

	@Test
	public void newGroupIsCreatedByJoining() throws Exception {
		Phone.serverUp();
		Phone.startAs("alice");
		Phone.connect();
		Phone.command("New Group");
		assertEquals("Create Group", Phone.current().getTitle());
		Phone.type("Quiz night");
		Phone.command("OK");
		Phone.waitFor("the chat", () -> Chat.displayable.state == Displayable.CHAT);
		assertEquals("joined <Quiz night>", Chat.displayable.headLine);
		assertTrue(Phone.ask("command=get&chanel=normal").contains("Quiz night(1)\r\n"));
	}
}
