/*
 * Drives the chat MIDlet in MicroEmulator's headless mode the way a user would. It starts the
 * MIDlet once per JVM and restarts it after a quit. Keys and soft-key commands go in through the
 * emulator's display access, and the screen is read back by painting the canvas into an off-screen
 * image that records each drawString. Every input call ends in settle, so a test can assert right
 * after it, while results of network replies are polled with waitFor. It also launches the chat
 * server as a child process, queries it over HTTP, and tees System.out into printed so that output
 * such as SMS lines can be checked.
 */
package chat;

import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.URL;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * GlobalChat in MicroEmulator's Headless, worked as a user works the phone: keys, soft-key
 * commands, typing into the form on screen. One emulator a JVM (surefire forks one a test class);
 * the chat server stand-in runs beside it as a process of its own.
 */
class Phone {
	/** What the program and the stand-ins print, kept beside the console. */
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** Starts the MIDlet as MicroEmulator does; after a quit again, on the same record store. */
	static void start() {
		// The first call hooks System.out before the emulator starts, so everything the MIDlet
		// prints is captured. Later calls reuse the running emulator and only restart the MIDlet.
		if (MIDletBridge.getMicroEmulator() == null) {
			final PrintStream console = System.out;
			System.setOut(new PrintStream(new OutputStream() {
				// synchronized makes the console and printed receive bytes from concurrent threads
				// in the same order.
				public synchronized void write(int b) {
					console.write(b);
					printed.write(b);
				}
			}, true));
			// The system class loader makes Chat's static fields read by the tests the same ones
			// the running MIDlet sets.
			Headless.main(new String[] {"--impl", "SmsRadio", "--appclassloader", "system", "chat.Chat"});
		} else {
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		// Keys and commands can only be delivered once both the instance and a current screen
		// exist.
		waitFor("the first screen", () -> Chat.instance != null && Chat.display.getCurrent() != null);
	}

	/** A start that gives this nick where it is asked for: the main screen afterwards. */
	static void startAs(String nick) {
		start();
		// Only a start with no stored nick shows the nickname form; any other start goes straight
		// to the main canvas.
		if (current() == Chat.postDisplayable) {
			type(nick);
			command("OK");
		}
		waitFor("the main screen", () -> current() == Chat.displayable);
	}

	/** The main menu's Start: the group list afterwards. */
	static void connect() {
		key(Canvas.FIRE);
		waitFor("the group list", () -> Chat.displayable.state == Displayable.GROUPLIST);
	}

	/** Joins the group marked in the group list: the chat afterwards. */
	static void join() {
		key(Canvas.FIRE);
		// The runner check waits until polling has started, not only for the state change.
		waitFor("the chat", () -> Chat.displayable.state == Displayable.CHAT && Chat.displayable.cm.runner != null);
	}

	static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess(Chat.instance).getDisplayAccess();
	}

	static javax.microedition.lcdui.Displayable current() {
		return Chat.display.getCurrent();
	}

	/** Presses the key of a game action and waits until the phone has handled it. */
	static void key(int gameAction) {
		// keyPressed takes key codes, so the game action is first mapped to the canvas's own code
		// for it.
		access().keyPressed(Chat.displayable.getKeyCode(gameAction));
		settle();
	}

	/** Waits until the phone has handled the events queued so far, and those that they queued. */
	static void settle() {
		// Two rounds are needed. A callSerially runs after the events already queued, and the
		// second round covers events those handlers queued in turn. A quit ends the wait early,
		// since the callback may then never run.
		for (int round = 0; round < 2 && Chat.instance != null; round++) {
			final CountDownLatch handled = new CountDownLatch(1);
			Chat.display.callSerially(handled::countDown);
			waitFor("events handled", () -> handled.getCount() == 0 || Chat.instance == null);
		}
	}

	static void type(String text) {
		// Writes the field of postDisplayable directly, so it only works while that form is the
		// one meant to be typed into.
		Chat.postDisplayable.tf.setString(text);
	}

