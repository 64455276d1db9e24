/*
 * Drives the purchase flow through Phone. Three RIGHT presses reach Exit in the main carousel,
 * FIRE offers the full version, and No ends the MIDlet. Yes leads to the country carousel. What is
 * marked there decides whether the keyword goes out by SMS or a shop text shows. With a Buyer
 * built by the test itself, instructions appear and nothing is sent.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import de.pritavio.GameAPI.Buyer;

/** Exit offers the full version; No quits, Yes orders for the country picked. */
public class BuyTest {

	/** From the main menu to the country carousel, Germany marked. */
	static void orderForGermany() {
		for (int i = 0; i < 3; i++) {
			Phone.key(Canvas.RIGHT);
		}
		Phone.key(Canvas.FIRE);
		Phone.command("Yes");
		assertEquals("Register|Select Country|UK|", Phone.screen());
		// The carousel opens on UK, and one step right marks Germany.
		Phone.key(Canvas.RIGHT);
	}

	@Test
	public void noQuitsYesSendsTheKeywordBySms() {
		Phone.startAs("alice");
		for (int i = 0; i < 3; i++) {
			Phone.key(Canvas.RIGHT);
		}
		Phone.key(Canvas.FIRE);
		assertEquals("Register|Buy the full|version for|only 3 EUR?|", Phone.screen());
		assertEquals("Yes|No|", Phone.labels());
		Phone.command("No");
		assertNull(Chat.instance);

		Phone.startAs("alice");
		orderForGermany();
		Phone.key(Canvas.FIRE);
		// Polled instead of asserted at once, since the thanks screen may appear after key() has
		// returned.
		Phone.waitFor("the thanks", () -> Phone.screen().equals("Register|Thanks for|ordering|GlobalChat|"));
		assertTrue(Phone.printed().contains("SMS to 81850: YOUR_PRODUCT_ID"));
		Phone.key(Canvas.FIRE);
		assertNull("any key quits", Chat.instance);
	}

	@Test
	public void otherCountryHasNoNumberSoTheShopShows() {
		Phone.startAs("alice");
		orderForGermany();
		// Eleven DOWN presses from Germany reach a country that has no SMS number, so the shop
		// text is shown instead.
		for (int i = 0; i < 11; i++) {
			Phone.key(Canvas.DOWN);
		}
		Phone.key(Canvas.FIRE);
		Phone.waitFor("the shop", () -> Phone.screen().equals("Register|Visit|www.shop.example|to register|"));
		Phone.key(Canvas.FIRE);
		assertNull(Chat.instance);
	}

	@Test
	public void withoutWmaTheInstructionsShow() {
		Phone.startAs("alice");
		// Installed before orderForGermany, so the order below goes through this Buyer, with the
		// canvas as both its displayable and its listener.
		Buyer buyer = new Buyer("GlobalChat", "YOUR_PRODUCT_ID", -6, -7, Config.FONT.getHeight() + 5, Chat.displayable);
		buyer.setListener(Chat.displayable);
		Chat.displayable.buyer = buyer;
		orderForGermany();
		// Output length before FIRE, so that only text printed afterwards is searched for an SMS.
		int printed = Phone.printed().length();
		Phone.key(Canvas.FIRE);
		assertEquals("Register|Send SMS with|Keyword|YOUR_PRODUCT_ID|TO|81850|", Phone.screen());
		assertFalse("nothing is sent", Phone.printed().substring(printed).contains("SMS to"));
		Phone.key(Canvas.FIRE);
		assertNull(Chat.instance);
	}
}
