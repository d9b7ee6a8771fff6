/**
 * the title of a screen
 */
public class TitleBar extends BaseItem {

    public TitleBar(String label, String text, Style style) {
        super(label, text, null, style);
        appearanceMode = 0;
    }

    public String getText() {
        return text;
    }
}
