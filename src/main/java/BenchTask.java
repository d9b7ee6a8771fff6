import java.util.Random;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

/**
 * The laps of the one-player game, run every 500 ms: after a random wait of
 * whole ticks the next lap starts and the player's icon shows until nextLap().
 */
public class BenchTask extends TimerTask {

    private final BenchScreen screen;
    private final Image playerIcon;
    private final Image emptyIcon;
    private final int laps;
    private final Random random = new Random();
    private int lapCount;
    private long startTime;
    private boolean running;
    private int wait;

    public BenchTask(BenchScreen screen, Image playerIcon, Image emptyIcon, int laps) {
        this.screen = screen;
        this.playerIcon = playerIcon;
        this.emptyIcon = emptyIcon;
        this.laps = laps;
        nextLap();
    }

    public void run() {
        if (running || lapCount >= laps) {
            return;
        }
        if (wait > 0) {
            wait--;
            return;
        }
        lapCount++;
        startTime = System.currentTimeMillis();
        running = true;
        screen.setImage(1, playerIcon);
    }

    /** ends the lap: the icon goes, a new wait begins */
    public void nextLap() {
        running = false;
        wait = 1 + random.nextInt(6);
        screen.setImage(1, emptyIcon);
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isRunning() {
        return running;
    }

    public int getLapCount() {
        return lapCount;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
