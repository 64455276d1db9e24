/*
 * Checks the first start, when nothing is stored yet. The nickname form appears, and Back quits.
 * OK is ignored while the field is empty and stores nothing. A nick then leads to the main canvas
 * and three records: nick, avatar and refresh delay in milliseconds.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import de.pritavio.GameAPI.DBManager;

/** The first start asks for the nick and stores the settings. */
public class FirstStartTest {

	@Test
	public void nickIsAskedAndStored() {
		Phone.start();
		assertEquals("Set Nickname", Phone.current().getTitle());
		Phone.command("Back");
		assertNull("Back quits", Chat.instance);

		Phone.start();
		assertSame(Chat.postDisplayable, Phone.current());
		Phone.command("OK");
		assertSame("OK on an empty nick does nothing", Chat.postDisplayable, Phone.current());
		assertEquals(0, new DBManager("chatdb2").read().size());

		Phone.type("alice");
		Phone.command("OK");
		assertSame(Chat.displayable, Phone.current());
		assertEquals("[alice, 1, 15000]", new DBManager("chatdb2").read().toString());
	}
}
