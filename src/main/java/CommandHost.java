import javax.microedition.lcdui.Graphics;

/**
 * A part of a screen (title bar, item or list) that is laid out and painted
 * in its style's box (margins, backdrop, paddings, overlay), takes keys and
 * may carry commands of its own.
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
    /** the screen paints the style's backdrop itself */
    protected boolean ignoreBackground;
    private int layoutWidth = -1;

    public void show() {
    }

    public void hide() {
    }

    /** sets width and contentSize for the given widths of the first line and of all lines */
    public void layout(int firstWidth, int availableWidth) {
        int insets = style.sideInset + style.rightInset + style.paddingLeft + style.paddingRight;
        contentSize = doLayout(firstWidth - insets, availableWidth - insets)
                + style.topInset + style.paddingTop + style.paddingBottom + style.bottomInset;
        width = availableWidth;
        layoutWidth = availableWidth;
        dirty = true;
    }

    /** lays out the content in the width inside the box and gives its height */
    protected abstract int doLayout(int firstWidth, int availableWidth);

    public void paintArea(int x, int y, int left, int right, Graphics g) {
        this.x = x;
        this.y = y;
        left += style.sideInset;
        right -= style.rightInset;
        int top = y + style.topInset;
        int height = contentSize - style.topInset - style.bottomInset;
        if (style.backdrop != null && !ignoreBackground) {
            style.backdrop.paint(left, top, right - left, height, g);
        }
        paintContent(left + style.paddingLeft, top + style.paddingTop, left + style.paddingLeft,
                right - style.paddingRight, g);
        if (style.overlay != null) {
            style.overlay.paint(left, top, right - left, height, g);
        }
    }

    protected abstract void paintContent(int x, int y, int left, int right, Graphics g);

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
