/*
 * Lays out and paints one list item, with an optional image above text that wraps to the width.
 * arrangeContent picks the image first: the style's named image (attribute 190) or, if attribute 6
 * holds a pattern, that pattern with %INDEX% replaced by the item's position in its ItemList. It
 * then wraps the text and sums the content size. CommandHost.layout reaches this through doLayout,
 * and paintItem later draws the stored image and lines. setFocused swaps between the construction
 * style and a focused style, and setStyle refreshes the font and padding each time.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item of a list: an image above a text that wraps to the width,
 * painted in the item's style, or in its focused style while it has the focus.
 */
public class BaseItem extends CommandHost {
    /** 0: plain text or image that takes no focus, 3: interactive */
    public int appearanceMode = 3;
    /** the list that holds the item */
    public CommandHost host;
    public int padding;
    /**
     * Set by arrangeContent: the wider of the widest text line and the image, and the line count
     * times the font height plus the image height.
     */
    public int contentWidth;
    public int contentHeight;
    public Font font;
    public boolean focused;
    public String label;
    public String text;
    public Image image;
    /**
     * The image that is actually painted: the style's image when it loads, otherwise the item's
     * own image.
     */
    private Image shownImage;
    /**
     * The style given at construction; setFocused returns to it when the focus leaves, whatever
     * style was shown meanwhile.
     */
    private final Style plainStyle;
    /**
     * Starts empty so that painting before the first layout draws no text.
     */
    private String[] lines = new String[0];
    private int availableWidth;

    public BaseItem(String label, String text, Image image, Style style) {
        this.label = label;
        this.text = text;
        this.image = image;
        plainStyle = style;
        // Runs in the constructor so that font and padding are set before wrap or any measurement
        // uses them.
        setStyle(style);
    }

    public boolean isFocusable() {
        return appearanceMode != 0;
    }

    /** the focused style is attribute 1 of the item's style, else of the list's style, else UiTheme.focusedStyle */
    public void setFocused(boolean focused, Style listStyle) {
        this.focused = focused;
        Style focusedStyle = (Style) plainStyle.getValue(1);
        if (focusedStyle == null && listStyle != null) {
            focusedStyle = (Style) listStyle.getValue(1);
        }
        if (focusedStyle == null) {
            focusedStyle = UiTheme.focusedStyle;
        }
        setStyle(focused ? focusedStyle : plainStyle);
    }

    public void setStyle(Style style) {
        super.setStyle(style);
        // A style without a font falls back to the default font, so wrap and paintItem always have
        // a font to measure with.
        font = style.font != null ? style.font : Font.getDefaultFont();
        padding = style.padding;
    }

    public BaseCanvas getScreen() {
        return owner;
    }

    public int getAvailableWidth() {
        return availableWidth;
    }

    protected int doLayout(int firstWidth, int availableWidth) {
        // Only the full width is kept and used for wrapping; every line, the first included, wraps
        // to it.
        this.availableWidth = availableWidth;
        arrangeContent(firstWidth, availableWidth);
        return contentHeight;
    }

    /** loads the image that the style names and wraps the text to the width */
    public void arrangeContent(int firstWidth, int availableWidth) {
        String name = (String) style.getValue(190);
        String pattern = (String) style.getValue(6);
        if (pattern != null) {
            int at = pattern.indexOf("%INDEX%");
            // The 7 is the length of "%INDEX%"; e.g. "icon%INDEX%.png" for the third item gives
            // "icon2.png", and this overrides any name from attribute 190.
            name = pattern.substring(0, at) + getIndex() + pattern.substring(at + 7);
        }
        shownImage = image;
        if (name != null) {
            try {
                // If loading fails, the stack trace is printed and the item's own image stays in
                // use.
                shownImage = UiTheme.loadImage(name, null, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null text gives no lines, but an empty string gives one empty line, so it still adds one
        // font height.
        lines = text == null ? new String[0] : wrap(text, availableWidth);
        contentWidth = 0;
        contentHeight = lines.length * font.getHeight();
        for (int i = 0; i < lines.length; i++) {
            contentWidth = Math.max(contentWidth, font.stringWidth(lines[i]));
        }
        if (shownImage != null) {
            contentWidth = Math.max(contentWidth, shownImage.getWidth());
            // The image stacks above the text, so heights add while widths take the maximum.
            contentHeight += shownImage.getHeight();
        }
    }

    private int getIndex() {
        // The index is only looked up inside an ItemList; elsewhere, or if the item is not found
        // among the children, it is 0.
        if (host instanceof ItemList) {
            CommandHost[] items = ((ItemList) host).children();
            for (int i = 0; i < items.length; i++) {
                if (items[i] == this) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** breaks the text at spaces and line breaks into lines no wider than the width */
    private String[] wrap(String text, int width) {
        Vector result = new Vector();
        int start = 0;
        // Because of <=, text ending in a line break gives a final empty line; e.g. "a\n" wraps to
        // "a" and "".
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            String line = "";
            int wordStart = start;
            while (wordStart <= end) {
                int wordEnd = text.indexOf(' ', wordStart);
                // A space found past the current line break belongs to a later line, so the word
                // ends at the line's end.
                if (wordEnd == -1 || wordEnd > end) {
                    wordEnd = end;
                }
                String word = text.substring(wordStart, wordEnd);
                // Two spaces in a row give an empty word, so the run of spaces is kept when it is
                // joined back.
                String longer = line.length() == 0 ? word : line + " " + word;
                // A word moves to a new line only when the current line is non-empty, so a single
                // word wider than the width stays unbroken on its own line.
                if (line.length() != 0 && font.stringWidth(longer) > width) {
                    result.addElement(line);
                    line = word;
                } else {
                    line = longer;
                }
                wordStart = wordEnd + 1;
            }
            result.addElement(line);
            start = end + 1;
        }
        String[] wrapped = new String[result.size()];
        result.copyInto(wrapped);
        return wrapped;
    }

    protected void paintContent(int x, int y, int left, int right, Graphics g) {
        paintItem(x, y, left, right, g);
    }

    /** paints the image and the text lines, aligned as the style's flags say */
    public void paintItem(int x, int y, int left, int right, Graphics g) {
        if (shownImage != null) {
            // The image is drawn at the top of the content, and the text lines start below it.
            g.drawImage(shownImage, align(shownImage.getWidth(), left, right), y, Graphics.TOP | Graphics.LEFT);
            y += shownImage.getHeight();
        }
        g.setFont(font);
        // The color is resolved at paint time, so a style color that follows the phone's colors is
        // read anew on each paint.
        g.setColor(style.getTextColor());
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], align(font.stringWidth(lines[i]), left, right), y, Graphics.TOP | Graphics.LEFT);
            y += font.getHeight();
        }
    }

    private int align(int width, int left, int right) {
        // Bits 3 are checked before bit 2 alone. With left 10, right 110 and width 40, both bits
        // center the content at 40, bit 2 alone right-aligns it at 70, and otherwise it sits at
        // 10.
        if ((style.flags & 3) == 3) {
            return left + (right - left - width) / 2;
        } else if ((style.flags & 2) == 2) {
            return right - width;
        }
        return left;
    }
}
