/*
 * Checks the main carousel. Its first screen ends on Start, and each paint advances the world
 * animation by one frame modulo 9. The arrows move the mark, and FIRE on Options switches the
 * canvas to the OPTIONS state.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The main menu carousel moves with the arrows and picks with FIRE. */
public class MainMenuTest {

	@Test
	public void arrowsMoveAndFirePicks() {
		Phone.startAs("alice");
		String screen = Phone.screen();
		assertTrue(screen, screen.contains("unregistered|GlobalChat|Start|"));
		int frame = Chat.displayable.world.index;
		Phone.screen();
		assertEquals("the world turns with each paint", (frame + 1) % 9, Chat.displayable.world.index);

		// The ends do not wrap: LEFT on Start, and a second RIGHT on Exit, leave the mark where it
		// is. DOWN steps like RIGHT and UP like LEFT, so Start, Options, Invite and Exit are
		// visited in that order.
		Phone.key(Canvas.LEFT);
		assertTrue(Phone.screen().endsWith("|Start|"));
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.DOWN);
		assertTrue("Invite where WMA is present", Phone.screen().endsWith("|Invite|"));
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.RIGHT);
		assertTrue(Phone.screen().endsWith("|Exit|"));
		Phone.key(Canvas.UP);
		Phone.key(Canvas.LEFT);
		assertTrue(Phone.screen().endsWith("|Options|"));
		Phone.key(Canvas.FIRE);
		assertEquals(Displayable.OPTIONS, Chat.displayable.state);
	}
}