	/** The soft-key commands on the screen shown now. */
	static Vector commands() {
		try {
			// getCommands is reached by reflection with setAccessible, because it can't be called
			// from this package. A missing method fails the test.
			Method m = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommands");
			m.setAccessible(true);
			return (Vector) m.invoke(current());
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static String labels() {
		StringBuilder labels = new StringBuilder();
		for (Object c : commands()) {
			labels.append(((Command) c).getLabel()).append('|');
		}
		return labels.toString();
	}

	/** Picks the soft-key command of this label on the screen shown now. */
	static void command(String label) {
		for (Object c : commands()) {
			if (((Command) c).getLabel().equals(label)) {
				// Dispatched as the emulator does for a soft key, with the screen shown now as its
				// source.
				access().commandAction((Command) c, current());
				settle();
				return;
			}
		}
		// The failure message lists the labels that were present, to show which screen was up.
		fail("no command " + label + " on " + current() + " but " + labels());
	}

	/** Waits for an alert on screen and gives its title and text. */
	static String alert() {
		waitFor("an alert", () -> current() instanceof Alert);
		Alert a = (Alert) current();
		return a.getTitle() + ": " + a.getString();
	}

	static void dismiss() {
		// DISMISS_COMMAND is the command an alert without commands of its own reports, so this
		// dismisses it as a user would.
		access().commandAction(Alert.DISMISS_COMMAND, current());
		settle();
	}

	/** The texts that the main canvas paints now, each followed by '|'. */
	static String screen() {
		// Each call runs the real paint, so it also advances anything that paint animates.
		return painted(Chat.displayable::paint, false);
	}

	/** The texts that painter draws, each as text@y|. */
	static String paintedAt(Consumer<Graphics> painter) {
		return painted(painter, true);
	}

	private static String painted(Consumer<Graphics> painter, final boolean withY) {
		final StringBuilder texts = new StringBuilder();
		int w = Chat.displayable.getWidth();
		int h = Chat.displayable.getHeight();
		// A fresh image the size of the canvas, so painting here never touches the emulator's
		// screen.
		Graphics2D g = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).createGraphics();
		// A full-canvas clip means paint code that saves and restores the clip sees the whole
		// area.
		g.setClip(0, 0, w, h);
		painter.accept(new J2SEDisplayGraphics(g, new J2SEMutableImage(w, h)) {
			public void drawString(String s, int x, int y, int anchor) {
				// Example: drawString("a", x, 5, anchor) adds "a@5|" with withY and "a|" without;
				// the string is still drawn.
				texts.append(s).append(withY ? "@" + y : "").append('|');
				super.drawString(s, x, y, anchor);
			}
		});
		return texts.toString();
	}

	/** Starts the chat server stand-in, stopped again when the JVM ends. */
	static Process serverUp() throws IOException {
		// Uses this JVM's own java binary with the test classes on the classpath, and sends the
		// server's output to the test's console.
		final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				"target/test-classes", "ChatServer").inheritIO().start();
		// Kills the server when this JVM exits, so the next forked test JVM can bind port 8080
		// again.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				server.destroyForcibly().waitFor();
			} catch (InterruptedException e) {
			}
		}));
		// The server counts as ready once a TCP connection to its port succeeds.
		waitFor("the chat server", () -> {
			try (Socket s = new Socket("chatserver.example", 8080)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
		return server;
	}

	/** What the chat server answers to this query, as another member's phone would ask it. */
	static String ask(String query) throws IOException {
		// query must already be URL-encoded, e.g. %2C for a comma. The body is read to the end and
		// decoded as UTF-8, the charset the server declares.
		try (InputStream in = new URL("http://chatserver.example:8080/chat/cs?" + query).openStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			return body.toString("UTF-8");
		}
	}

	static String printed() {
		return printed.toString();
	}

	static void waitFor(String what, BooleanSupplier condition) {
		// Polls every 20 ms for up to 20 seconds, then fails with the name of what was awaited.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("waited in vain for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				fail("interrupted");
			}
		}
	}
}
