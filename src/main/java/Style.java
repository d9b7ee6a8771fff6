import javax.microedition.lcdui.Font;

/**
 * the look of a screen or an item: insets, layout flags, font, colors,
 * backdrop and overlay, and further attributes by key
 */
public class Style {

    /** attribute values of the theme (keys 37 and 209) */
    public static final Boolean shared = new Boolean(true);
    public static final Boolean sharedAlt = new Boolean(false);

    public String name;
    public int topInset;
    public int bottomInset;
    public int sideInset;
    public int rightInset;
    public int padding;
    public int flags;
    public int fontColor;
    public Object fontColorObj;
    public Font font;
    public Drawable backdrop;
    public Background overlay;
    private short[] keys;
    private Object[] values;

    /**
     * the eight shorts: top, bottom, left and right inset, then the padding
     * at the top, bottom, left and right (the first one is used on all sides)
     */
    public Style(int unused1, int unused2, short topInset, short bottomInset, short sideInset, short rightInset,
            short padding, short paddingBottom, short paddingLeft, short paddingRight, int layout,
            int fontColor, Object fontColorObj, Font font, Drawable backdrop, Background overlay,
            short[] keys, Object[] values) {
        this.topInset = topInset;
        this.bottomInset = bottomInset;
        this.sideInset = sideInset;
        this.rightInset = rightInset;
        this.padding = padding;
        this.flags = layout;
        this.fontColor = fontColor;
        this.fontColorObj = fontColorObj;
        this.font = font;
        this.backdrop = backdrop;
        this.overlay = overlay;
        this.keys = keys;
        this.values = values;
    }

    public Style(int unused1, int unused2, short topInset, short bottomInset, short sideInset, short rightInset,
            short padding, short paddingBottom, short paddingLeft, short paddingRight, int layout,
            int fontColor, Font font, Drawable backdrop, Background overlay, short[] keys, Object[] values) {
        this(unused1, unused2, topInset, bottomInset, sideInset, rightInset, padding, paddingBottom,
                paddingLeft, paddingRight, layout, fontColor, null, font, backdrop, overlay, keys, values);
    }

    /** the value of an attribute, or null */
    public Object getValue(int key) {
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == key) {
                    return values[i];
                }
            }
        }
        return null;
    }

    /** a color attribute, or null */
    public Integer getObject(int key) {
        Object value = getValue(key);
        if (value instanceof ColorSource) {
            return new Integer(((ColorSource) value).getColor());
        }
        return value instanceof Integer ? (Integer) value : null;
    }

    public Boolean getBoolean(int key) {
        Object value = getValue(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public int getTextColor() {
        if (fontColorObj instanceof ColorSource) {
            return ((ColorSource) fontColorObj).getColor();
        }
        return fontColor;
    }

    /** called when a screen leaves this style; styles hold no resources of their own */
    public void release() {
    }
}
