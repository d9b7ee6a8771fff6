/*
 * Checks the main menu and its grid focus, ItemList key handling, the options menu behind the left
 * soft key, how commands are placed on the soft keys by type and priority, commands lent by a
 * focused item, and what happens when a listener throws. show() puts a new BaseScreen carrying the
 * given commands on the display, with a Recorder as listener, so each test can see which Command
 * reached the listener and in what order. Several tests pass the same Recorder to two screens, so
 * its count carries over from the first screen to the second.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
        /**
         * Commands in the order they were fired; it only grows.
         */
        final Vector fired = new Vector();

        public void commandAction(Command c, Displayable d) {
            fired.addElement(c);
        }
    }

    /**
     * Waits until the screen is shown and laid out before returning, so the following key presses
     * reach it.
     */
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
        // The title is string 6 of the current table, and focus starts on item 0 after
        // Phone.start.
        assertEquals(Strings.get(6), midlet.menu.getTitle());
        assertEquals(0, midlet.menu.getSelectedIndex());
        // RIGHT moves focus to item 1, and FIRE on it opens the LanguageForm; the right soft key
        // leads back to the menu.
        Phone.press(Phone.RIGHT);
        assertEquals(1, midlet.menu.getSelectedIndex());
        Phone.press(Phone.FIRE);
        Phone.waitFor(LanguageForm.class);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(MenuList.class);
        Phone.press(Phone.RIGHT);
        // On the menu, the left soft key opens an InfoAlert.
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor(InfoAlert.class);

        // Phone.start returns to the menu, where the right soft key ends the MIDlet, so its
        // context is gone; the next Phone.start launches a new game.
        Phone.start();
        Phone.press(Phone.RIGHT_SOFT);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void focusMovesThroughTheGridAndWrapsOnlyInACircularList() throws Exception {
        AlcoBench midlet = Phone.start();
        // Play Language / Help Info
        int[] keys = {Phone.RIGHT, Phone.DOWN, Phone.LEFT, Phone.UP, Phone.UP};
        // Expected focus after each key in a 2x2 grid numbered 0 1 over 2 3: RIGHT 0 to 1, DOWN 1
        // to 3, LEFT 3 to 2, UP 2 to 0, then UP from 0 wraps to 2.
        int[] focus = {1, 3, 2, 0, 2};
        for (int i = 0; i < keys.length; i++) {
            Phone.press(keys[i]);
            assertEquals(focus[i], midlet.menu.getSelectedIndex());
        }

        ItemList list = new ItemList(true, UiTheme.menuStyle);
        list.add(new BaseItem(null, "a", null, UiTheme.menuItemStyle));
        list.add(new BaseItem(null, "b", null, UiTheme.menuItemStyle));
        // With menuStyle, UP on the first item is not handled; handleKey returns false, leaving
        // the key to the screen, and focus stays at 0.
        assertFalse(list.handleKey(Phone.UP, javax.microedition.lcdui.Canvas.UP));
        // one column: LEFT and RIGHT are left to the screen
        assertFalse(list.handleKey(Phone.RIGHT, javax.microedition.lcdui.Canvas.RIGHT));
        assertEquals(0, list.getFocusIndex());
        ItemList grid = new ItemList(true, UiTheme.mainMenuStyle);
        grid.add(new BaseItem(null, "a", null, UiTheme.menuItemStyle));
        grid.add(new BaseItem(null, "b", null, UiTheme.menuItemStyle));
        // The same two items with mainMenuStyle sit side by side, so RIGHT is handled.
        assertTrue(grid.handleKey(Phone.RIGHT, javax.microedition.lcdui.Canvas.RIGHT));
    }

    @Test
    public void optionsMenuFiresTheChosenCommandAndCancelCloses() throws Exception {
        Phone.start();
        Command first = new Command("first", Command.SCREEN, 1);
        Command second = new Command("second", Command.SCREEN, 2);
        Recorder recorder = new Recorder();
        show(new Command[] {first, second}, recorder);
        // The left soft key opens the options menu, DOWN focuses its second entry, and FIRE fires
        // that command.
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(1, recorder.fired.size());
        assertSame(second, recorder.fired.elementAt(0));

        // Reopening the menu and closing it with the right soft key fires nothing, and the FIRE
        // after it fires nothing either, so the count stays 1.
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.FIRE);
        assertEquals(1, recorder.fired.size());

        // an item with a sub menu opens it on FIRE, and LEFT closes it
        CommandMenuItem item = new CommandMenuItem(first, new ItemList(true, UiTheme.menuStyle), UiTheme.menuItemStyle);
        // With expandable set, FIRE opens the sub menu instead of firing the command, which the
        // unchanged count confirms.
        item.expandable = true;
        assertTrue(item.handleKey(Phone.FIRE, javax.microedition.lcdui.Canvas.FIRE));
        assertTrue(item.handleKey(Phone.LEFT, javax.microedition.lcdui.Canvas.LEFT));
        item.reset();
        assertEquals(1, recorder.fired.size());
    }

    @Test
    public void aScreenAsWideAsItsContentPaintsItsTitleAcrossIt() throws Exception {
        AlcoBench midlet = Phone.start();
        // A style under which the screen is only as wide as its content; the check below expects
        // the title's red across that whole width.
        Style fitWidth = new Style(0, 0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0,
                0x400, 0, Font.getDefaultFont(), null, null, null, null);
        BaseScreen screen = new BaseScreen("fit", fitWidth);
        UiTheme.showDisplayable(midlet.display, screen);
        Phone.waitFor(BaseScreen.class);
        Image image = Image.createImage(screen.getWidth(), screen.getHeight());
        screen.paint(image.getGraphics());
        int[] pixel = new int[1];
        // Reads one pixel 5 to the left of the right edge, 2 rows down, inside the title bar, and
        // compares only its RGB bits.
        image.getRGB(pixel, 0, 1, screen.getWidth() - 5, 2, 1, 1);
        assertEquals(0xFF0000, pixel[0] & 0xffffff);

        // full screen, the view keeps the whole height when the display's size is told again
        screen.setFullScreenMode(true);
        // Reports the unchanged size again; viewHeight must still equal the full height.
        screen.sizeChanged(screen.getWidth(), screen.getHeight());
        assertEquals(screen.getHeight(), screen.viewHeight);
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
        // Only exit and back were fired; the SCREEN command never was.
        assertEquals(2, recorder.fired.size());

        // FIRE fires the most important OK command
        Command ok = new Command("ok", Command.OK, 1);
        // The same Recorder keeps its earlier entries, so only the last one is checked; of the two
        // OK commands, priority 1 goes before priority 2.
        show(new Command[] {ok, new Command("later", Command.OK, 2)}, recorder);
        Phone.press(Phone.FIRE);
        assertSame(ok, recorder.fired.lastElement());
    }

    @Test
    public void removingTheRightCommandHandsTheKeyToTheNextBackOrCancel() throws Exception {
        Phone.start();
        Command back = new Command("back", Command.BACK, 1);
        Command help = new Command("help", Command.HELP, 1);
        Command cancel = new Command("cancel", Command.CANCEL, 2);
        Recorder recorder = new Recorder();
        BaseScreen screen = show(new Command[] {back, help, cancel}, recorder);
        // With back removed, the right soft key passes to cancel, not to help, and one press fires
        // it once.
        screen.removeCommand(back);
        Phone.press(Phone.RIGHT_SOFT);
        assertSame(cancel, recorder.fired.lastElement());
        assertEquals(1, recorder.fired.size());

        // the single menu command that takes the right key leaves the left key
        BaseScreen single = show(new Command[] {back, cancel}, recorder);
        single.removeCommand(back);
        Phone.press(Phone.LEFT_SOFT);
        // Only cancel is left, and it takes the right key, so the left soft key fires nothing and
        // the count stays 1.
        assertEquals(1, recorder.fired.size());
    }

    @Test
    public void anItemLendsItsCommandsWhileFocusedAndLeavesTheScreensOwn() throws Exception {
        Phone.start();
        Command back = new Command("back", Command.BACK, 1);
        Command own = new Command("own", Command.SCREEN, 1);
        Recorder recorder = new Recorder();
        BaseScreen screen = show(new Command[] {back}, recorder);
        BaseItem shared = new BaseItem(null, "shared", null, UiTheme.menuItemStyle);
        shared.commands = new CommandSet(1);
        shared.commands.add(back);
        BaseItem lending = new BaseItem(null, "lending", null, UiTheme.menuItemStyle);
        lending.commands = new CommandSet(1);
        lending.commands.add(own);
        screen.contentList.add(shared);
        screen.contentList.add(lending);
        screen.contentList.add(new BaseItem(null, "plain", null, UiTheme.menuItemStyle));
        // back is the screen's before the item's; own is lent, taken back, then added by the screen
        screen.contentList.setSelectedIndex(0);
        screen.contentList.setSelectedIndex(1);
        screen.contentList.setSelectedIndex(0);
        screen.addCommand(own);
        screen.contentList.setSelectedIndex(2);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.press(Phone.LEFT_SOFT);
        // Focus is now on the plain item, which lends nothing, yet the right key still fires back
        // and the left key fires own, so both belong to the screen.
        assertEquals(2, recorder.fired.size());
        assertSame(back, recorder.fired.elementAt(0));
        assertSame(own, recorder.fired.elementAt(1));
    }

    @Test
    public void aFailingCommandIsReported() throws Exception {
        Phone.start();
        // A listener that throws on every command.
        Recorder failing = new Recorder() {
            public void commandAction(Command c, Displayable d) {
                throw new IllegalStateException("command failed");
            }
        };
        show(new Command[] {new Command("back", Command.BACK, 1)}, failing);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        // Standard error goes into a buffer with autoflush, and the finally restores it, so later
        // tests print as usual.
        System.setErr(new PrintStream(err, true));
        try {
            Phone.press(Phone.RIGHT_SOFT);
        } finally {
            System.setErr(stderr);
        }
        // The thrown message appears in the captured standard error.
        assertTrue(err.toString().indexOf("command failed") != -1);
    }
}
