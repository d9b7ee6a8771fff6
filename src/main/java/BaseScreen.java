import javax.microedition.lcdui.Image;

/**
 * a screen with a title and a list of items in its style
 */
public class BaseScreen extends NavigableScreen {

    public BaseScreen(String title, Style style) {
        super(title, style);
    }

    /** adds a text, wrapped to the screen's width */
    public void setText(String text, Style style) {
        BaseItem item = new BaseItem(null, text, null, style);
        item.appearanceMode = 0;
        contentList.add(item);
        repaint();
    }

    /** shows an image in a place of the screen's grid (UiTheme.benchCorkStyle) */
    public void setImage(int place, Image image) {
        while (contentList.size() <= place) {
            BaseItem cell = new BaseItem(null, null, null, UiTheme.benchCorkStyle);
            cell.appearanceMode = 0;
            contentList.add(cell);
        }
        BaseItem cell = (BaseItem) contentList.children()[place];
        cell.image = image;
        cell.dirty = false;
        repaint();
    }

    /** clears what a game showed on the screen */
    public void reset() {
        while (contentList.size() > 0) {
            contentList.remove(0);
        }
        repaint();
    }
}
