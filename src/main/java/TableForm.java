/*
 * Offers two choices: the first item opens BenchScreen for one player and the second opens
 * RaceScreen for two. Each selection builds a new game screen, with this form passed as its
 * parent. Back returns to the screen this form came from.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * the player choice: one player plays BenchScreen, two players RaceScreen
 */
public class TableForm extends BaseScreen implements CommandListener {
    public Command backCommand = new Command(Strings.get(32), Command.BACK, 10);
    public Displayable parent;
    public Display display;
    public AlcoBench midlet;

    public TableForm(Displayable parent, Display display, AlcoBench midlet) {
        super(Strings.get(43), UiTheme.selectPlayerStyle);
        this.parent = parent;
        this.display = display;
        this.midlet = midlet;
        // The order matters: commandAction maps index 0 to one player.
        contentList.add(new BaseItem(null, Strings.get(12), null, UiTheme.selectPlayerItemStyle));
        contentList.add(new BaseItem(null, Strings.get(13), null, UiTheme.selectPlayerItemStyle));
        addCommand(UiTheme.selectCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == UiTheme.selectCommand) {
            // Any focus other than 0 opens the two-player game.
            if (contentList.getFocusIndex() == 0) {
                UiTheme.showDisplayable(display, new BenchScreen(midlet, this, display));
            } else {
                UiTheme.showDisplayable(display, new RaceScreen(midlet, this, display));
            }
        } else if (command == backCommand) {
            UiTheme.showDisplayable(display, parent);
        }
    }
}
