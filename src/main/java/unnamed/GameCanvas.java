/*
 * Draws an 8x8 board game screen and runs a 50 ms loop that repaints it and counts play time.
 * State 0 shows a language question; state 1 shows the grid, a cursor and a status line. Keys on
 * the question screen cycle the language or start the board. Keys on the board move the cursor or
 * quit. The public fields hold the current slot's game and are read and written directly from
 * outside the class.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import game.GemsAdventure;

public final class GameCanvas extends Canvas implements Runnable {

	private GemsAdventure midlet;
	
	/**
	 * Created here but not started in this class; its loop ends once GemsAdventure.instance
	 * becomes null.
	 */
	public Thread gameThread = new Thread(this);
	
	// 0: language question, 1: board
	int state = 0;
	boolean paused = false;

	// current slot's game, read and written by SaveData
	public int[][] board = new int[8][8];
	public int[][] globalBoard = new int[8][8];
	public int posX, posY, score, lives, moves, gems;
	public long playTime;
	public boolean flagsOn, complete, locked;
	public boolean[] flags = new boolean[5];
	public String slotName;

	public GameCanvas(GemsAdventure midlet) {
		this.midlet = midlet;
	}

	public void setState(int s) {
		state = s;
		repaint();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/**
	 * Loops while the MIDlet instance exists, so quitting the app lets this thread finish.
	 */
	public void run() {
		long last = System.currentTimeMillis();
		while (GemsAdventure.instance != null) {
			long now = System.currentTimeMillis();
			if (!paused) {
				// Play time grows only while the board is shown and the game is not paused.
				if (state == 1) {
					playTime += now - last;
				}
				repaint();
			}
			// Set on every pass, paused or not, so a resume adds only the time since the last tick
			// and not the whole pause.
			last = now;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) { }
		}
	}

	protected void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.setClip(0, 0, w, h);
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		BitmapFont font = midlet.font;
		if (state == 0) {
			font.drawStringCentered(g, w / 2, h / 2, BitmapFont.languageQuestions[midlet.pref.language]);
			return;
		}
		// Four text rows stay free below the grid; integer division can leave a few unused pixels
		// at the right or bottom.
		int cell = Math.min(w, h - 4 * BitmapFont.charHeight) / 8;
		g.setColor(0x808080);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				if (board[y][x] != 0) {
					g.fillRect(x * cell, y * cell, cell, cell);
				} else {
					g.drawRect(x * cell, y * cell, cell - 1, cell - 1);
				}
			}
		}
		g.setColor(midlet.couleurCurseur);
		// Width and height of cell - 1 keep the frame inside its own cell.
		g.drawRect(posX * cell, posY * cell, cell - 1, cell - 1);
		String[] t = font.texts;
		// Labels t[0] to t[4] each precede a value; playTime is in milliseconds, so 65000 shows as
		// 65.
		String status = t[0] + " " + score + " " + t[1] + " " + lives + " " + t[2] + " " + gems + " " + t[3] + " " + moves + " " + t[4] + " " + playTime / 1000;
		font.drawWrapped(g, 0, 8 * cell + 2, w, 1, BitmapFont.countLines(w, status), status, false);
	}

	protected void keyPressed(int keyCode) {
		// Checked before getGameAction, so the star key quits only from the board screen.
		if (state == 1 && keyCode == KEY_STAR) {
			GemsAdventure.quitApp();
			return;
		}
		int action = getGameAction(keyCode);
		if (state == 0) {
			if (action == LEFT || action == RIGHT) {
				// Five languages in a ring: LEFT adds 4, which is one step back mod 5, so 0 goes
				// to 4 and RIGHT takes 4 to 0.
				midlet.pref.language = (midlet.pref.language + (action == LEFT ? 4 : 1)) % 5;
				midlet.font.loadLanguage(midlet.pref.language);
			} else if (action == FIRE) {
				setState(1);
			}
		} else if (action == UP && posY > 0) {
			posY--;
		} else if (action == DOWN && posY < 7) {
			posY++;
		} else if (action == LEFT && posX > 0) {
			posX--;
		} else if (action == RIGHT && posX < 7) {
			posX++;
		}
	}
}
