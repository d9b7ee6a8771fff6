import javax.microedition.lcdui.Graphics;

/**
 * a part of a screen (title bar, item or list) that is laid out, painted,
 * takes keys and may carry commands of its own
 */
public abstract class CommandHost {

    public BaseCanvas owner;
    public CommandSet commands;
    public CommandAction commandHandler;
    /** true once laid out; false asks for a new layout */
    public boolean dirty;
    public int width;
    public int x;
    public int y;
    /** 0: takes no focus */
    public int selectable;
    /** the height after the layout */
    public int contentSize;
    public Style style;
    public int flags;
    private int layoutWidth = -1;

    public void show() {
    }

    public void hide() {
    }

    /** sets width and contentSize for the given widths of the first line and of all lines */
    public void layout(int firstWidth, int availableWidth) {
        doLayout(firstWidth, availableWidth);
        layoutWidth = availableWidth;
        dirty = true;
    }

    protected abstract void doLayout(int firstWidth, int availableWidth);

    public abstract void paintArea(int x, int y, int left, int right, Graphics g);

    /** the height, laid out anew where needed */
    public int measure(int firstWidth, int availableWidth) {
        if (!dirty || layoutWidth != availableWidth) {
            layout(firstWidth, availableWidth);
        }
        return contentSize;
    }

    public int layoutWidth(int firstWidth, int availableWidth) {
        measure(firstWidth, availableWidth);
        return width;
    }

    public void setStyle(Style style) {
        this.style = style;
        dirty = false;
    }

    public boolean isFocusable() {
        return selectable != 0;
    }

    public boolean needsRepaint() {
        return false;
    }

    public void reset() {
        dirty = false;
    }

    public boolean handleKey(int keyCode, int gameAction) {
        return false;
    }

    public boolean handleKeyRepeat(int keyCode, int gameAction) {
        return false;
    }

    public boolean handleKeyRelease(int keyCode, int gameAction) {
        return false;
    }
}
