import javax.microedition.lcdui.Displayable;

/**
 * a screen that remembers the screen it was opened from (set by UiTheme.showDisplayable)
 */
public abstract class NavigableScreen extends BaseCanvas {

    public Displayable previousScreen;

    public NavigableScreen(String title, Style style) {
        super(title, style, true);
    }
}
