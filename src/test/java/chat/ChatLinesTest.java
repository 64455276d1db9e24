/*
 * Checks how another member's lines reach the canvas. A second nick joins and posts directly on
 * the server, while the phone polls every REFRESH_DELAY. The test also covers wrapping by the
 * screen font, keeping only the newest 20 lines, and scrolling one line with UP and DOWN.
 */
package chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The group's lines arrive each refresh delay, with avatar and nick, split to the screen; 20 are kept. */
public class ChatLinesTest {

	@Test
	public void linesOfOtherMembersArrive() throws Exception {
		Phone.serverUp();
		// One-second polling keeps the waits below short.
		Config.REFRESH_DELAY = 1000;
		Phone.startAs("alice");
		Phone.connect();
		Phone.join();
		Phone.ask("command=join&nick=bob&group=Lobby&avatar=2&chanel=normal");
		Phone.ask("command=post&nick=bob&group=Lobby&chanel=normal&msgID=1&msg=hello%2C+all");
		Phone.waitFor("bob's line", () -> Phone.screen().contains("[bob] hello, all"));
		ChatLine line = (ChatLine) Chat.displayable.cm.items.lastElement();
		assertEquals(2, line.avatar);

		StringBuilder text = new StringBuilder("[bob] ");
		// Grows the text one 'w' at a time until it is just wider than the screen, so exactly its
		// last character has to wrap to a second row.
		while (Config.FONT.stringWidth(text.toString()) <= Config.SCREEN_WIDTH) {
			text.append('w');
		}
		Phone.ask("command=post&nick=bob&group=Lobby&chanel=normal&msgID=1&msg=" + text.substring(6));
		Phone.waitFor("the wide line", () -> Chat.displayable.cm.items.size() == 2);
		assertArrayEquals("split before the character that does not fit",
				new String[] {text.substring(0, text.length() - 1), "w"}, ((ChatLine) Chat.displayable.cm.items.lastElement()).msg);

		// With hello and the wide line, 25 more posts make 27 items. Dropping the oldest 7 leaves
		// m6 first.
		for (int i = 1; i <= 25; i++) {
			Phone.ask("command=post&nick=bob&group=Lobby&chanel=normal&msgID=1&msg=m" + i);
		}
		Phone.waitFor("the last line", () -> Phone.screen().endsWith("[bob] m25|"));
		assertEquals(20, Chat.displayable.cm.items.size());
		assertEquals("m6", ((ChatLine) Chat.displayable.cm.items.firstElement()).message);
		Phone.key(Canvas.DOWN);
		// The head line comes first; one DOWN scrolls the list so that it starts at m7.
		assertEquals("joined <Lobby>|[bob] m7|", Phone.screen().substring(0, 24));
		Phone.key(Canvas.UP);
		assertEquals("joined <Lobby>|[bob] m6|", Phone.screen().substring(0, 24));
	}
}
