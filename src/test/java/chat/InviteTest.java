/*
 * Checks Invite, reached by two RIGHT presses and FIRE. The number form starts with "0", and OK on
 * an empty field keeps the form. OK with a number returns to the main canvas and sends the
 * invitation text there, which shows up in the printed output.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Invite sends the invitation text by SMS to the number typed. */
public class InviteTest {

	@Test
	public void inviteSendsTheTextToTheNumber() {
		Phone.startAs("alice");
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.FIRE);
		assertEquals("Invite a Friend", Phone.current().getTitle());
		assertEquals("0", Chat.postDisplayable.tf.getString());
		Phone.type("");
		Phone.command("OK");
		assertSame(Chat.postDisplayable, Phone.current());

		Phone.type("01701234567");
		Phone.command("OK");
		assertSame(Chat.displayable, Phone.current());
		Phone.waitFor("the SMS", () -> Phone.printed().contains("SMS to 01701234567: Join the GlobalChat! "));
		// The earlier OK on an empty field must not have sent anything.
		assertFalse(Phone.printed().contains("SMS to :"));
	}
}
