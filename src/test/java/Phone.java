import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * AlcoBench running in MicroEmulator's Large device inside the test JVM, started once,
 * and the keys of the phone.
 */
public final class Phone {
    /**
     * Key codes passed to press(); LEFT and RIGHT move the menu selection, FIRE chooses, and the
     * two soft keys drive the race.
     */
    public static final int UP = -1;
    public static final int DOWN = -2;
    public static final int LEFT = -3;
    public static final int RIGHT = -4;
    public static final int FIRE = -5;
    public static final int LEFT_SOFT = -6;
    public static final int RIGHT_SOFT = -7;

    private static AlcoBench midlet;

    private Phone() {
    }

    /** the running game, past its splash screen, on the main menu; started anew after Exit */
    public static synchronized AlcoBench start() throws Exception {
        // A null context means the game was exited, so a new instance is started in place of the
        // old one.
        if (midlet == null || MIDletBridge.getMIDletContext(midlet) == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--device",
                    "org/microemu/device/large/device.xml", "AlcoBench"});
            // Waits up to 100 × 50 ms = 5 s for an AlcoBench other than the exited one.
            for (int i = 0; i < 100 && (!(MIDletBridge.getCurrentMIDlet() instanceof AlcoBench)
                    || MIDletBridge.getCurrentMIDlet() == midlet); i++) {
                Thread.sleep(50);
            }
            midlet = (AlcoBench) MIDletBridge.getCurrentMIDlet();
            waitFor(SplashScreen.SplashCanvas.class);
            Thread.sleep(500); // the splash starts its timer after it is shown
            press(FIRE);
        }
        UiTheme.showDisplayable(midlet.display, midlet.menu);
        waitFor(MenuList.class);
        // Every start() returns with the first menu entry selected, whatever an earlier test left
        // selected.
        while (midlet.menu.getSelectedIndex() != 0) {
            press(LEFT);
        }
        return midlet;
    }

    public static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** waits until a screen of the class is shown and laid out */
    public static Displayable waitFor(Class screen) throws InterruptedException {
        return waitFor(screen, null);
    }

    /** waits until a screen of the class other than the given one is shown and laid out */
    public static Displayable waitFor(Class screen, Displayable old) throws InterruptedException {
        // Gives up after 200 × 20 ms = 4 s.
        for (int i = 0; i < 200; i++) {
            Displayable d = Display.getDisplay(midlet).getCurrent();
            // Comparing with old lets a caller wait for a new screen of the same class.
            if (screen.isInstance(d) && d != old && d.isShown()) {
                settle();
                return d;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not shown: " + screen.getName() + ", but " + current());
    }

    /** presses and releases a key of the phone, and waits until the phone has handled it */
    public static void press(int keyCode) throws InterruptedException {
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        access.keyPressed(keyCode);
        access.keyReleased(keyCode);
        settle();
    }

    /** waits until the phone has handled the events before this call */
    public static void settle() throws InterruptedException {
        // An array, because the anonymous Runnable can only write through a final local.
        final boolean[] handled = new boolean[1];
        Display display;
        try {
            display = Display.getDisplay(midlet);
        } catch (NullPointerException ended) {
            return; // the game has ended: no display
        }
        // callSerially runs after the events already queued, so its run means those events are
        // handled.
        display.callSerially(new Runnable() {
            public void run() {
                synchronized (handled) {
                    handled[0] = true;
                    handled.notifyAll();
                }
            }
        });
        synchronized (handled) {
            // The run may already be done; the wait is bounded to 5 s.
            if (!handled[0]) {
                handled.wait(5000);
            }
        }
    }
}
