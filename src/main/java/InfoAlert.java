/*
 * Shows a titled help screen with the given text and an OK command, and on OK switches the display
 * back to the parent screen it was created with.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class InfoAlert extends BaseScreen implements CommandListener {
    /**
     * The command is of type BACK, so a device may place it on its back key.
     */
    public Command okCommand = new Command(Strings.get(32), Command.BACK, 10);
    public Displayable parent;
    public Display display;
    
    public InfoAlert(Displayable parent, Display display, String infoString){
        super(Strings.get(31), UiTheme.helpStyle);
        this.parent = parent;
        this.display = display;
        setText(infoString, UiTheme.helpItemStyle);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (displayable == this && command == okCommand) {
            UiTheme.showDisplayable(display, parent);
        }
    }
}
