import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * the result of a game: for one player the average time and the trophy of the rank,
 * for two players the winner (1, 2, or 3 for a draw) and both average times
 */
public class ResultScreen extends BaseScreen implements CommandListener {
    public Command backCommand = new Command(Strings.get(32), Command.BACK, 10);
    public Displayable parent;
    public Display display;

    public ResultScreen(AlcoBench midlet, Displayable parent, Display display, int players, int winner,
            String time1, String time2, int rank1, int rank2) {
        super(Strings.get(16), UiTheme.resultsScreenStyle);
        this.parent = parent;
        this.display = display;
        String unit = " " + Strings.get(57);
        if (players == 1) {
            setText(Strings.get(17) + ": " + time1 + unit, UiTheme.helpMediumStyle);
            // the trophy is the image that its style names
            if (rank1 == 1) {
                setText(null, UiTheme.goldTrophyStyle);
            } else if (rank1 == 2) {
                setText(null, UiTheme.silverTrophyStyle);
            } else {
                setText(null, UiTheme.bronzeTrophyStyle);
            }
        } else {
            setText(Strings.get(winner == 1 ? 18 : winner == 2 ? 19 : 20), UiTheme.helpMediumStyle);
            setText(Strings.get(15) + ": " + time1 + unit, UiTheme.helpItemStyle);
            setText(Strings.get(10) + ": " + time2 + unit, UiTheme.helpItemStyle);
        }
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (displayable == this && command == backCommand) {
            UiTheme.showDisplayable(display, parent);
        }
    }
}
