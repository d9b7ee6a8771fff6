/*
 * Opens Help and Info from the main menu and checks their titles and texts against the string
 * table, and that Back returns to MenuList. One test checks that a help text wider than the screen
 * wraps into several lines within the content width. Another loads each language in
 * LanguageForm.codes, shows both screens, and checks that the content fits the height below the
 * title; the midlet's own language is loaded again afterwards.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** Help and Info: InfoAlert and InfoForm show their texts. */
public class InfoTest {

    static BaseScreen open(int item, Class screen) throws Exception {
        AlcoBench midlet = Phone.start();
        // RIGHT moves the menu focus one item at a time until it reaches the wanted entry: 2 for
        // Help, 3 for Info.
        while (midlet.menu.getSelectedIndex() != item) {
            Phone.press(Phone.RIGHT);
        }
        Phone.press(Phone.FIRE);
        return (BaseScreen) Phone.waitFor(screen);
    }

    static String text(BaseScreen screen, int i) {
        return ((BaseItem) screen.contentList.children()[i]).text;
    }

    @Test
    public void helpShowsTheHelpTextAndReturnsToTheMenu() throws Exception {
        BaseScreen help = open(2, InfoAlert.class);
        assertEquals(Strings.get(31), help.getTitle());
        assertEquals(Strings.get(29), text(help, 0));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(MenuList.class);
    }

    @Test
    public void infoShowsTheNameAndTheTextAndReturnsToTheMenu() throws Exception {
        BaseScreen info = open(3, InfoForm.class);
        assertEquals(Strings.get(50), info.getTitle());
        assertEquals(Strings.get(6), text(info, 0));
        assertEquals(Strings.get(51), text(info, 1));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(MenuList.class);
    }

    @Test
    public void aLongTextIsWrappedIntoLinesThatFitTheScreen() throws Exception {
        BaseScreen help = open(2, InfoAlert.class);
        BaseItem item = (BaseItem) help.contentList.children()[0];
        // A text wider than the whole screen cannot fit on one line, so it must be wrapped into
        // two or more lines.
        assertTrue(item.font.stringWidth(item.text) > help.getWidth());
        assertTrue(item.contentWidth <= help.contentWidth);
        assertTrue(item.contentHeight >= 2 * item.font.getHeight());
    }

    @Test
    public void eachTextFitsBelowTheTitleInEveryLanguage() throws Exception {
        AlcoBench midlet = Phone.start();
        try {
            for (int i = 0; i < LanguageForm.codes.length; i++) {
                Strings.load("/" + LanguageForm.codes[i] + ".loc");
                BaseScreen[] screens = {new InfoAlert(midlet.menu, midlet.display, Strings.get(29)),
                        new InfoForm(midlet.menu, midlet.display)};
                for (int s = 0; s < screens.length; s++) {
                    Displayable before = Phone.current();
                    UiTheme.showDisplayable(midlet.display, screens[s]);
                    // waitFor is also given the screen that was shown before this one.
                    Phone.waitFor(screens[s].getClass(), before);
                    assertTrue(LanguageForm.codes[i], screens[s].contentList.contentSize <= screens[s].contentHeight);
                }
            }
        } finally {
            // In finally, so the midlet's own strings come back even when an assertion fails.
            Strings.load("/" + midlet.locale + ".loc");
        }
    }
}
