import java.util.Random;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;

/**
 * The rounds of the two-player game, run every 500 ms: for each player on its own,
 * after a random wait of whole ticks the next round starts and the player's icon
 * shows in the player's place until nextPlayerN().
 */
public class RaceTicker extends TimerTask {

    /** the places of player 1 and player 2 on the screen */
    private static final int[] places = {0, 2};
    private final RaceScreen screen;
    private final Image[] icons;
    private final Image blankIcon;
    private final int rounds;
    private final Random random = new Random();
    private final long[] startMillis = new long[2];
    private final boolean[] active = new boolean[2];
    private final int[] round = new int[2];
    private final int[] wait = new int[2];

    public RaceTicker(RaceScreen screen, Image player1Icon, Image player2Icon, Image blankIcon, int rounds) {
        this.screen = screen;
        this.icons = new Image[] {player1Icon, player2Icon};
        this.blankIcon = blankIcon;
        this.rounds = rounds;
        // Both players start with a wait, and since no round has been played, both places show the
        // blank icon.
        next(0);
        next(1);
    }

    /**
     * This is synchronized with next(), so a tick and the end of a round do not interleave.
     */
    public synchronized void run() {
        for (int p = 0; p < 2; p++) {
            // A player is skipped while its icon shows, and for good after its last round.
            if (active[p] || round[p] >= rounds) {
                continue;
            }
            // A wait of w ticks starts the round on tick w + 1, so 2 to 7 ticks after the previous
            // round ended.
            if (wait[p] > 0) {
                wait[p]--;
                continue;
            }
            round[p]++;
            // The start time is taken as the icon is shown, so a reaction can be timed against it.
            startMillis[p] = System.currentTimeMillis();
            active[p] = true;
            screen.setImage(places[p], icons[p]);
        }
    }

    /** ends the player's round: the icon goes, a new wait begins */
    private synchronized void next(int p) {
        active[p] = false;
        // nextInt(6) gives 0 to 5, so the wait is 1 to 6 ticks.
        wait[p] = 1 + random.nextInt(6);
        // after both last rounds the game is over and its display cleared
        if (round[0] < rounds || round[1] < rounds) {
            screen.setImage(places[p], blankIcon);
        }
    }

    public long getPlayer1StartMillis() {
        return startMillis[0];
    }

    public long getPlayer2StartMillis() {
        return startMillis[1];
    }

    public boolean isPlayer1Active() {
        return active[0];
    }

    public boolean isPlayer2Active() {
        return active[1];
    }

    public void setPlayer1Active(boolean active) {
        this.active[0] = active;
    }

    public void setPlayer2Active(boolean active) {
        this.active[1] = active;
    }

    public int getPlayer1Round() {
        return round[0];
    }

    public int getPlayer2Round() {
        return round[1];
    }

    public void nextPlayer1() {
        next(0);
    }

    public void nextPlayer2() {
        next(1);
    }
}
