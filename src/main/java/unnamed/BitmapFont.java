/*
 * Draws text from a single glyph image, where the character code indexes tables that give each
 * glyph's width and its position in the image. drawChar clips to one glyph cell and draws the
 * whole image shifted so only that glyph shows. stringWidth, countLines and drawWrapped all
 * measure with the same widths plus letterSpacing, so editing the width table changes every
 * layout. loadLanguage fills texts from a per-language resource, one line per entry. The
 * constructor calls it once after loading the image.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
	
    public static final String[] languageQuestions = new String[]{"YOUR LANGUAGE ?","VOTRE LANGUE ?","IHRE SPRACHE ?","¿ TU IDIOMA ?","TUA LINGUA ?"};

    // unused list of language names
    static {
        String[] languageNames = new String[]{"ENGLISH","FRANCAIS","DEUTSCH","ESPA\u00d1OL","ITALIANO"};
    }

    public BitmapFont(int language) {
    	System.out.println("-1-");
    	try {
    		// If the image cannot be loaded, the error is only printed and fontImage stays null.
    		fontImage = Image.createImage("/images/small/police.png");
        } catch (Exception e) {
        	System.out.println("-*- Police Non Referencee -*-");
        }
    	System.out.println("-2-");
        loadLanguage(language);
    }

    public final void drawChar(Graphics g, char c, int x, int y) {
        // The clip is the glyph's cell, charWidths[c] wide and charHeight tall at x, y. The image
        // is shifted left and up by the glyph's offsets so that cell lands there. The clip stays
        // set after the call.
        g.setClip(x, y, charWidths[c], charHeight);
        g.drawImage(this.fontImage, x - charOffsetX[c], y - charOffsetY[c], 0);
    }

    private static int charWidth(char c) {
        return charWidths[c];
    }

    public final void drawStringCentered(Graphics g, int x, int y, String str) {
        // This starts half the measured width left of x. For example, three glyphs of width 7
        // measure 3 * (7 - 1) = 18, so drawing starts at x - 9.
        x = x - stringWidth(str) / 2;
        for (int i = 0; i < str.length(); i++) {
            drawChar(g, str.charAt(i), x, y);
            // The advance is the glyph width plus letterSpacing, so with -1 the next glyph starts
            // on the last column of the previous one.
            x = x + letterSpacing + charWidths[str.charAt(i)];
        }
    }

    public final void drawString(Graphics g, int x, int y, String str) {
        for (int i = 0; i < str.length(); i++) {
            drawChar(g, str.charAt(i), x, y);
            x = x + letterSpacing + charWidths[str.charAt(i)];
        }
    }

    /**
     * Draws characters from start up to but not including end, in the same way as drawString but
     * without building a substring.
     */
    private void drawSubstring(Graphics g, int x, int y, String str, int start, int end) {
        for (int i = start; i < end; i++) {
            drawChar(g, str.charAt(i), x, y);
            x = x + letterSpacing + charWidths[str.charAt(i)];
        }
    }

    /**
     * Adds width plus letterSpacing for every character, including the last one. The empty string
     * gives 0.
     */
    public static int stringWidth(String str) {
        int w = 0;
        for (int i = 0; i < str.length(); i++) {
            w += charWidths[str.charAt(i)] + letterSpacing;
        }
        return w;
    }

    /**
     * Walks the string the way drawWrapped does, but counts breaks instead of drawing. The empty
     * string gives 0 lines, and any other string gives at least 1.
     */
    public static int countLines(int maxWidth, String str) {
        int lines = 0;
        int width = 0;
        int lastSpacePos = -1;
        int wordStartPos = 0;
        if (str.length() == 0) {
            return 0;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int w = charWidth(c);
            if (c == ' ') {
                lastSpacePos = i;
            }
            // A break happens when the next glyph would bring the width to maxWidth or beyond, or
            // at the character whose code is breakChar.
            if (width + w >= maxWidth || c == breakChar) {
                // If no space has been seen since the line began, the word is split just before
                // this character. At breakChar, the break falls on that character itself.
                if (c == breakChar || lastSpacePos < wordStartPos) {
                    lastSpacePos = c == breakChar ? i : i - 1;
                }
                lines++;
                width = 0;
                // The next line starts after the last space or at the split point. Its width is
                // re-measured over the characters already passed. For example, with maxWidth 20,
                // glyph width 7 and space width 5, "AB CD" reaches C at width 16 + 7 = 23, breaks
                // after the space, and restarts at width 6, giving 2 lines.
                wordStartPos = lastSpacePos + 1;
                for (int i2 = wordStartPos; i2 <= i; i2++) {
                    width = width + charWidth(str.charAt(i2)) + letterSpacing;
                }
            } else {
                width = width + w + letterSpacing;
            }
        }
        // The text after the last break is one more line.
        return lines + 1;
    }

    /**
     * Wraps str to maxWidth and draws only lines minLine to maxLine, counting from 1, one
     * charHeight apart starting at y. Lines outside that range are still measured, so the
     * numbering of the later lines stays right.
     */
    public final void drawWrapped(Graphics g, int x, int y, int maxWidth, int minLine, int maxLine, String str, boolean centered) {
        int width = 0;
        int lineY = y;
        int lastSpacePos = -1;
        int wordStartPos = 0;
        int curLine = 1;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            int w = charWidth(c);
            if (c == ' ') {
                lastSpacePos = i;
            }
            if (width + w > maxWidth || c == breakChar) {
                // Normally the line ends at the last space, and that space belongs to neither
                // line.
                int end = lastSpacePos;
                // no space on this line, or a forced break: the line ends here
                if (c == breakChar || lastSpacePos < wordStartPos) {
                    end = i;
                    // After a split, the next line starts at this character. After breakChar, it
                    // starts just past it, so the break character is never drawn.
                    lastSpacePos = c == breakChar ? i : i - 1;
                }
                if (curLine >= minLine && curLine <= maxLine) {
                    if (centered) {
                        drawStringCentered(g, x, lineY, str.substring(wordStartPos, end));
                    } else {
                        drawSubstring(g, x, lineY, str, wordStartPos, end);
                    }
                    // lineY moves only for lines that are drawn, so the first drawn line is always
                    // at y whatever minLine is.
                    lineY += charHeight;
                }
                curLine++;
                width = 0;
                wordStartPos = lastSpacePos + 1;
                for (int i2 = wordStartPos; i2 <= i; i2++) {
                    width = width + charWidth(str.charAt(i2)) + letterSpacing;
                }
            } else {
                width = width + w + letterSpacing;
            }
        }
        if (curLine >= minLine && curLine <= maxLine) {
            if (centered) {
                drawStringCentered(g, x, lineY, str.substring(wordStartPos, str.length()));
            } else {
                drawSubstring(g, x, lineY, str, wordStartPos, str.length());
            }
        }
    }

    // reads one line per text entry, dropping line terminators
    public final void loadLanguage(int language) {
        InputStream is = null;
        try {
            // Values 0 to 4 pick English, French, German, Spanish and Italian, in the same order
            // as languageQuestions.
            switch (language) {
                case 0:
                    is = getClass().getResourceAsStream("/lang/EN.txt");
                    break;
                case 1:
                    is = getClass().getResourceAsStream("/lang/FR.txt");
                    break;
                case 2:
                    is = getClass().getResourceAsStream("/lang/DE.txt");
                    break;
                case 3:
                    is = getClass().getResourceAsStream("/lang/ES.txt");
                    break;
                case 4:
                    is = getClass().getResourceAsStream("/lang/IT.txt");
                    break;
            }
            InputStreamReader reader = new InputStreamReader(is);
            // Entry i gets line i of the resource, counting from zero. The loop stops at each
            // newline, and both carriage return and newline are left out of the stored text.
            for (int i = 0; i < texts.length; i++) {
                String str = "";
                char c = ' ';
                while (c != '\n') {
                    c = (char)reader.read();
                    if (c != '\r' && c != '\n') {
                        str = str + c;
                    }
                }
                texts[i] = str;
            }
        } catch (IOException e) {}
    }
    
    
    
	/**
	 * Holds the texts of the current language, indexed by line of the language resource.
	 */
	public String[] texts = new String[53];
	/**
	 * This character code forces a line break in countLines and drawWrapped and is never drawn by
	 * drawWrapped.
	 */
	public static int breakChar = 92;
	private Image fontImage;
	
	/**
	 * The height of each glyph cell and the distance between wrapped lines.
	 */
	public static int charHeight = 11;
	public static int defaultWidth = 5;
	/**
	 * Because this is negative, each advance is one column less than the glyph width.
	 */
	public static int letterSpacing = -1;
	
	
	/**
	 * Indexed directly by character code. A character whose code is past the last entry throws
	 * ArrayIndexOutOfBoundsException when it is drawn or measured.
	 */
	private static int[] charWidths = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			defaultWidth, 3, 7, 7, 0, 0, 8, 4, 5, 5, 7, 7, 3, 6, 3, 8, 7, 5, 7, 7, 7, 7, 7, 7, 7, 7, 3, 3, 0, 6, 0, 7, 8, 7, 7,
			6, 7, 6, 6, 7, 7, 6, 7, 7, 6, 8, 8, 7, 7, 7, 7, 7, 6, 7, 7, 9, 7, 7, 6, 5, 0, 5, 0, 0, 0, 7, 7, 6, 7, 6,
			6, 7, 7, 4, 7, 7, 4, 8, 8, 7, 7, 7, 7, 7, 5, 7, 7, 9, 7, 7, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 9, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7, 7, 7, 7, 0, 7, 0, 0, 0, 6, 6, 6, 6, 6, 6, 6,
			6, 0, 8, 7, 7, 7, 0, 7, 0, 0, 7, 7, 7, 7, 0, 6, 7, 7, 7, 7, 0, 7, 0, 0, 6, 6, 6, 6, 6, 6, 6, 6, 6, 0, 8,
			7, 7, 7, 0, 7, 0, 9, 7, 7, 7, 7, 0, 0, 0};
	/**
	 * The left edge of each glyph within the font image; drawChar subtracts it from x.
	 */
	private static int[] charOffsetX = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			189, 56, 4, 11, 0, 0, 0, 26, 30, 35, 40, 47, 54, 57, 62, 65, 73, 80, 85, 92, 99, 106, 113, 0, 7, 14, 21,
			24, 0, 27, 0, 33, 40, 48, 55, 62, 68, 75, 81, 87, 94, 101, 107, 0, 7, 13, 21, 29, 36, 43, 50, 57, 64,
			70, 77, 84, 93, 100, 107, 38, 0, 43, 0, 0, 0, 77, 84, 91, 97, 104, 0, 6, 13, 20, 26, 33, 40, 46, 54, 62,
			69, 76, 83, 90, 97, 103, 110, 0, 9, 16, 23, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 113, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 9, 16, 23, 30, 0, 37, 0, 0, 0, 44, 50, 56, 62, 68, 74, 80, 86,
			0, 92, 100, 0, 7, 0, 14, 0, 0, 30, 37, 44, 51, 0, 58, 64, 29, 36, 43, 0, 50, 0, 0, 71, 57, 63, 69, 75,
			81, 87, 93, 99, 0, 105, 0, 7, 14, 0, 21, 0, 21, 28, 35, 42, 49, 0, 0, 0};
	// row of each glyph in the font image, in multiples of the line height
	private int[] charOffsetY = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			102, 7 * charHeight, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, charHeight,
			charHeight, charHeight, charHeight, charHeight, 0, charHeight, 0, charHeight,
			charHeight, charHeight, charHeight, charHeight, charHeight, charHeight, charHeight,
			charHeight, charHeight, charHeight, charHeight, 2 * charHeight, 2 * charHeight,
			2 * charHeight, 2 * charHeight, 2 * charHeight, 2 * charHeight, 2 * charHeight,
			2 * charHeight, 2 * charHeight, 2 * charHeight, 2 * charHeight, 2 * charHeight,
			2 * charHeight, 2 * charHeight, 2 * charHeight, 2 * charHeight, 0, 0, 0, 0, 0, 0,
			4 * charHeight, 4 * charHeight, 4 * charHeight, 4 * charHeight, 4 * charHeight,
			5 * charHeight, 5 * charHeight, 5 * charHeight, 5 * charHeight, 5 * charHeight,
			5 * charHeight, 5 * charHeight, 5 * charHeight, 5 * charHeight, 5 * charHeight,
			5 * charHeight, 5 * charHeight, 5 * charHeight, 5 * charHeight, 5 * charHeight,
			5 * charHeight, 5 * charHeight, 6 * charHeight, 6 * charHeight, 6 * charHeight,
			6 * charHeight, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 2 * charHeight, 0, 0, 0, 0, 0, 0, 0, 3 * charHeight, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3 * charHeight, 3 * charHeight, 3 * charHeight,
			3 * charHeight, 3 * charHeight, 3 * charHeight, 0, 0, 0, 3 * charHeight, 3 * charHeight,
			3 * charHeight, 3 * charHeight, 3 * charHeight, 3 * charHeight, 3 * charHeight,
			3 * charHeight, 0, 3 * charHeight, 3 * charHeight, 4 * charHeight, 4 * charHeight,
			4 * charHeight, 4 * charHeight, 0, 0, 4 * charHeight, 4 * charHeight, 4 * charHeight,
			4 * charHeight, 0, 4 * charHeight, 4 * charHeight, 6 * charHeight, 6 * charHeight,
			6 * charHeight, 6 * charHeight, 6 * charHeight, 0, 0, 4 * charHeight, 6 * charHeight,
			6 * charHeight, 6 * charHeight, 6 * charHeight, 6 * charHeight, 6 * charHeight,
			6 * charHeight, 6 * charHeight, 0, 6 * charHeight, 7 * charHeight, 7 * charHeight,
			7 * charHeight, 7 * charHeight, 7 * charHeight, 0, 7 * charHeight, 7 * charHeight,
			7 * charHeight, 7 * charHeight, 7 * charHeight, 0, 0, 0};
	

}
