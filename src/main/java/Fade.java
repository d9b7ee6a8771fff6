/*
 * Shades the box one pixel row at a time with drawRGB and alpha processing on, so the color's
 * alpha blends over what is already painted.
 */
import javax.microedition.lcdui.Graphics;

/**
 * shades a box with a translucent color (0xAARRGGBB)
 */
public class Fade extends Drawable {

    private int[] row = new int[0];

    public Fade(int argb) {
        value = argb;
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        // The row buffer is rebuilt only when the width changes and is reused across paints.
        if (row.length != w) {
            row = new int[w];
            for (int i = 0; i < w; i++) {
                row[i] = value;
            }
        }
        for (int i = 0; i < h; i++) {
            g.drawRGB(row, 0, w, x, y + i, w, 1, true);
        }
    }
}
