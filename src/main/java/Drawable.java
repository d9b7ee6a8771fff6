/*
 * Base for paintable elements, inactive by default with a no-op refresh. It persists its integer
 * value first, so subclasses call super.read and super.write before handling their own fields.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * base class for drawable elements
 */
public abstract class Drawable implements Persistable {

    public int value = 0;

    public boolean isActive() {
        return false;
    }

    public abstract void paint(int x, int y, int w, int h, Graphics g);

    public void refresh() {
    }

    public void read(DataInputStream i) throws IOException {
        value = i.readInt();
    }

    public void write(DataOutputStream o) throws IOException {
        o.writeInt(value);
    }
}
