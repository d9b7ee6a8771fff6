/*
 * Draws `thickness` nested rounded rectangles, each one pixel inside the last, giving a frame that
 * many pixels wide.
 */
import javax.microedition.lcdui.Graphics;

/**
 * rounded frame of a given thickness around a box
 */
public class Margin extends Background {

    private int color;
    private int thickness;
    private int arcWidth;
    private int arcHeight;

    public Margin(int color, byte thickness, byte arcWidth, byte arcHeight) {
        this.color = color;
        this.thickness = thickness;
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        g.setColor(color);
        for (int i = 0; i < thickness; i++) {
            // The −1 is there because drawRoundRect covers width+1 pixels; e.g. a 20×10 box draws
            // a 19×9 outline, then a 17×7 one at offset 1.
            g.drawRoundRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i, arcWidth, arcHeight);
        }
    }
}
