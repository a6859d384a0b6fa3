/*
 * Runs the game as a MIDlet. It builds the font, settings and canvas, shows the canvas and starts
 * its thread on the first startApp, and resumes it on later calls. It pauses the canvas on
 * pauseApp and saves the settings on destroy.
 */
package game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.BitmapFont;
import unnamed.GameCanvas;
import unnamed.SaveData;

public class GemsAdventure extends MIDlet {

	public static GemsAdventure instance;
	
	public BitmapFont font;
	
	public SaveData pref = new SaveData();
	
	public GameCanvas MainCanvas;
	
	private boolean started = false;

	public int couleurCurseur = 14537852;
	
	public GemsAdventure() {
		super();
		instance = this;
		this.font = new BitmapFont(pref.language);
		this.MainCanvas = new GameCanvas(this);
		// This must come before loadParameters, which copies the loaded slot into the canvas
		// fields.
		this.pref.game = this.MainCanvas;
		this.pref.loadParameters();
		this.font.loadLanguage(this.pref.language);
	}

	@Override
	public void startApp() {
		if(!started) {
			started = true;
			Display.getDisplay(this).setCurrent(this.MainCanvas);
			this.MainCanvas.setState(0);
			this.MainCanvas.gameThread.start();
		} else {
			this.MainCanvas.resume();
		}
		
	}

	@Override
	public void pauseApp() {
		try { 
			this.MainCanvas.pause();
		} catch (Exception e) { }
	}

	public static void quitApp() {
		// destroyApp saves the settings before notifyDestroyed ends the MIDlet.
		instance.destroyApp(true);
		instance.notifyDestroyed();
		instance = null;
	}

	
	@Override
	public void destroyApp(boolean unconditional) {
		this.pref.saveParameters();
	}

}
