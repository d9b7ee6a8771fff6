/*
 * Lists each language by its own name and starts the focus on the current locale. Select passes
 * the focused entry's code to the midlet, and Back returns to the parent.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * the choice of the language, each by its own name
 */
public class LanguageForm extends BaseScreen implements CommandListener {
    /**
     * codes and names run parallel by index, and the items are added in this order, so a list
     * index is also an index into codes.
     */
    public static final String[] codes = {"de", "en", "fi", "nl", "no", "ru", "pt", "es"};
    public static final String[] names = {"Deutsch", "English", "Suomi", "Nederlands", "Norsk", "Русский", "Português", "Español"};
    public Command backCommand = new Command(Strings.get(32), Command.BACK, 10);
    public Displayable parent;
    public Display display;
    public AlcoBench midlet;

    public LanguageForm(Displayable parent, Display display, AlcoBench midlet, String locale) {
        super(Strings.get(44), UiTheme.settingsScreenStyle);
        this.parent = parent;
        this.display = display;
        this.midlet = midlet;
        for (int i = 0; i < codes.length; i++) {
            contentList.add(new BaseItem(null, names[i], null, UiTheme.optionsItemStyle));
            // If the locale matches no code, no item is preselected.
            if (codes[i].equals(locale)) {
                contentList.setSelectedIndex(i);
            }
        }
        // This is the shared command that MenuList's constructor creates; commandAction tells it
        // apart by identity.
        addCommand(UiTheme.selectCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == UiTheme.selectCommand) {
            // The focus index picks the code, and the displayable is not checked for this command.
            midlet.setLocale(codes[contentList.getFocusIndex()]);
        } else if (command == backCommand) {
            UiTheme.showDisplayable(display, parent);
        }
    }
}
