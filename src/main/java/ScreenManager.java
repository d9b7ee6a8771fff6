/**
 * repaints the shown screen while it has pending updates
 */
public class ScreenManager extends Thread {

    /**
     * Polls every 100 ms until an interrupt during the sleep ends the thread.
     */
    public void run() {
        while (true) {
            // Read once per pass, so the checks and the repaint use the same screen.
            BaseCanvas screen = UiTheme.currentScreen;
            if (screen != null && screen.isShown() && screen.hasPendingUpdates()) {
                screen.repaint();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }
}
