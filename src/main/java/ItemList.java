/*
 * Keeps its children in an array that add and remove copy on every change, with selectedIndex and
 * activeChild naming the focused child. doLayout splits the width into equal columns, measures
 * each item in its cell, and records the top of each item in tops. paintContent places the items
 * by tops, shifted by scrollOffset. Every focus change goes through setSelectedIndex, which
 * unfocuses the old child, focuses the new one, reports both to the owner screen when this list is
 * its contentList, and scrolls the item into view using the tops of the last layout.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A list of items in rows of as many columns as its style says (attribute 4).
 * UP and DOWN move the focus over the items that take it, a row at a time;
 * in more than one column LEFT and RIGHT move it an item at a time.
 */
public class ItemList extends CommandHost {

    public boolean circular;
    public boolean nested;
    public int firstIndex;
    /** 0 or negative: how far the items are scrolled up */
    public int scrollOffset;
    /**
     * -1 while no item has the focus.
     */
    public int selectedIndex = -1;
    public int viewportHeight;
    public CommandHost activeChild;
    public int height;
    public int offsetX;
    public int offsetY;
    private final boolean focusFirst;
    private CommandHost parent;
    private CommandHost[] items = new CommandHost[0];
    /**
     * The top of each item, from the last doLayout; after an add it can be shorter than items
     * until the next layout, hence the length checks where it is read.
     */
    private int[] tops = new int[0];
    /**
     * From attribute 4 of the style, 1 if the style has none.
     */
    private int columns = 1;

    /** focusFirst: the first item that takes the focus gets it when added or shown */
    public ItemList(boolean focusFirst) {
        this.focusFirst = focusFirst;
    }

    public ItemList(boolean focusFirst, Style style) {
        this(focusFirst);
        setStyle(style);
    }

    public void add(CommandHost item) {
        add(items.length, item);
    }

    /**
     * i runs from 0 to size(); later items move up by one place.
     */
    public void add(int i, CommandHost item) {
        CommandHost[] longer = new CommandHost[items.length + 1];
        System.arraycopy(items, 0, longer, 0, i);
        System.arraycopy(items, i, longer, i + 1, items.length - i);
        longer[i] = item;
        items = longer;
        item.owner = owner;
        if (item instanceof BaseItem) {
            ((BaseItem) item).host = this;
        } else if (item instanceof ItemList) {
            ((ItemList) item).parent = this;
        }
        // An insert at or before the focused item moves its index up, e.g. selected 2, insert at 1
        // gives 3; activeChild stays the same object.
        if (selectedIndex >= i) {
            selectedIndex++;
        } else if (selectedIndex == -1 && focusFirst && item.isFocusable()) {
            setSelectedIndex(i);
        }
    }

    public void remove(int i) {
        // Unfocusing first, while activeChild still names the item, lets the owner detach it
        // before it leaves the list.
        if (i == selectedIndex) {
            focus(false);
            selectedIndex = -1;
            activeChild = null;
        } else if (i < selectedIndex) {
            selectedIndex--;
        }
        CommandHost[] shorter = new CommandHost[items.length - 1];
        System.arraycopy(items, 0, shorter, 0, i);
        System.arraycopy(items, i + 1, shorter, i, shorter.length - i);
        items = shorter;
    }

    public int size() {
        return items.length;
    }

    public CommandHost[] children() {
        return items;
    }

    public CommandHost getParent() {
        return parent;
    }

    public int getFocusIndex() {
        return selectedIndex;
    }

    /**
     * An index outside the items keeps selectedIndex but leaves activeChild null, so nothing is
     * focused or scrolled.
     */
    public void setSelectedIndex(int i) {
        focus(false);
        selectedIndex = i;
        activeChild = i >= 0 && i < items.length ? items[i] : null;
        focus(true);
        if (activeChild != null && i < tops.length) {
            // scroll the focused item into view
            int top = tops[i];
            int bottom = top + activeChild.contentSize;
            // Item above the view: its top goes to the view's top, e.g. top 20 at offset -50 gives
            // offset -20.
            if (top + scrollOffset < 0) {
                scrollOffset = -top;
            } else if (viewportHeight > 0 && bottom + scrollOffset > viewportHeight) {
                scrollOffset = Math.min(0, viewportHeight - bottom);
            }
        }
    }

    private void focus(boolean on) {
        if (activeChild instanceof BaseItem) {
            ((BaseItem) activeChild).setFocused(on, style);
        }
        // Only the screen's own content list tells the screen which child is focused.
        if (owner != null && owner.contentList == this && activeChild != null) {
            if (on) {
                owner.attachItem(activeChild);
            } else {
                owner.detachItem(activeChild);
            }
        }
    }

