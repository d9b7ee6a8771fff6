import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * a color, either fixed or one of the phone's own colors (Display.COLOR_...)
 */
public class ColorSource implements Persistable {

    private int color;
    private boolean dynamic;

    public ColorSource(int color, boolean dynamic) {
        this.color = color;
        this.dynamic = dynamic;
    }

    public int getColor() {
        if (dynamic && UiTheme.display != null) {
            return UiTheme.display.getColor(color);
        }
        return color;
    }

    //persistence ----------------------------------------------------
    /**
     * No-parameters constructor needed for persistence only
     */
    public ColorSource() {
    }

    public void read(DataInputStream i) throws IOException {
        color = i.readInt();
        dynamic = i.readBoolean();
    }

    public void write(DataOutputStream o) throws IOException {
        o.writeInt(color);
        o.writeBoolean(dynamic);
    }
}
