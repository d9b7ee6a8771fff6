/*
 * Runs a two-player reaction race. The start command swaps the menu to one tap command per player
 * and schedules a RaceTicker every 500 ms. Each tap records the time since the ticker's start mark
 * for that player's current round, and once both players' rounds read 10 the round is finished.
 * Finishing cancels the timer, restores the start and back commands, averages each player's ten
 * times, picks the lower total as winner and shows a ResultScreen. The timer, ticker and time
 * arrays are shared state that startRound must set up before any tap or finish.
 */
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class RaceScreen extends BaseScreen implements CommandListener {
  public Command cmdCancel = new Command(Strings.get(34),Command.CANCEL,10);

  public Command cmdBack = new Command(Strings.get(32),Command.BACK,10);
  public Command cmdStart = new Command(Strings.get(8),Command.HELP,5);  
  public Command cmdFinish = new Command(Strings.get(3),Command.CANCEL,5);
  public Command cmdPlayer1 = new Command(Strings.get(15),Command.HELP,5);
  public Command cmdPlayer2 = new Command(Strings.get(10),Command.CANCEL,5);
  public Command cmdSkip = new Command(Strings.get(5),Command.HELP,5);


  public Displayable returnScreen;
  public Display display;
  public Timer timer;
  public RaceTicker ticker;
  public ResultScreen summaryScreen;

  public Image player1Icon;
  public Image player2Icon;
  public Image blankIcon;

  /**
   * One slot per round, indexed by the ticker's round number minus one. startRound fills every
   * slot with 5000 ms, so a round that is never recorded counts as 5000.
   */
  public long[] player1Times = new long[10];
  public long[] player2Times = new long[10];

  public String timeText = new String();
  public String player1Text;
  public String player2Text = new String();
  public String player1Total = new String();
  public String player2Total = new String();

  public int sumTotal;

  public int rounds;
  public int maxRounds;

  public AlcoBench alcoBench;

  public int[] ticks = new int[4];
  /**
   * Set by finishRound: 1 if player 1 had the lower total, 2 if player 2, 3 on a tie.
   */
  public int winner = 0;

  public RaceScreen(AlcoBench alco, Displayable parent, Display parentDisplay) {

    super(Strings.get(22), UiTheme.benchStyle);

    returnScreen = parent;
    display = parentDisplay;
    alcoBench = alco;

    player1Text = "0";
    player2Text = "0";

    try {
      player1Icon = Image.createImage("/player1_icon.png");
      player2Icon = Image.createImage("/player2_icon.png");
      blankIcon = Image.createImage("/leer.png");
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.addCommand(cmdStart);
    this.addCommand(cmdBack);

    this.setCommandListener(this);

  }

  public void startRound() {
    timeText = "";
    sumTotal = 0;

    for (int i = 0; i < player1Times.length; i++) {
      player1Times[i] = 5000;
    }

    for (int i = 0; i < player2Times.length; i++) {
      player2Times[i] = 5000;
    }

    for (int i = 0; i < ticks.length; i++) {
      ticks[i] = 0;
    }

    // A fresh Timer is needed each round, since finishRound cancels the previous one and a
    // cancelled java.util.Timer cannot schedule again.
    timer = new Timer();

    ticker = new RaceTicker(this, player1Icon, player2Icon, blankIcon, 10);
    timer.schedule(ticker, 0, 500);
  }

  public void finishRound() {

    timer.cancel();

    removeCommand(cmdPlayer1);
    removeCommand(cmdPlayer2);

    addCommand(cmdStart);
    addCommand(cmdBack);

    reset();

    player1Total = sumTimes(player1Times);
    player2Total = sumTimes(player2Times);
    winner = compareTotals(player1Times, player2Times);

    // Built only when absent. commandAction clears it on every command, so each finish normally
    // gets a screen with the current totals.
    if (summaryScreen == null) {
      summaryScreen = new ResultScreen(alcoBench, this, display, 2, winner,
          player1Total, player2Total, rounds, maxRounds);
    }

    UiTheme.showDisplayable(display, summaryScreen);

  }

  public int compareTotals(long[] times1, long[] times2) {

    int winner = 0;

    long p1 = 0;
    long p2 = 0;
    for (int i = 0; i < times1.length; i++) {
      p1 = p1 + times1[i];
    }
    for (int i = 0; i < times2.length; i++) {
      p2 = p2 + times2[i];
    }
    // The lower sum wins. The three branches cover every pair, so the result is always 1, 2 or 3
    // and the initial 0 is never returned.
    if (p1 < p2) {
      winner = 1;

    } else if (p1 > p2) {

      winner = 2;
    } else if (p1 == p2) {
      winner = 3;
    }

    return winner;

  }

  public String sumTimes(long[] times) {
    String sumText = new String();

    sumTotal = 0;
    for (int i = 0; i < times.length; i++) {
      sumTotal = sumTotal + (int) times[i];
    }

    // Dividing by ten gives the mean of the ten slots. For ten untapped rounds, 50000 / 10 = 5000,
    // which shows as "5,000". The mean is also left in the sumTotal field.
    sumTotal = sumTotal / 10;

    sumText = formatTime(sumTotal);

    return sumText;
  }

  public void onPlayer1Tap() {
    long currentMillis = System.currentTimeMillis();
    long millisAtPlayer1 = ticker.getPlayer1StartMillis();

    // Elapsed ms since the ticker marked this player's start. It is stored only if the player is
    // active and a start mark exists (non-zero).
    long lastDisplayTime = currentMillis - millisAtPlayer1;

    if (ticker.isPlayer1Active() && millisAtPlayer1 != 0) {
      player1Text = formatTime(lastDisplayTime);
      setTitleWithStyle(player1Text + " - " + player2Text, UiTheme.title2PlayerStyle);

      player1Times[ticker.getPlayer1Round() - 1] = lastDisplayTime;
    }

    // Checked before nextPlayer1 advances the round, so the finish fires on the tap made while
    // both rounds read 10.
    if (ticker.getPlayer1Round() == 10 && ticker.getPlayer2Round() == 10) {
      finishRound();
    }

    ticker.nextPlayer1();
  }

  public void onPlayer2Tap() {
    long currentMillis = System.currentTimeMillis();
    long millisAtPlayer2 = ticker.getPlayer2StartMillis();

    long lastDisplayTime = currentMillis - millisAtPlayer2;

    if (ticker.isPlayer2Active() && millisAtPlayer2 != 0) {
      player2Text = formatTime(lastDisplayTime);
      setTitleWithStyle(player1Text + " - " + player2Text, UiTheme.title2PlayerStyle);

      player2Times[ticker.getPlayer2Round() - 1] = lastDisplayTime;
    }

    if (ticker.getPlayer1Round() == 10 && ticker.getPlayer2Round() == 10) {
      finishRound();
    }

    ticker.nextPlayer2();
  }

  // formats milliseconds as "seconds,millis"
  public String formatTime(long time) {

    String lastDisplay = new String();

    long seconds = time / 1000;
    long millis = time - seconds * 1000;

    // Pads millis to three digits by its digit count: 5 becomes ",005", 50 becomes ",050", and 123
    // stays ",123". For example, 1050 formats as "1,050".
    if (String.valueOf(millis).length() == 1) {
      lastDisplay = String.valueOf(seconds) + ",00" + String.valueOf(millis);
    } else if (String.valueOf(millis).length() != 2) {
      lastDisplay = String.valueOf(seconds) + "," + String.valueOf(millis);
    } else {
      lastDisplay = String.valueOf(seconds) + ",0" + String.valueOf(millis);
    }

    return lastDisplay;
  }

  public void commandAction(Command c, Displayable d) {
    summaryScreen = null;

    if (d == this) {
      if (c == cmdBack) {
        UiTheme.showDisplayable(display, returnScreen);
      }
      if (c == cmdFinish) {
        finishRound();
      }

      if (c == cmdStart) {

        removeCommand(cmdStart);
        removeCommand(cmdBack);

        addCommand(cmdPlayer1);
        addCommand(cmdPlayer2);
        setTitleWithStyle("0 - 0", UiTheme.title2PlayerStyle);
        startRound();
      }

      if (c == cmdSkip) {

      }

      if (c == cmdPlayer1) {

        onPlayer1Tap();

        // Runs after onPlayer1Tap so the tap is recorded first. Once the flag is false, a further
        // tap fails the isPlayer1Active check and records nothing while it stays false.
        ticker.setPlayer1Active(false);

      }

      if (c == cmdPlayer2) {

        onPlayer2Tap();
        ticker.setPlayer2Active(false);

      }

    }
  }

}
