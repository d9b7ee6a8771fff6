import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Start, main menu, soft keys and the options menu. */
public class MenuTest {

    /** the commands that reach a screen's listener */
    static class Recorder implements CommandListener {
        final Vector fired = new Vector();

        public void commandAction(Command c, Displayable d) {
            fired.addElement(c);
        }
    }

    static BaseScreen show(Command[] commands, Recorder recorder) throws Exception {
        AlcoBench midlet = Phone.start();
        BaseScreen screen = new BaseScreen("commands", UiTheme.helpStyle);
        for (int i = 0; i < commands.length; i++) {
            screen.addCommand(commands[i]);
        }
        screen.setCommandListener(recorder);
        UiTheme.showDisplayable(midlet.display, screen);
        Phone.waitFor(BaseScreen.class);
        return screen;
    }

    @Test
    public void menuOpensTheScreenOfTheFocusedItemAndExitEndsTheGame() throws Exception {
        AlcoBench midlet = Phone.start();
        assertEquals(Strings.get(6), midlet.menu.getTitle());
        assertEquals(0, midlet.menu.getSelectedIndex());
        Phone.press(Phone.RIGHT);
        assertEquals(1, midlet.menu.getSelectedIndex());
        Phone.press(Phone.FIRE);
        Phone.waitFor(LanguageForm.class);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(MenuList.class);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(InfoAlert.class);

        Phone.start();
        Phone.press(Phone.RIGHT_SOFT);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void focusMovesThroughTheGridAndWrapsOnlyInACircularList() throws Exception {
        AlcoBench midlet = Phone.start();
        // Play Language / Help Info
        int[] keys = {Phone.RIGHT, Phone.DOWN, Phone.LEFT, Phone.UP, Phone.UP};
        int[] focus = {1, 3, 2, 0, 2};
        for (int i = 0; i < keys.length; i++) {
            Phone.press(keys[i]);
            assertEquals(focus[i], midlet.menu.getSelectedIndex());
        }

        ItemList list = new ItemList(true, UiTheme.menuStyle);
        list.add(new BaseItem(null, "a", null, UiTheme.menuItemStyle));
        list.add(new BaseItem(null, "b", null, UiTheme.menuItemStyle));
        assertFalse(list.handleKey(Phone.UP, javax.microedition.lcdui.Canvas.UP));
        // one column: LEFT and RIGHT are left to the screen
        assertFalse(list.handleKey(Phone.RIGHT, javax.microedition.lcdui.Canvas.RIGHT));
        assertEquals(0, list.getFocusIndex());
        ItemList grid = new ItemList(true, UiTheme.mainMenuStyle);
        grid.add(new BaseItem(null, "a", null, UiTheme.menuItemStyle));
        grid.add(new BaseItem(null, "b", null, UiTheme.menuItemStyle));
        assertTrue(grid.handleKey(Phone.RIGHT, javax.microedition.lcdui.Canvas.RIGHT));
    }

    @Test
    public void optionsMenuFiresTheChosenCommandAndCancelCloses() throws Exception {
        Phone.start();
        Command first = new Command("first", Command.SCREEN, 1);
        Command second = new Command("second", Command.SCREEN, 2);
        Recorder recorder = new Recorder();
        show(new Command[] {first, second}, recorder);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(1, recorder.fired.size());
        assertSame(second, recorder.fired.elementAt(0));

        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.FIRE);
        assertEquals(1, recorder.fired.size());

        // an item with a sub menu opens it on FIRE, and LEFT closes it
        CommandMenuItem item = new CommandMenuItem(first, new ItemList(true, UiTheme.menuStyle), UiTheme.menuItemStyle);
        item.expandable = true;
        assertTrue(item.handleKey(Phone.FIRE, javax.microedition.lcdui.Canvas.FIRE));
        assertTrue(item.handleKey(Phone.LEFT, javax.microedition.lcdui.Canvas.LEFT));
        item.reset();
        assertEquals(1, recorder.fired.size());
    }

    @Test
    public void aScreenAsWideAsItsContentPaintsItsTitleAcrossIt() throws Exception {
        AlcoBench midlet = Phone.start();
        Style fitWidth = new Style(0, 0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0,
                0x400, 0, Font.getDefaultFont(), null, null, null, null);
        BaseScreen screen = new BaseScreen("fit", fitWidth);
        UiTheme.showDisplayable(midlet.display, screen);
        Phone.waitFor(BaseScreen.class);
        Image image = Image.createImage(screen.getWidth(), screen.getHeight());
        screen.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, screen.getWidth() - 5, 2, 1, 1);
        assertEquals(0xFF0000, pixel[0] & 0xffffff);
    }

    @Test
    public void softKeysFollowTypeAndPriority() throws Exception {
        Phone.start();
        Command screen = new Command("screen", Command.SCREEN, 1);
        Command back = new Command("back", Command.BACK, 5);
        Command exit = new Command("exit", Command.EXIT, 1);
        Recorder recorder = new Recorder();
        show(new Command[] {screen, back, exit}, recorder);
        // exit outranks back on the right key; back moves into the options menu
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(exit, recorder.fired.lastElement());
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertSame(back, recorder.fired.lastElement());
        assertEquals(2, recorder.fired.size());
    }

    @Test
    public void removingTheRightCommandHandsTheKeyToTheNextBackOrCancel() throws Exception {
        Phone.start();
        Command back = new Command("back", Command.BACK, 1);
        Command help = new Command("help", Command.HELP, 1);
        Command cancel = new Command("cancel", Command.CANCEL, 2);
        Recorder recorder = new Recorder();
        BaseScreen screen = show(new Command[] {back, help, cancel}, recorder);
        screen.removeCommand(back);
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(cancel, recorder.fired.lastElement());
        assertEquals(1, recorder.fired.size());
    }
}
