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
    /** margins: outside the backdrop */
    public int sideInset;
    public int rightInset;
    public int topInset;
    public int bottomInset;
    /** paddings: between the backdrop and the content */
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    /** the space between parts of the content */
    public int padding;
    public int flags;
    public int fontColor;
    public Object fontColorObj;
    public Font font;
    public Drawable backdrop;
    public Background overlay;
    private short[] keys;
    private Object[] values;

    public Style(int marginLeft, int marginRight, short marginTop, short marginBottom, short paddingLeft,
            short paddingRight, short paddingTop, short paddingBottom, short paddingVertical, short padding,
            int layout, int fontColor, Object fontColorObj, Font font, Drawable backdrop, Background overlay,
            short[] keys, Object[] values) {
        this.sideInset = marginLeft;
        this.rightInset = marginRight;
        this.topInset = marginTop;
        this.bottomInset = marginBottom;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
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

    public Style(int marginLeft, int marginRight, short marginTop, short marginBottom, short paddingLeft,
            short paddingRight, short paddingTop, short paddingBottom, short paddingVertical, short padding,
            int layout, int fontColor, Font font, Drawable backdrop, Background overlay, short[] keys,
            Object[] values) {
        this(marginLeft, marginRight, marginTop, marginBottom, paddingLeft, paddingRight, paddingTop,
                paddingBottom, paddingVertical, padding, layout, fontColor, null, font, backdrop, overlay,
                keys, values);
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