    public void setHeight(int h) {
        viewportHeight = h;
    }

    public int scrollRange() {
        return scrollOffset;
    }

    public void setScrollOffset(int i) {
        scrollOffset = i;
    }

    public void setStyle(Style style) {
        setStyle(style, false);
    }

    /** ignoreBackground: the screen paints the style's backdrop itself */
    public void setStyle(Style style, boolean ignoreBackground) {
        super.setStyle(style);
        this.ignoreBackground = ignoreBackground;
        Integer count = style.getObject(4);
        columns = count != null ? count.intValue() : 1;
    }

    public void show() {
        for (int i = 0; i < items.length; i++) {
            items[i].show();
        }
        if (selectedIndex == -1 && focusFirst) {
            // The loop stops at the first item that takes the focus.
            for (int i = 0; i < items.length && selectedIndex == -1; i++) {
                if (items[i].isFocusable()) {
                    setSelectedIndex(i);
                }
            }
        }
    }

    public void hide() {
        for (int i = 0; i < items.length; i++) {
            items[i].hide();
        }
    }

    /** the items may have changed their style: always laid out anew */
    public int measure(int firstWidth, int availableWidth) {
        // Skips the caching of CommandHost.measure, so a child's new size is always picked up.
        layout(firstWidth, availableWidth);
        return contentSize;
    }

    /**
     * firstWidth is not used here. Example with 2 columns and heights 10, 20, 15: tops are 0, 0,
     * 20 and the height is 35.
     */
    protected int doLayout(int firstWidth, int availableWidth) {
        CommandHost[] items = this.items;
        int columnWidth = availableWidth / columns;
        int[] tops = new int[items.length];
        int rowTop = 0;
        int rowHeight = 0;
        for (int i = 0; i < items.length; i++) {
            if (i % columns == 0) {
                rowTop += rowHeight;
                rowHeight = 0;
            }
            tops[i] = rowTop;
            rowHeight = Math.max(rowHeight, items[i].measure(columnWidth, columnWidth));
        }
        this.tops = tops;
        height = rowTop + rowHeight;
        return height;
    }

    protected void paintContent(int x, int y, int left, int right, Graphics g) {
        CommandHost[] items = this.items;
        int[] tops = this.tops;
        int columnWidth = (right - left) / columns;
        // Items added since the last layout have no top yet and are not painted.
        for (int i = 0; i < items.length && i < tops.length; i++) {
            int itemLeft = left + (i % columns) * columnWidth;
            items[i].paintArea(itemLeft, y + scrollOffset + tops[i], itemLeft, itemLeft + columnWidth, g);
        }
    }

    public boolean needsRepaint() {
        boolean repaint = false;
        for (int i = 0; i < items.length; i++) {
            // |= asks every item, not just up to the first that needs a repaint.
            repaint |= items[i].needsRepaint();
        }
        return repaint;
    }

    public boolean handleKey(int keyCode, int gameAction) {
        // The focused child gets the key first; only keys it leaves move the focus.
        if (activeChild != null && activeChild.handleKey(keyCode, gameAction)) {
            return true;
        }
        if (gameAction == Canvas.UP) {
            return moveFocus(-columns);
        } else if (gameAction == Canvas.DOWN) {
            return moveFocus(columns);
        } else if (columns > 1 && gameAction == Canvas.LEFT) {
            return moveFocus(-1);
        } else if (columns > 1 && gameAction == Canvas.RIGHT) {
            return moveFocus(1);
        }
        return false;
    }

    /** focuses the next item that takes the focus in the direction, wrapping in its column where circular */
    private boolean moveFocus(int step) {
        // the cells of the full rows: those past the last item are empty
        int cells = (items.length + columns - 1) / columns * columns;
        // From -1, the search starts one step in, e.g. DOWN in 2 columns tries index 1 first.
        int i = selectedIndex;
        for (int n = 0; n < cells; n++) {
            i += step;
            if (i < 0 || i >= cells) {
                if (!circular) {
                    return false;
                }
                // Wraps into the range of cells, e.g. -2 with 6 cells gives 4.
                i = (i % cells + cells) % cells;
            }
            // Back at the start: no other item can take the focus.
            if (i == selectedIndex) {
                return false;
            }
            // Cells past the last item are skipped.
            if (i < items.length && items[i].isFocusable()) {
                setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }
}
