/*
 * Fills a rectangle with one color that is fetched from a ColorSource on the first paint and then
 * cached, after which the source is released. Persistence stores the base value, the color, an
 * optional source and the resolved flag, and read must consume them in the same order that write
 * emits them.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * colored rectangle
 */
public class ColorRect extends Drawable {

    private int color;
    private ColorSource colorSource;
    private boolean resolved;

    /**
     * color will be resolved from the source when painted first time
     */
    public ColorRect(ColorSource colorSource) {
        this.colorSource = colorSource;
        resolved = false;
    }

    public void paint(int x, int y, int w, int h, Graphics g) {
        if (!resolved) {
            color = colorSource.getColor();
            resolved = true;
            // With the source dropped, a later write stores the flag false and no source data.
            colorSource = null;
        }

        g.setColor(color);
        g.fillRect(x, y, w, h);
    }

    //persistence ----------------------------------------------------
    /**
     * No-parameters constructor needed for persistence only
     */
    public ColorRect() {
    }

    public void read(DataInputStream i) throws IOException {
        super.read(i);
        color = i.readInt();
        if (i.readBoolean()) {
            colorSource = new ColorSource();
            colorSource.read(i);
        }
        resolved = i.readBoolean();
    }

    public void write(DataOutputStream o) throws IOException {
        super.write(o);
        o.writeInt(color);
        if (colorSource != null) {
            o.writeBoolean(true);
            colorSource.write(o);
        } else {
            o.writeBoolean(false);
        }
        o.writeBoolean(resolved);
    }
}
