import javax.microedition.lcdui.Graphics;

/**
 * paints over a box, after its content
 */
public abstract class Background {

    public abstract void paint(int x, int y, int w, int h, Graphics g);
}
