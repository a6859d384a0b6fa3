/*
 * Starts the real MIDlet in a headless host for each test and quits it afterwards. The tests then
 * press keys on the canvas and render paint into an offscreen image to read single pixels. They
 * check the language cycle, cursor movement and its edges, and the play-time clock across a pause.
 * Further tests cover save and load of the slot and settings, and the font's width and
 * line-wrapping rules.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.app.Headless;

import game.GemsAdventure;

// Starts the real MIDlet in MicroEmulator's headless host, record store in memory
public class GemsAdventureTest {

	GemsAdventure midlet;
	GameCanvas canvas;

	@Before
	public void start() throws Exception {
		Headless.main(new String[]{"--usesystemclassloader", "game.GemsAdventure"});
		// Polls for at most 100 × 50 ms, about five seconds; if the start never completes, the
		// following lines still run and fetch whatever instance exists.
		for (int i = 0; i < 100 && !started(); i++) {
			Thread.sleep(50);
		}
		midlet = GemsAdventure.instance;
		canvas = midlet.MainCanvas;
	}

	// ends each MIDlet and its thread before the next start
	@After
	public void quit() throws Exception {
		if (GemsAdventure.instance != null) {
			GemsAdventure.quitApp();
		}
		// Bounded wait, so a thread that fails to stop cannot hang the suite.
		canvas.gameThread.join(2000);
	}

	static boolean started() {
		GemsAdventure m = GemsAdventure.instance;
		// the host shows the canvas through its event queue, a little after startApp
		return m != null && m.MainCanvas.gameThread.isAlive()
				&& Display.getDisplay(m).getCurrent() == m.MainCanvas;
	}

	void key(int action) {
		// Maps a game action to this device's key code, so the canvas decodes it with
		// getGameAction as it would a real press.
		canvas.keyPressed(canvas.getKeyCode(action));
	}

	int pixel(int x, int y) {
		Image img = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(img.getGraphics());
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Drops the alpha byte so results compare with plain 0xRRGGBB colours.
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void startShowsLanguageQuestion() {
		assertTrue(started());
		assertEquals(0, canvas.state);
		int w = canvas.getWidth(), h = canvas.getHeight();
		// the question's placeholder glyphs light the centre, the rest stays dark
		assertTrue(pixel(w / 2, h / 2 + 5) != 0);
		assertEquals(0, pixel(w / 2, h / 2 - 5));
	}

	@Test
	public void leftAndRightChooseTheLanguage() {
		// Expected texts[1] for each language index in order 0 to 4; the loop's index wraps with %
		// 5 from whatever language is set at start.
		String[] lives = {"LIVES", "VIES", "LEBEN", "VIDAS", "VITE"};
		int first = midlet.pref.language;
		for (int i = 0; i < 5; i++) {
			key(Canvas.RIGHT);
			assertEquals(lives[(first + i + 1) % 5], midlet.font.texts[1]);
			assertEquals("", midlet.font.texts[52]);
		}
		// Returns to language 0 so that one LEFT must wrap it to 4.
		while (midlet.pref.language != 0) {
			key(Canvas.RIGHT);
		}
		key(Canvas.LEFT);
		assertEquals(4, midlet.pref.language);
		assertEquals("PUNTI", midlet.font.texts[0]);
		assertEquals(0, canvas.state);
	}

	@Test
	public void boardMovesCursorAndClocksPlayTime() throws Exception {
		key(Canvas.FIRE);
		assertEquals(1, canvas.state);
		// Starting at the corner makes the UP and LEFT presses hit the edge and change nothing.
		canvas.posX = 0;
		canvas.posY = 0;
		key(Canvas.UP);
		key(Canvas.LEFT);
		assertEquals(0, canvas.posX + canvas.posY);
		// Nine presses from column 0 would go past 7; the clamp stops the cursor there.
		for (int i = 0; i < 9; i++) {
			key(Canvas.RIGHT);
		}
		key(Canvas.DOWN);
		assertEquals(7, canvas.posX);
		assertEquals(1, canvas.posY);
		int cell = Math.min(canvas.getWidth(), canvas.getHeight() - 4 * BitmapFont.charHeight) / 8;
		// the cursor's frame is drawn in couleurCurseur, not the grid's grey
		int c = pixel(7 * cell, cell + 1);
		assertTrue(c != 0x808080 && c != 0);

		long t = canvas.playTime;
		// A 300 ms sleep spans several 50 ms ticks, and the 200 ms bound leaves room for
		// scheduling delay.
		Thread.sleep(300);
		assertTrue(canvas.playTime - t >= 200);
		midlet.pauseApp();
		// Lets any tick already in progress finish before the clock is sampled.
		Thread.sleep(100);
		t = canvas.playTime;
		Thread.sleep(300);
		assertEquals(t, canvas.playTime);
		// After startApp the clock must run again, as the last assertion checks.
		midlet.startApp();
		Thread.sleep(300);
		assertTrue(canvas.playTime - t >= 200);
	}

	@Test
	public void starQuitsAndTheNextStartLoadsTheGame() throws Exception {
		// Changing the language first gives a value that has to come back from storage.
		key(Canvas.RIGHT);
		int language = midlet.pref.language;
		key(Canvas.FIRE);
		canvas.posX = 3;
		canvas.posY = 2;
		// Passes the raw star key code, since quitting is matched on keyCode and not on a game
		// action.
		canvas.keyPressed(Canvas.KEY_STAR);
		assertNull(GemsAdventure.instance);
		canvas.gameThread.join(2000);
		assertFalse(canvas.gameThread.isAlive());

		// A fresh MIDlet, not started in the host, must already hold the language and cursor set
		// before quitting.
		midlet = new GemsAdventure();
		canvas = midlet.MainCanvas;
		assertEquals(language, midlet.pref.language);
		assertEquals(3, canvas.posX);
		assertEquals(2, canvas.posY);
	}

	@Test
	public void saveAndLoadKeepTheSlotAndSettings() {
		SaveData pref = midlet.pref;
		pref.language = 3;
		pref.musicEnabled = false;
		pref.hintsEnabled = true;
		pref.currentStage = 4;
		canvas.board[2][5] = 7;
		canvas.globalBoard[6][1] = 9;
		canvas.posX = 5;
		canvas.posY = 6;
		canvas.score = 1200;
		canvas.lives = 3;
		canvas.moves = 42;
		canvas.gems = 17;
		canvas.playTime = 65000;
		canvas.flagsOn = true;
		canvas.complete = true;
		canvas.locked = true;
		canvas.flags[4] = true;
		canvas.slotName = "SLOT";
		pref.saveParameters();

		// Every field is changed to a different value, so each assertion below can pass only if
		// loadParameters restored it.
		pref.language = 0;
		pref.musicEnabled = true;
		pref.hintsEnabled = false;
		pref.currentStage = 0;
		canvas.board[2][5] = 0;
		canvas.globalBoard[6][1] = 0;
		canvas.posX = canvas.posY = canvas.score = canvas.lives = canvas.moves = canvas.gems = 0;
		canvas.playTime = 0;
		canvas.flagsOn = canvas.complete = canvas.locked = canvas.flags[4] = false;
		canvas.slotName = null;
		pref.loadParameters();

		assertEquals(3, pref.language);
		assertFalse(pref.musicEnabled);
		assertTrue(pref.hintsEnabled);
		assertEquals(4, pref.currentStage);
		assertEquals(7, canvas.board[2][5]);
		assertEquals(9, canvas.globalBoard[6][1]);
		assertEquals(5, canvas.posX);
		assertEquals(6, canvas.posY);
		assertEquals(1200, canvas.score);
		assertEquals(3, canvas.lives);
		assertEquals(42, canvas.moves);
		assertEquals(17, canvas.gems);
		assertEquals(65000, canvas.playTime);
		assertTrue(canvas.flagsOn && canvas.complete && canvas.locked && canvas.flags[4]);
		assertEquals("SLOT", canvas.slotName);
	}

	@Test
	public void fontMeasuresWidthsAndLines() {
		// A and B are 7 wide, a space 5, each letter followed by a spacing of -1
		assertEquals(12, BitmapFont.stringWidth("AB"));
		// A, space and B each add their width minus 1: 7 - 1 + 5 - 1 + 7 - 1 = 16.
		assertEquals(16, BitmapFont.stringWidth("A B"));
		assertEquals(0, BitmapFont.countLines(100, ""));
		assertEquals(1, BitmapFont.countLines(100, "AB AB"));
		// "AB AB" measures 12 + 4 + 12 = 28, which is more than 20, so the text wraps after the
		// first word.
		assertEquals(2, BitmapFont.countLines(20, "AB AB"));
		// The Java literal holds a single backslash, which forces a line break.
		assertEquals(2, BitmapFont.countLines(100, "AB\\AB"));
		// a word wider than the line breaks inside it
		assertEquals(2, BitmapFont.countLines(20, "ABCDEF"));
		Image img = Image.createImage(100, 30);
		Graphics g = img.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 100, 30);
		midlet.font.drawWrapped(g, 50, 0, 20, 1, 3, "ABCDEF", true);
		// a forced break keeps the last word on its line: D of "AB CD" lights (24, 5)
		midlet.font.drawWrapped(g, 0, 0, 100, 1, 2, "AB CD\\EF", false);
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, 24, 5, 1, 1);
		assertTrue((rgb[0] & 0xFFFFFF) != 0);
	}
}
