/*
 * Runs the application as a MIDlet. The constructor picks a locale from storage or the device,
 * loads that locale's strings and builds the main menu before startApp records the Display and
 * shows the splash screen leading to the menu. Menu choices arrive in commandAction and open the
 * table, language, alert or info screen, each created on first use and then cached. Changing the
 * locale saves it, reloads the strings, rebuilds the menu and drops the cached screens so each is
 * rebuilt with the new text.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class AlcoBench extends MIDlet implements CommandListener {

    public SplashScreen splashScreen = new SplashScreen(this);
    public MenuList menu;
    public InfoAlert infoAlert;
    public LanguageForm languageForm;
    public InfoForm infoForm;
    public TableForm tableForm;
    public Display display;
    public String locale;
    public Command exitCommand;
    public LocalStorage storage = new LocalStorage();

    public AlcoBench() {
        // The locale must be set first, since reloadStrings uses it to pick the string file.
        loadLocale();
        reloadStrings();
    }

    public void startApp() throws MIDletStateChangeException {
        UiTheme.display = Display.getDisplay(this);
        display = Display.getDisplay(this);
        splashScreen.show(menu);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    public void commandAction(Command command, Displayable displayable) {
        // Commands from any displayable other than the current menu are ignored.
        if (displayable == menu) {
            if (command == UiTheme.selectCommand) {
                // The indexes follow the order in which createMenu adds the items, so reordering
                // there changes which screen each entry opens.
                switch (menu.getSelectedIndex()) {
                    case 0:
                        showTable();
                        break;
                    case 1:
                        showLanguage();
                        break;
                    case 2:
                        showAlert();
                        break;
                    case 3:
                        showInfo();
                        break;
                }
            }
            if (command == exitCommand) {
                notifyDestroyed();
            }
        }
    }

    private void showTable() {
        if (tableForm == null) {
            tableForm = new TableForm(menu, display, this);
        }
        UiTheme.showDisplayable(display, tableForm);
    }

    private void showInfo() {
        if (infoForm == null) {
            infoForm = new InfoForm(menu, display);
        }
        UiTheme.showDisplayable(display, infoForm);
    }

    private void showAlert() {
        if (infoAlert == null) {
            infoAlert = new InfoAlert(menu, display, Strings.get(29));
        }
        UiTheme.showDisplayable(display, infoAlert);
    }

    private void showLanguage() {
        if (languageForm == null) {
            languageForm = new LanguageForm(menu, display, this, locale);
        }
        UiTheme.showDisplayable(display, languageForm);
    }

    private void loadLocale() {
        try {
            // A stored choice is used as it is; the language check below applies only to the
            // device fallback.
            locale = (String) storage.read("LocalString");
        } catch (IOException ex) {
            // no stored choice: fall back to the device locale
            String deviceLocale = System.getProperty("microedition.locale");
            if (deviceLocale != null && deviceLocale.length() > 1) {
                // Keeps the two-letter language code, so a device value of de-DE gives de, while
                // fr-FR gives fr and then becomes en below.
                locale = deviceLocale.substring(0, 2);
            } else {
                locale = "en";
            }
            // Any code not in this list is replaced by en.
            if (!(locale.equals("de") |
                    locale.equals("en") |
                    locale.equals("fi") |
                    locale.equals("nl") |
                    locale.equals("no") |
                    locale.equals("ru") |
                    locale.equals("pt") |
                    locale.equals("es"))) {
                locale = "en";
            }
        }
    }

    private void saveLocale() {
        try {
            storage.write(locale, "LocalString");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void setLocale(String newLocale) {
        locale = newLocale;
        // Saved before reloading so that loadLocale finds the choice on the next start.
        saveLocale();
        reloadStrings();
        // reloadStrings has just cleared languageForm, so this builds a new form with the new
        // strings and locale, with the new menu as its parent.
        showLanguage();
    }

    private void reloadStrings() {
        try {
            // If loading throws, the stack trace is printed and the menu and cached screens stay
            // as they were.
            Strings.load("/" + locale + ".loc");
            createMenu();
            // Cached screens were built with the old strings and the old menu as their parent, so
            // they are dropped and rebuilt on next use.
            tableForm = null;
            infoAlert = null;
            languageForm = null;
            infoForm = null;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void createMenu() {
        menu = new MenuList(Strings.get(6), 3, UiTheme.mainMenuStyle);
        menu.addItem(Strings.get(43), null, UiTheme.mainMenuItemsLeftStyle);
        menu.addItem(Strings.get(44), null, UiTheme.mainMenuItemsRightStyle);
        menu.addItem(Strings.get(7), null, UiTheme.mainMenuItemsLeftStyle);
        menu.addItem(Strings.get(50), null, UiTheme.mainMenuItemsRightStyle);
        exitCommand = new Command(Strings.get(37), Command.EXIT, 10);
        menu.addCommand(exitCommand);
        menu.setCommandListener(this);
    }
}
