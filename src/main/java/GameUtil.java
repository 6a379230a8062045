/*
 * Forwards every call unchanged to the inherited Screen helper it stands for: text sections,
 * delimiter wrapping, outlined text and numbers drawn from digit images. lineHeight is the shared
 * font's line height in pixels, fixed when the class loads.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The shop's name for Screen: the same utilities and values under its own method names.
 */
public class GameUtil extends Screen {
    public static final int lineHeight = font.getHeight();

    public static String substringBetween(String text, String start, String end) {
        return extractSection(text, start, end);
    }

    /**
     * Unlike Screen.wrapText, the caller chooses the delimiter.
     */
    public static String[] wrapText(String text, String delimiter, int maxWidth) {
        return splitText(text, delimiter, maxWidth);
    }

    public static void drawOutlinedString(Graphics g, String text, int x, int y, int color, int outlineColor, int anchor) {
        drawText(g, text, x, y, color, outlineColor, anchor);
    }

    public static void drawNumber(Graphics g, int value, int x, int y, Image[] digits, int digitWidth, int anchor) {
        drawScores(g, value, x, y, digits, digitWidth, anchor);
    }
}
