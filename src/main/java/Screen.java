import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static utilities and globals shared by every screen: the fixed 240x320 screen, the font, the
 * sound switch, resource loading, text sections and wrapping, and the saved per-plane values.
 */
public class Screen {
    public static final int screenWidth = 240;
    public static final int screenHeight = 320;
    /**
     * Other names for the same fixed size.
     */
    public static final int width = screenWidth;
    public static final int height = screenHeight;
    public static final Font font = Font.getDefaultFont();
    /**
     * False until set; MusicPlayer checks it before each start.
     */
    public static boolean soundOn;

    /** Planes 2 and 3 unlocked by a paid purchase. */
    public static boolean[] planeUnlocked = new boolean[2];
    /** The support bought in the shop: wingman, laser, missile. */
    public static boolean[] supportEquipped = new boolean[3];
    /** The worlds whose boss is beaten, by world: the bosses set them. */
    public static boolean[] levelCleared = new boolean[3];
    /** Per plane values, bought in the shop. */
    public static int[] bombCount = new int[3];
    /**
     * Like bombCount, indexed by plane 0..2.
     */
    public static int[] firePower = new int[3];
    public static int[] defense = new int[3];
    public static int[] attack = new int[3];
    public static int[] maxHp = new int[3];
    /** Paid purchases sent so far; from 12 on a purchase is free. */
    public static int purchaseCount;

    /** Returns null when the image cannot be read. */
    public static Image loadImage(String path) {
        try {
            // Only an IOException is caught; any other failure reaches the caller.
            return Image.createImage(path);
        } catch (IOException e) {
            System.out.println(path + ": " + e);
            return null;
        }
    }

    /** The whole resource as UTF-8 text, or "" when it cannot be read. */
    public static String readText(String path) {
        try {
            // A missing resource gives a null stream; the resulting exception lands in the catch
            // below.
            InputStream in = Screen.class.getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            // Stops at the end marker -1, and also on a read of 0 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded once at the end, so a multibyte character split across two 512-byte reads
            // stays whole.
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            System.out.println(path + ": " + e);
            return "";
        }
    }

    /** The text between the start and end markers, without surrounding line breaks. */
    public static String extractSection(String text, String start, String end) {
        int from = text.indexOf(start);
        // Without the start marker there is no section.
        if (from < 0) {
            return "";
        }
        from += start.length();
        // The end marker is searched for only after the start; without it the section runs to the
        // end.
        int to = text.indexOf(end, from);
        return text.substring(from, to < 0 ? text.length() : to).trim();
    }

    /** Splits the text at each delimiter, then wraps each piece to lines no wider than maxWidth. */
    public static String[] splitText(String text, String delimiter, int maxWidth) {
        Vector lines = new Vector();
        int from = 0;
        // A null text gives no lines. from may equal the length, so "a\r\n" gives "a" and a last
        // empty line.
        while (text != null && from <= text.length()) {
            int to = text.indexOf(delimiter, from);
            if (to < 0) {
                to = text.length();
            }
            String piece = text.substring(from, to);
            do {
                int n = 1;
                // Grows n while n + 1 characters still fit. At least one character is taken even
                // when it is wider than maxWidth, so the loop always advances.
                while (n < piece.length() && font.substringWidth(piece, 0, n + 1) <= maxWidth) {
                    n++;
                }
                // Only an empty piece leaves n at 0; it still adds one empty line.
                n = Math.min(n, piece.length());
                lines.addElement(piece.substring(0, n));
                piece = piece.substring(n);
            } while (piece.length() > 0);
            from = to + delimiter.length();
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static String[] wrapText(String text, int maxWidth) {
        // Only CRLF splits; a lone LF stays inside its piece.
        return splitText(text, "\r\n", maxWidth);
    }

    /** Draws the text in color over a one pixel outline in outlineColor. */
    public static void drawText(Graphics g, String text, int x, int y, int color, int outlineColor, int anchor) {
        g.setColor(outlineColor);
        // Four copies one pixel left, right, up and down make the outline; the colored copy is
        // drawn last so it sits on top.
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    /** Draws the decimal digits of value from x rightwards, one digit image every digitWidth px. */
    public static void drawScores(Graphics g, int value, int x, int y, Image[] digits, int digitWidth, int anchor) {
        String text = String.valueOf(value);
        for (int i = 0; i < text.length(); i++) {
            // Each character minus '0' indexes digits, so value must be 0 or more and digits must
            // hold ten images. The anchor applies to each digit.
            g.drawImage(digits[text.charAt(i) - '0'], x + i * digitWidth, y, anchor);
        }
    }

    public static void delay(int millis) {
        try {
            // An interrupt ends the sleep early and is ignored.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
