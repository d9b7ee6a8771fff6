import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Shows a full screen image for sleepTime ms, or until a key is pressed, then switches on.
 */
public class SplashScreen {

  public final int sleepTime = 5000; // Anzeigezeit in Millisekunden
  public MIDlet parentMIDlet;
  public Display display;
  public Displayable parentScreen;
  public Displayable nextScreen;
  public SplashCanvas splashScreen;
  private Timer timer = null;

  /**
   * Es wird ein SplashScreen Objekt mit zum übergebenen MIDlet erstellt
   * 
   */
  public SplashScreen(MIDlet midlet) {
    parentMIDlet = midlet;
  }

  /**
   * Diese Methode ruft den SplashScreen einmalig auf. Instanzieren des Bildes
   * und eines Canvas. Danach wird mittels TimerTask der SplashScreen
   * entsprechend der Anzeigezeit "sleepTime" angezeigt
   */
  public void show(Displayable nextScreen) {

    // hole displayObjekt
    display = Display.getDisplay(parentMIDlet);

    // bestimme den aktuellen Screen
    parentScreen = display.getCurrent();
    // Without a next screen, the splash returns to the screen that was current before it.
    if (nextScreen != null) {
      this.nextScreen = nextScreen;
    } else {
      this.nextScreen = parentScreen;
    }

    splashScreen = new SplashCanvas();

    UiTheme.showDisplayable(display, splashScreen);
    startTimer();
  }

  /**
   * Vollbild-Canvas, das das Splash-Bild anzeigt
   */
  class SplashCanvas extends Canvas {
    private Image splashImage;
    private int width;
    private int height;

    {
      try {
        splashImage = Image.createImage("/splash.png");
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Full screen mode is set before the size is read, so the black fill covers the whole
      // screen.
      setFullScreenMode(true); // Vollbildanzeige
      width = this.getWidth();
      height = this.getHeight();
    }

    public void paint(Graphics g) {

      g.setColor(0, 0, 0);
      g.fillRect(0, 0, width, height);
      g.drawImage(splashImage, 0, 0, Graphics.TOP | Graphics.LEFT);

    }

    // erkennt den Befehl (Key-Force) von außen und räumt auf
    public void keyPressed(int keyCode) {
      // Used for real keys and for timer expiry alike. Cancelling stops the timer from switching
      // screens a second time after a key press.
      if (timer != null) {
        timer.cancel();
      }
      timer = null;
      UiTheme.showDisplayable(display, nextScreen);
      splashImage = null; // Bild löschen
    }
  }

  /**
   * Startet einen Timer, der den SplashScreen nach der Anzeigezeit
   * "sleepTime" schließt.
   */
  public void startTimer() {

    // Timertask
    TimerTask startScreenTimerTask = new TimerTask() {
      public void run() {
        // Runs on the timer thread after sleepTime. Key code 0 takes the same path as a key press.
        splashScreen.keyPressed(0); // NullKey führt zum nächsten Screen
      }
    };

    timer = new Timer();
    // Fires once, after sleepTime ms.
    timer.schedule(startScreenTimerTask, sleepTime);
  }

}
