import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * an implicit list: FIRE or the left soft key selects the focused item (UiTheme.selectCommand)
 */
public class MenuList extends BaseScreen {

    public MenuList(String title, int listType, Style style) {
        super(title, style);
        // a new menu comes with each string table: the command in its language
        UiTheme.selectCommand = new Command(Strings.get(28), Command.OK, 2);
        addCommand(UiTheme.selectCommand);
    }

    public void addItem(String text, Image image, Style style) {
        contentList.add(new BaseItem(null, text, image, style));
    }

    public int getSelectedIndex() {
        return contentList.getFocusIndex();
    }
}
