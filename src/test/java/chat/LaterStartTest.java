/*
 * Writes three records in the order the program stores them (nick, avatar, delay) while the
 * nickname form is up, quits with Back, and starts again. The second start must skip the form and
 * load those values into Config and the option counters.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.pritavio.GameAPI.DBManager;

/** A later start reads the stored nick, avatar and delay back and shows the main screen. */
public class LaterStartTest {

	@Test
	public void storedSettingsAreReadBack() {
		Phone.start();
		DBManager stored = new DBManager("chatdb2");
		stored.append("bob");
		stored.append("3");
		stored.append("5000");
		Phone.command("Back");

		Phone.start();
		assertSame(Chat.displayable, Phone.current());
		assertTrue(Phone.printed().contains("Alte Konfiguration: nick=bob avatar=3 delay=5000"));
		assertEquals("bob", Config.nick);
		assertEquals(3, Chat.displayable.avatar.counter);
		assertEquals(5000, Chat.displayable.counter.counter);
	}
}
