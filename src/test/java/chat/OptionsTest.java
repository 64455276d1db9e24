/*
 * Walks the options screen with RIGHT. UP and DOWN change the avatar and the refresh time within
 * their limits, and FIRE on the nick opens the nickname form with the current nick filled in. FIRE
 * on the last item returns to the main menu and writes nick, avatar and delay to the record store.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import de.pritavio.GameAPI.DBManager;

/** The options change avatar, nick and refresh delay; Back stores them. */
public class OptionsTest {

	@Test
	public void optionsChangeAndBackStores() {
		Phone.startAs("alice");
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.FIRE);
		assertTrue(Phone.screen().startsWith("Current Avatar|"));
		// Five presses overshoot both ends, showing that the avatar clamps at 3 and at 0. The one
		// UP after them leaves 1, which is what gets stored.
		for (int i = 0; i < 5; i++) {
			Phone.key(Canvas.UP);
		}
		assertEquals("the last frame of a 64x16 strip", 3, Config.avatar);
		for (int i = 0; i < 5; i++) {
			Phone.key(Canvas.DOWN);
		}
		assertEquals(0, Config.avatar);
		Phone.key(Canvas.UP);

		Phone.key(Canvas.RIGHT);
		assertTrue(Phone.screen().startsWith("Your Nick|'alice'|"));
		Phone.key(Canvas.FIRE);
		assertEquals("Set Nickname", Phone.current().getTitle());
		assertEquals("alice", Chat.postDisplayable.tf.getString());
		Phone.type("bob");
		Phone.command("OK");
		assertSame(Chat.displayable, Phone.current());
		assertEquals("bob", Config.nick);

		Phone.key(Canvas.RIGHT);
		assertTrue(Phone.screen().startsWith("Refresh Time/s|15|"));
		// From 15 s in 2 s steps, the eighth UP would pass 30 s, so nine presses show the cap. One
		// DOWN then gives 28 s.
		for (int i = 0; i < 9; i++) {
			Phone.key(Canvas.UP);
		}
		assertEquals("at most 30 s", 30000, Config.REFRESH_DELAY);
		Phone.key(Canvas.DOWN);
		assertEquals(28000, Config.REFRESH_DELAY);

		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.FIRE);
		assertEquals(Displayable.START, Chat.displayable.state);
		assertEquals("[bob, 1, 28000]", new DBManager("chatdb2").read().toString());
	}
}
