/*
 * Plays the two-player race through Phone, then cancels the screen's timer and calls
 * RaceTicker.run by hand, so each round advances only when the test says. The left soft key is
 * player 1's button and the right soft key is player 2's. The tests check the icon shown for each
 * active player, the times recorded for early and normal presses, the result screen and the
 * restart that follows it, and the codes returned by compareTotals.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Two players: RaceScreen with RaceTicker, and the result with the winner. */
public class RaceTest {

    /** Play, two players, Start; the timer is stopped so that the test runs the ticker */
    static RaceScreen start() throws Exception {
        Phone.start();
        // FIRE on item 0 of the menu opens the TableForm; focus is moved off its first entry if
        // needed, and FIRE starts the race screen.
        Phone.press(Phone.FIRE);
        TableForm choice = (TableForm) Phone.waitFor(TableForm.class);
        if (choice.contentList.getFocusIndex() == 0) {
            Phone.press(Phone.DOWN);
        }
        Phone.press(Phone.FIRE);
        RaceScreen race = (RaceScreen) Phone.waitFor(RaceScreen.class);
        assertEquals(Strings.get(22), race.getTitle());
        // The left soft key starts the race, and the title becomes the score.
        Phone.press(Phone.LEFT_SOFT);
        // With the timer gone, only the test's own run() calls move the race on.
        race.timer.cancel();
        assertEquals("0 - 0", race.getTitle());
        return race;
    }

    static Object icon(RaceScreen race, int place) {
        // Places 0 and 2 of the content list hold the two players' icons.
        return ((BaseItem) race.contentList.children()[place]).image;
    }

    @Test
    public void tenRoundsShowTheWinner() throws Exception {
        RaceScreen race = start();
        RaceTicker ticker = race.ticker;
        // until the game's display is cleared at its end
        while (race.contentList.size() > 0) {
            ticker.run();
            assertSame(ticker.isPlayer1Active() ? race.player1Icon : race.blankIcon, icon(race, 0));
            assertSame(ticker.isPlayer2Active() ? race.player2Icon : race.blankIcon, icon(race, 2));
            if (ticker.isPlayer1Active()) {
                Phone.press(Phone.LEFT_SOFT);
            }
            // The size check skips player 2's press once player 1's press has ended the game.
            if (ticker.isPlayer2Active() && race.contentList.size() > 0) {
                Thread.sleep(20);
                Phone.press(Phone.RIGHT_SOFT);
            }
        }
        ResultScreen result = (ResultScreen) Phone.waitFor(ResultScreen.class);
        // Each player has played 10 rounds, and player 1, who presses first in every round, is
        // expected to win.
        assertEquals(10, ticker.getPlayer1Round());
        assertEquals(10, ticker.getPlayer2Round());
        assertEquals(1, race.winner);
        CommandHost[] items = result.contentList.children();
        assertEquals(Strings.get(18), ((BaseItem) items[0]).text);
        assertEquals(Strings.get(15) + ": " + race.sumTimes(race.player1Times) + " " + Strings.get(57),
                ((BaseItem) items[1]).text);
        assertEquals(Strings.get(10) + ": " + race.sumTimes(race.player2Times) + " " + Strings.get(57),
                ((BaseItem) items[2]).text);

        // The right soft key on the result leads back to the RaceScreen, and the left soft key
        // starts a new race at round 0.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor(RaceScreen.class);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, race.ticker.getPlayer1Round());
        race.timer.cancel();
    }

    @Test
    public void aPressBeforeTheIconRecordsNothingForThatPlayerOnly() throws Exception {
        RaceScreen race = start();
        // Player 2 presses before any icon appears; the ticker then runs until player 1's icon is
        // shown.
        Phone.press(Phone.RIGHT_SOFT);
        while (!race.ticker.isPlayer1Active()) {
            race.ticker.run();
        }
        Phone.press(Phone.LEFT_SOFT);
        assertTrue(race.player1Times[0] < 5000);
        // The early press leaves player 2 with 5000 for the round, while player 1's real press
        // records less; the title shows player 1's formatted time against "0".
        assertEquals(5000, race.player2Times[0]);
        assertEquals(race.formatTime(race.player1Times[0]) + " - 0", race.getTitle());
    }

    @Test
    public void compareTotals() throws Exception {
        RaceScreen race = start();
        long[] fast = {100, 200};
        long[] slow = {100, 201};
        // Totals 300 and 301 return 1 when the first is smaller and 2 when the second is, and
        // equal totals of 300 return 3.
        assertEquals(1, race.compareTotals(fast, slow));
        assertEquals(2, race.compareTotals(slow, fast));
        assertEquals(3, race.compareTotals(fast, new long[] {200, 100}));
    }
}
