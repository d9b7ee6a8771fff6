import javax.microedition.lcdui.Graphics;

/**
 * a screen that can paint itself into any graphics, e.g. behind a translucent screen
 */
public interface PaintableScreen {

    public void paint(Graphics g);
}
