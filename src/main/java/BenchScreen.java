/*
 * Runs a timed ten-lap benchmark. Start swaps the Start and Back commands for Now and Stop, then
 * schedules a BenchTask every 500 ms on a fresh Timer. Each Now press stores the elapsed time of
 * the current lap in laps. After the tenth lap or a Stop press, showResults cancels the timer,
 * restores the commands, turns laps into a rank and an average time through scoreLaps, and shows a
 * ResultScreen. laps, totalMillis and rank are shared fields, so startBenchmark must run before
 * scoring.
 */
import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public class BenchScreen extends BaseScreen implements CommandListener {
   public Command cancelCommand;
   public Command backCommand;
   public Command startCommand;
   public Command stopCommand;
   public Command nowCommand;
   public Command skipCommand;
   public Displayable previousScreen;
   public Display display;
   public Timer timer;
   public BenchTask benchTask;
   public ResultScreen resultScreen;
   public Image playerIcon;
   public Image emptyIcon;
   /**
    * One time per lap in milliseconds; scoreLaps sums all 10 entries.
    */
   public long[] laps;
   public String lapText;
   public String elapsedText;
   public String resultText;
   public int totalMillis;
   public int rank;
   public AlcoBench owner;

   public BenchScreen(AlcoBench midlet, Displayable parent, Display display) {
      super(Strings.get(22), UiTheme.benchStyle);
      this.cancelCommand = new Command(Strings.get(34), Command.CANCEL, 10);
      this.backCommand = new Command(Strings.get(32), Command.BACK, 10);
      this.startCommand = new Command(Strings.get(8), Command.HELP, 5);
      this.stopCommand = new Command(Strings.get(3), Command.CANCEL, 5);
      this.nowCommand = new Command(Strings.get(14), Command.HELP, 5);
      this.skipCommand = new Command(Strings.get(5), Command.HELP, 5);
      this.laps = new long[10];
      this.lapText = new String();
      this.elapsedText = new String();
      this.resultText = new String();
      this.previousScreen = parent;
      this.display = display;
      this.owner = midlet;

      // If either image fails to load, the exception is only printed, and the icon stays null when
      // it is handed to BenchTask.
      try {
         this.playerIcon = Image.createImage("/player1_icon.png");
         this.emptyIcon = Image.createImage("/leer.png");
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.addCommand(this.startCommand);
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   public void startBenchmark() {
      this.lapText = "";
      this.totalMillis = 0;

      // Each lap starts at 5000 ms, so a lap never recorded before Stop still adds 5000 ms to the
      // total.
      for (int lap = 0; lap < this.laps.length; ++lap) {
         this.laps[lap] = 5000L;
      }

      this.timer = new Timer();
      this.benchTask = new BenchTask(this, this.playerIcon, this.emptyIcon, 10);
      // Ticks at once and then every 500 ms; a new Timer is made on each start because showResults
      // cancels the old one, and a cancelled Timer cannot be rescheduled.
      this.timer.schedule(this.benchTask, 0L, 500L);
   }

   public void showResults() {
      this.timer.cancel();
      this.removeCommand(this.nowCommand);
      this.removeCommand(this.stopCommand);
      this.addCommand(this.startCommand);
      this.addCommand(this.backCommand);
      this.reset();
      this.resultText = this.scoreLaps(this.laps);
      if (this.resultScreen == null) {
         this.resultScreen = new ResultScreen(this.owner, this, this.display, 1, 1, this.resultText, this.resultText, this.rank, this.rank);
      }

      UiTheme.showDisplayable(this.display, this.resultScreen);
   }

   public String scoreLaps(long[] laps) {
      String time = new String();

      for (int lap = 0; lap < laps.length; ++lap) {
         this.totalMillis = (int)(this.totalMillis + laps[lap]);
      }

      // Rank comes from the ten-lap sum: under 2700 ms gives 1, under 4500 gives 2, and anything
      // else 3; ten laps of 250 ms sum to 2500, giving rank 1.
      this.rank = 3;
      if (this.totalMillis < 4500) {
         this.rank = 2;
      }

      if (this.totalMillis < 2700) {
         this.rank = 1;
      }

      // Dividing by 10 turns the sum into a per-lap average before formatting: 2500 becomes 250,
      // shown as "0,250".
      this.totalMillis /= 10;
      time = this.formatTime(this.totalMillis);
      return time;
   }

   public void recordLap() {
      long stop = System.currentTimeMillis();
      long start = this.benchTask.getStartTime();
      long time = stop - start;
      // A lap is stored only while the task runs and has a start time; the slot is lap count minus
      // one, so the count must already be at least 1 here.
      if (this.benchTask.isRunning() && start != 0L) {
         this.elapsedText = this.formatTime(time);
         this.setTitle(this.elapsedText + " " + Strings.get(57));
         this.laps[this.benchTask.getLapCount() - 1] = time;
      }

      // The lap advances even when nothing was stored; reaching 10 ends the run.
      this.benchTask.nextLap();
      if (this.benchTask.getLapCount() == 10) {
         this.showResults();
      }

   }

   public String formatTime(long timeMillis) {
      String time = new String();
      // Splits the value into whole seconds and milliseconds and left-pads the milliseconds to
      // three digits after a comma: 1005 gives "1,005", 1050 gives "1,050", 1234 gives "1,234".
      long time_sec = timeMillis / 1000L;
      long time_frac_sec = timeMillis - time_sec * 1000L;
      if (String.valueOf(time_frac_sec).length() == 1) {
         time = String.valueOf(time_sec) + ",00" + String.valueOf(time_frac_sec);
      } else if (String.valueOf(time_frac_sec).length() != 2) {
         time = String.valueOf(time_sec) + "," + String.valueOf(time_frac_sec);
      } else {
         time = String.valueOf(time_sec) + ",0" + String.valueOf(time_frac_sec);
      }

      return time;
   }

   public void commandAction(Command command, Displayable displayable) {
      // Clearing this on every command makes the next showResults build a new ResultScreen with
      // the current score instead of reusing the last one.
      this.resultScreen = null;
      if (displayable == this) {
         if (command == this.backCommand) {
            UiTheme.showDisplayable(this.display, this.previousScreen);
         }

         if (command == this.stopCommand) {
            this.showResults();
         }

         if (command == this.startCommand) {
            this.removeCommand(this.startCommand);
            this.removeCommand(this.backCommand);
            this.addCommand(this.nowCommand);
            this.addCommand(this.stopCommand);
            this.setTitle("0 " + Strings.get(57));
            this.startBenchmark();
         }

         if (command == this.skipCommand) {
         }

         if (command == this.nowCommand) {
            this.recordLap();
            // recordLap reads isRunning before it is cleared here, so this order matters.
            this.benchTask.setRunning(false);
         }
      }

   }
}
