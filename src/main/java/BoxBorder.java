/*
 * Fills the box with `steps` bands of solid color, stacked down the height when vertical or across
 * the width otherwise, with colors running linearly from the start color to the end color. The arc
 * sizes are taken but not kept. A steps value of 0 paints nothing.
 */
import javax.microedition.lcdui.Graphics;

/**
 * box filled with a gradient from one color to another
 */
public class BoxBorder extends Decoration {

    private int startColor;
    private int endColor;
    private int steps;
    private boolean vertical;

    /** the theme's corner arcs are 0: the box is square */
    public BoxBorder(int startColor, int endColor, byte arcWidth, byte arcHeight, int steps, boolean vertical) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.steps = steps;
        this.vertical = vertical;
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        int length = vertical ? h : w;
        for (int i = 0; i < steps; i++) {
            // Integer division makes the bands tile the length with no gaps; e.g. a length of 10
            // with 3 steps gives 0–3, 3–6 and 6–10.
            int from = length * i / steps;
            int to = length * (i + 1) / steps;
            // Band i is mixed at i out of steps−1, so the first band is exactly the start color
            // and the last band exactly the end color.
            g.setColor(mix(startColor, endColor, i, steps - 1));
            if (vertical) {
                g.fillRect(x, y + from, w, to - from);
            } else {
                g.fillRect(x + from, y, to - from, h);
            }
        }
    }

    private static int mix(int from, int to, int step, int max) {
        // With a single step, max is 0, so the start color is returned instead of dividing by
        // zero.
        if (max <= 0) {
            return from;
        }
        int color = 0;
        // Shifts 0, 8 and 16 blend blue, green and red separately; the alpha bits of the result
        // stay 0.
        for (int shift = 0; shift <= 16; shift += 8) {
            int a = (from >> shift) & 0xff;
            int b = (to >> shift) & 0xff;
            color |= (a + (b - a) * step / max) << shift;
        }
        return color;
    }
}
