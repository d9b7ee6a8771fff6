/*
 * Shows the program's name and a short text, each in its own style, with a Back command that
 * returns to the parent screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * the impressum: the program's name and a short text about the game
 */
public class InfoForm extends BaseScreen implements CommandListener {
    public Command backCommand = new Command(Strings.get(32), Command.BACK, 10);
    public Displayable parent;
    public Display display;

    public InfoForm(Displayable parent, Display display) {
        super(Strings.get(50), UiTheme.impressumScreenStyle);
        this.parent = parent;
        this.display = display;
        // The strings are looked up at construction, so the form keeps the language that was
        // loaded when it was built.
        setText(Strings.get(6), UiTheme.impressumBigStyle);
        setText(Strings.get(51), UiTheme.impressumSmallStyle);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Both the screen and the command must match before going back.
        if (displayable == this && command == backCommand) {
            UiTheme.showDisplayable(display, parent);
        }
    }
}
