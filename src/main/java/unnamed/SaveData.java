/*
 * Keeps the settings and three save slots in one record-store record, written field by field with
 * data streams. loadParameters reads the first record it finds and then copies slot currentSlot
 * into the linked GameCanvas. saveParameters copies the canvas back into that slot and rewrites
 * the whole record. Both methods use the same fields in the same order, so a change to one must be
 * made to the other. game must be set before either method is called.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class SaveData {

	/**
	 * Changing this name opens a different store, so data saved under the old name is no longer
	 * found.
	 */
	private static String recordStoreName = "Master0007";
	private RecordStore store;
	/**
	 * The id of the stored record. It is -1 until a record is read or added, which makes
	 * saveParameters add a new one instead of replacing one.
	 */
	private int recordId = -1;
	
	public boolean musicEnabled = true;
	public boolean[]	slotCleared = new boolean[3];
	/**
	 * Slot number counting from 1; every array access uses currentSlot - 1, so only 1 to 3 are
	 * valid.
	 */
	public int currentSlot = 1;
	public GameCanvas game;
	public int[] slotRecordIds = new int[]{-1, -1, -1};

    public int currentStage;
    /**
     * The board of each slot, copied to and from game.board. Only indices 0 to 2 are read and
     * written.
     */
    public int[][][] slotBoards = new int[4][8][8];
    public int[] slotPosX = new int[3];
    public int[] slotPosY = new int[3];
    public int[] slotStages = new int[3];
    public long[] slotPlayTimes = new long[3];
    public int[] slotScores = new int[3];
    public boolean[][] slotFlags = new boolean[3][5];
    public int[] slotMoves = new int[3];
    public boolean[] slotLocked = new boolean[3];
    public int[] slotGems = new int[3];
    public boolean[] slotFlagsOn = new boolean[3];
    public String[] slotNames = new String[3];
    public boolean[] slotComplete = new boolean[3];
    public int[] slotLives = new int[3];
    public int language = 1;
    public boolean hintsEnabled = false;
	
	 
	 public final void loadParameters() {
	        try {
	            store = RecordStore.openRecordStore(recordStoreName, true);
	            // Only the first record the enumeration returns is read. If there are none,
	            // nothing is loaded and the field defaults stay.
	            RecordEnumeration r = store.enumerateRecords(null, null, false);
	            if(r.hasNextElement()) {
	                recordId = r.nextRecordId();
	                byte[] recData = store.getRecord(recordId);
	                
	                ByteArrayInputStream bin = new ByteArrayInputStream(recData);
	                DataInputStream din = new DataInputStream(bin);
	                
	                System.out.println("loadParameters");
	                
	                // The layout is the music flag, language and hints flag, then the shared 8 by
	                // 8 global board, then each slot's fields followed by its own 8 by 8 board.
	                // Boards are stored row by row with y as the outer loop.
	                musicEnabled = din.readBoolean();
	                language = din.readInt();
	                hintsEnabled = din.readBoolean();
	                
	                for(int y = 0; y < 8;y++) {
	                	for(int x = 0; x < 8; x++) {
	                		game.globalBoard[y][x] = din.readInt();
	                	}
	                }
	                
	                for(int i = 0; i< 3; i++) {
	                	slotRecordIds[i] = din.readInt();
	                	slotCleared[i] = din.readBoolean();
	                	slotPosX[i] = din.readInt();
	                	slotPosY[i] = din.readInt();
	                	slotStages[i] = din.readInt();
	                	slotPlayTimes[i] = din.readLong();
	                	slotScores[i] = din.readInt();
	                	slotFlagsOn[i] = din.readBoolean();
	                	// A slot saved with a null name was written as "", so it loads as an empty
	                	// name rather than null.
	                	slotNames[i] = din.readUTF();
	                	slotComplete[i] = din.readBoolean();
	                	slotLives[i] = din.readInt();
	                    for(int i2 = 0; i2 < 5;i2++) {
		                	slotFlags[i][i2] = din.readBoolean();
		                }
	                	slotMoves[i] = din.readInt();
	                	slotLocked[i] = din.readBoolean();
	                	slotGems[i] = din.readInt();
		                for(int y = 0; y < 8;y++) {
		                	for(int x = 0; x < 8; x++) {
		                		slotBoards[i][y][x] = din.readInt();
		                	}
		                }
	                }
	                
	                // Only the current slot reaches the canvas. For example, currentSlot 2 copies
	                // index 1, and the other two slots stay in these arrays until they are written
	                // back.
	                game.posX = slotPosX[currentSlot - 1];
	                game.posY = slotPosY[currentSlot - 1];
	                currentStage = slotStages[currentSlot - 1];
	                game.playTime = slotPlayTimes[currentSlot - 1];
	                game.score = slotScores[currentSlot - 1];
	                game.flagsOn = slotFlagsOn[currentSlot - 1];
	                game.slotName = slotNames[currentSlot - 1];
	                game.complete = slotComplete[currentSlot - 1];
	                game.lives = slotLives[currentSlot - 1];
	                for(int i = 0; i < 5;i++) {
	                	game.flags[i] = slotFlags[currentSlot - 1][i];
	                }
                	game.moves = slotMoves[currentSlot - 1];
                	game.locked = slotLocked[currentSlot - 1];
                	game.gems = slotGems[currentSlot - 1];
	                for(int y = 0; y < 8;y++) {
	                	for(int x = 0; x < 8; x++) {
	                		game.board[y][x] = slotBoards[currentSlot - 1][y][x];
	                	}
	                }
	                
	                
	                din.close();
	                store.closeRecordStore();
	            }
	        	
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }
	 
	 public final void saveParameters() {
	        byte[] recData;
	        ByteArrayOutputStream bout = new ByteArrayOutputStream();
	        DataOutputStream dout = new DataOutputStream(bout);
	        try {
	            store = RecordStore.openRecordStore(recordStoreName, true);
	            dout.writeBoolean(musicEnabled);
	            dout.writeInt(language);
	            dout.writeBoolean(hintsEnabled);
	            System.out.println("saveParameters");
	            
	            // The current slot is refreshed from the canvas before writing, so the latest play
	            // is saved. The other slots are written as they were last loaded.
	            slotPosX[currentSlot - 1] = game.posX;
                slotPosY[currentSlot - 1] = game.posY;
                slotStages[currentSlot - 1] = currentStage;
                slotPlayTimes[currentSlot - 1] = game.playTime;
                slotScores[currentSlot - 1] = game.score;
                slotFlagsOn[currentSlot - 1] = game.flagsOn;
                slotNames[currentSlot - 1] = game.slotName;
                slotComplete[currentSlot - 1] = game.complete;
                slotLives[currentSlot - 1] = game.lives;
            
                for(int i = 0; i < 5;i++) {
                	slotFlags[currentSlot - 1][i] = game.flags[i];
                }
	            slotMoves[currentSlot - 1] = game.moves;
                slotLocked[currentSlot - 1] = game.locked;
                slotGems[currentSlot - 1] = game.gems;
                for(int y = 0; y < 8;y++) {
                	for(int x = 0; x < 8; x++) {
                		slotBoards[currentSlot - 1][y][x] = game.board[y][x];
                		// The global board is written inside the same loop that copies the slot
                		// board. This keeps it right after the hints flag, where loadParameters
                		// reads it.
                		dout.writeInt(game.globalBoard[y][x]);
                	}
                }
                
                for(int i = 0; i < 3;i++) {
	            	dout.writeInt(slotRecordIds[i]);
	            	dout.writeBoolean(slotCleared[i]);
	            	dout.writeInt(slotPosX[i]);
	            	dout.writeInt(slotPosY[i]);
	            	dout.writeInt(slotStages[i]);
	            	dout.writeLong(slotPlayTimes[i]);
	            	dout.writeInt(slotScores[i]);
	            	dout.writeBoolean(slotFlagsOn[i]);
	            	// writeUTF cannot take null, so a missing name is written as an empty string.
	            	if(slotNames[i] != null) {
	            		dout.writeUTF(slotNames[i]);
	            	} else {
	            		dout.writeUTF("");
	            	}
	            	
	            	dout.writeBoolean(slotComplete[i]);
	            	dout.writeInt(slotLives[i]);
	            	
	            	for(int i2 = 0; i2 < 5;i2++) {
	            		dout.writeBoolean(slotFlags[i][i2]);
	            	}
	            	dout.writeInt(slotMoves[i]);
	            	dout.writeBoolean(slotLocked[i]);
	            	dout.writeInt(slotGems[i]);
	                for(int y = 0; y < 8;y++) {
	                	for(int x = 0; x < 8; x++) {
	                		dout.writeInt(slotBoards[i][y][x]);
	                	}
	                }
                }
	            
	            recData = bout.toByteArray();
	            // A record is replaced by deleting it and adding it again, so recordId takes the
	            // new id that addRecord returns.
	            if (recordId == -1) {
	                recordId = store.addRecord(recData, 0, recData.length);
	            } else {
	                store.deleteRecord(recordId);
	                recordId = store.addRecord(recData, 0, recData.length);
	            }
	            store.closeRecordStore();
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }
	
	// unused list of game mode names
	static {
		String[] modeNames = new String[]{"TIME ATTACK","EXTRA","AVENTURE"};
	}
	
}
