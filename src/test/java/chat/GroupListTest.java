/*
 * Puts 30 more groups on the server so the list outgrows the screen. DOWN moves the marker and
 * eventually scrolls Lobby off the top, and UP brings both marker and scroll index back to 0. The
 * test then checks that Refresh shows a count changed on the server, and that Back returns to the
 * main menu without commands.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The group list's marker moves and scrolls; Refresh reloads; Back returns. */
public class GroupListTest {

	@Test
	public void markerScrollsRefreshReloadsBackReturns() throws Exception {
		Phone.serverUp();
		for (int i = 10; i < 40; i++) {
			Phone.ask("command=join&nick=bob&group=g" + i + "&avatar=2&chanel=normal");
		}
		Phone.startAs("alice");
		Phone.connect();
		Phone.key(Canvas.DOWN);
		assertEquals("g10", Chat.displayable.gm.selectedGroup.name);
		// Presses DOWN until index, the first row shown, leaves 0, at most 30 times; the number of
		// presses needed depends on the screen height.
		for (int i = 0; i < 30 && Chat.displayable.gm.index == 0; i++) {
			Phone.key(Canvas.DOWN);
		}
		String screen = Phone.screen();
		assertTrue(screen, screen.contains("|" + Chat.displayable.gm.selectedGroup.name + "(1)|"));
		assertFalse("scrolled past the first group", screen.contains("Lobby"));
		// selectedItem UP presses bring the marker back to the first group.
		for (int i = Chat.displayable.gm.selectedItem; i > 0; i--) {
			Phone.key(Canvas.UP);
		}
		assertEquals("Lobby", Chat.displayable.gm.selectedGroup.name);
		assertEquals(0, Chat.displayable.gm.index);

		Phone.ask("command=join&nick=carol&group=Lobby&avatar=2&chanel=normal");
		Phone.command("Refresh");
		Phone.waitFor("the new count", () -> Phone.screen().contains("|Lobby(1)|"));
		Phone.command("Back");
		assertEquals(Displayable.START, Chat.displayable.state);
		assertEquals("", Phone.labels());
	}
}
