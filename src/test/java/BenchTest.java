/*
 * Drives the one-player game through Phone key presses and screen waits, then cancels the game's
 * timer so that each test calls BenchTask.run itself and laps start only when the test asks. The
 * tests check the title after each lap, what a press before the icon records, the average and
 * trophy on ResultScreen, the scoring of unplayed laps after Stop, and where scoreLaps puts the
 * rank bounds.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** One player: the player choice, BenchScreen with BenchTask, and the result with the trophy. */
public class BenchTest {

    /** Play, one player, Start; the timer is stopped so that the test runs the task */
    static BenchScreen start() throws Exception {
        Phone.start();
        Phone.press(Phone.FIRE);
        TableForm choice = (TableForm) Phone.waitFor(TableForm.class);
        // The choice may open with index 1 focused; UP moves to index 0 before it is confirmed.
        if (choice.contentList.getFocusIndex() == 1) {
            Phone.press(Phone.UP);
        }
        Phone.press(Phone.FIRE);
        BenchScreen bench = (BenchScreen) Phone.waitFor(BenchScreen.class);
        assertEquals(Strings.get(22), bench.getTitle());
        Phone.press(Phone.LEFT_SOFT);
        // Cancelled after the start, so only the test runs the task from here on.
        bench.timer.cancel();
        assertEquals("0 " + Strings.get(57), bench.getTitle());
        return bench;
    }

    /** runs the task until the next lap starts, then presses the lap key */
    static void playLap(BenchScreen bench) throws Exception {
        assertSame(bench.emptyIcon, icon(bench));
        // Each call counts down one tick of the wait of 1 to 6 ticks, so the lap starts within 7
        // calls.
        while (!bench.benchTask.isRunning()) {
            bench.benchTask.run();
        }
        assertSame(bench.playerIcon, icon(bench));
        Phone.press(Phone.LEFT_SOFT);
    }

    static Object icon(BenchScreen bench) {
        return ((BaseItem) bench.contentList.children()[1]).image;
    }

    static Object resultItem(int i) {
        return ((ResultScreen) Phone.current()).contentList.children()[i];
    }

    @Test
    public void tenLapsShowTheAverageAndTheTrophy() throws Exception {
        BenchScreen bench = start();
        for (int lap = 1; lap <= 10; lap++) {
            playLap(bench);
            if (lap < 10) {
                assertEquals(lap, bench.benchTask.getLapCount());
                // The title shows the time of the lap just played.
                assertEquals(bench.formatTime(bench.laps[lap - 1]) + " " + Strings.get(57), bench.getTitle());
            }
        }
        Phone.waitFor(ResultScreen.class);
        // Once the result shows, the game screen has been cleared.
        assertEquals(0, bench.contentList.size());
        long total = 0;
        for (int i = 0; i < 10; i++) {
            // Each lap is pressed right after its icon, so it stays under the 5000 ms given to a
            // lap not played.
            assertTrue(bench.laps[i] < 5000);
            total += bench.laps[i];
        }
        assertEquals(1, bench.rank);
        assertEquals(Strings.get(17) + ": " + bench.formatTime(total / 10) + " " + Strings.get(57),
                ((BaseItem) resultItem(0)).text);
        assertSame(UiTheme.goldTrophyStyle, ((BaseItem) resultItem(1)).style);

        // Back from the result and a new start begin again at lap 0.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(BenchScreen.class);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, bench.benchTask.getLapCount());
        bench.timer.cancel();
    }

    @Test
    public void aPressBeforeTheIconRecordsNothing() throws Exception {
        BenchScreen bench = start();
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, bench.benchTask.getLapCount());
        assertEquals(5000, bench.laps[0]);
        assertEquals("0 " + Strings.get(57), bench.getTitle());
        Phone.press(Phone.RIGHT_SOFT);
    }

    @Test
    public void stopScoresTheLapsNotPlayedAt5000() throws Exception {
        BenchScreen bench = start();
        for (int lap = 0; lap < 3; lap++) {
            playLap(bench);
        }
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(ResultScreen.class);
        assertEquals(5000, bench.laps[3]);
        // The average counts the 7 unplayed laps at 5000 ms each.
        assertEquals((int) ((bench.laps[0] + bench.laps[1] + bench.laps[2] + 7 * 5000) / 10), bench.totalMillis);
        assertEquals(3, bench.rank);
        assertSame(UiTheme.bronzeTrophyStyle, ((BaseItem) resultItem(1)).style);
    }

    @Test
    public void rankThresholds() throws Exception {
        BenchScreen bench = start();
        // Each pair of totals lies on both sides of a rank bound, 2700 and 4500.
        int[] totals = {2699, 2700, 4499, 4500};
        int[] ranks = {1, 2, 2, 3};
        for (int i = 0; i < totals.length; i++) {
            long[] laps = new long[10];
            laps[0] = totals[i];
            // Each case starts from totalMillis 0, so earlier cases do not carry over.
            bench.totalMillis = 0;
            bench.scoreLaps(laps);
            assertEquals(ranks[i], bench.rank);
        }
    }
}
