/*
 * Runs the same moves on a list Menu and on a carousel Menu. Up on the first item and down on the
 * last stay put, select hands the marked item to the listener, and after removing c, down stops at
 * b. In the painting check, new Menu(20, 5) paints rows 20 apart from y 5, while Menu(30) paints
 * only the marked item at y 30.
 */
package chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;

import de.pritavio.GameAPI.Menu;
import de.pritavio.GameAPI.MenuItem;

/** GameAPI's Menu in list mode and as a carousel. */
public class MenuListModeTest {
	MenuItem picked;
	MenuItem a;
	MenuItem b;
	MenuItem c;

	Menu menu(Menu m) {
		a = new MenuItem("a", 0x800000, 0, Graphics.RIGHT);
		b = new MenuItem("b", 0x800000, 0, Graphics.RIGHT);
		c = new MenuItem("c", 0x800000, 0, Graphics.RIGHT);
		m.add(a);
		m.add(b);
		m.add(c);
		m.setListener(mi -> picked = mi);
		return m;
	}

	@Test
	public void listModeAndCarousel() {
		Phone.start();
		// 20 builds a list Menu and -1 a carousel, so both run the identical checks.
		for (int offsetY : new int[] {20, -1}) {
			Menu m = menu(offsetY > 0 ? new Menu(offsetY, 5) : new Menu(30));
			m.up();
			assertSame(a, m.getSelectedItem());
			m.down();
			m.down();
			m.down();
			assertSame(c, m.getSelectedItem());
			m.up();
			m.select();
			assertSame(b, picked);
			m.setSelectedItem(a);
			m.down();
			m.select();
			assertSame(b, picked);
			m.remove(c);
			m.down();
			assertSame("c is gone", b, m.getSelectedItem());
		}
		Menu list = menu(new Menu(20, 5));
		assertEquals("a@5|b@25|c@45|", Phone.paintedAt(list::paint));
		Menu carousel = menu(new Menu(30));
		carousel.down();
		assertEquals("b@30|", Phone.paintedAt(carousel::paint));
	}
}
