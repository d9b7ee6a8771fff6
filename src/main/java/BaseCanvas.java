/*
 * Draws a themed full-screen canvas and routes its commands. Each frame can show, in order: a
 * faded snapshot of the previous screen, a backdrop, a title bar, an optional secondary bar, a
 * scrolling content list, an optional command menu, and a bottom soft-key strip with labels and
 * scroll arrows. Layout waits until the first showNotify, which measures the font to size the
 * soft-key strip and then fixes the content bounds. Added commands are split by type and priority
 * between the right soft key and a sorted menu that the left soft key opens. paintLock keeps
 * painting, key presses and the repaint check from running at the same time.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Subclasses can override getItems and the dispatchKey methods. Width stays at 240, and the
 * heights start at 320 until sizeChanged runs after layout.
 */
public abstract class BaseCanvas extends Canvas implements PaintableScreen {
  public CommandHost titleBar;
  private boolean shifted;
  private CommandHost secondaryBar;
  /**
   * Vertical space after the secondary bar. It is counted in the content inset along with
   * titleHeight and padding.
   */
  public int barGap;
  /**
   * Measured height of the title bar at the width inside the side insets, or 0 when there is no
   * title.
   */
  public int titleHeight;
  public Drawable backdrop;
  public Background overlay;
  public Style theme;
  /**
   * Height the screen may use: baseHeight while the soft-key strip shows, fullHeight in
   * full-screen mode.
   */
  public int viewHeight;
  /**
   * fullHeight minus the soft-key strip height, which is also the y of the strip's top edge.
   */
  public int baseHeight;
  public final int screenWidth;
  private CommandRouter commandListener;
  public ItemList contentList;
  private boolean initialized;
  private boolean alignCenter;
  private boolean alignRight;
  private boolean alignMiddle;
  private boolean alignBottom;
  private boolean fitWidth;
  private boolean fitHeight;
  public int fullHeight;
  /**
   * Height of the soft-key strip at the bottom. layout sets it to the font height plus 2.
   */
  public int titleBarHeight;
  private boolean inverted;
  /**
   * The OK-type command with the lowest priority value. It fires on an unconsumed FIRE press.
   */
  private Command okCommand;
  /**
   * Set only while the menu holds exactly one command, so the left soft key fires it directly
   * instead of opening a one-entry menu.
   */
  private Command leftCommand;
  private String leftLabel;
  /**
   * The BACK, CANCEL or EXIT command with the lowest priority value seen, bound to the right soft
   * key.
   */
  private Command rightCommand;
  private String rightLabel;
  /**
   * The menu's entries match commandList index for index, so both are always inserted into and
   * removed from at the same position.
   */
  private ItemList commandMenu;
  private CommandSet commandList;
  private boolean menuOpen;
  private Font font;
  private int textColor = 0;
  public CommandHost currentItem;
  private boolean showArrows;
  private boolean arrowUp;
  private boolean arrowDown;
  private int backColor = 0xffffff;
  private int arrowColor;
  private int arrowX;
  private int arrowY;
  private int rowHeight;
  private int halfRow;
  private boolean showSoftKeys = true;
  private TitleBar extraBar;
  private boolean hasExtraBar;
  public int padding;
  public int contentX;
  public int contentY;
  public int contentWidth;
  public int contentHeight;
  private int leftInset;
  private int rightInset;
  private int topInset;
  private int bottomInset;
  private boolean showPrevious;
  private Image snapshot;
  private Drawable transition;
  public ScreenCallback screenListener;
  /**
   * Lets requestClose notify the listener once per key press. keyPressed clears it in its finally
   * block.
   */
  private boolean closing;
  private final Object paintLock = new Object();
  /**
   * Commands that attachItem added for the current item, so detachItem can remove exactly those.
   */
  private CommandSet commandBackup;

  /**
   * Routes a command to the handler of the active item, walking up its parent lists,
   * and otherwise to the listener set by the application.
   */
  private final class CommandRouter implements CommandListener {
    /**
     * Application listener that gets any command no item handler takes.
     */
    public CommandListener delegate;

    /**
     * When the active item has a handler and commands, it gets the command only if its own set
     * contains it. Otherwise, if the item is a list, the parents are searched upward for the first
     * one with a handler whose set contains the command. Every other case, including no active
     * item, falls through to the delegate.
     */
    public void commandAction(Command c, Displayable d) {
      CommandHost item = getActiveItem();
      if (item == null || item.commandHandler == null || item.commands == null) {
        if (item instanceof ItemList) {
          item = ((ItemList) item).getParent();
          for (; item != null; ) {
            if (item.commandHandler != null && item.commands != null &&
                item.commands.contains(c)) {
              item.commandHandler.onCommand(c, item);
              return;
            } else {
              item = item instanceof ItemList ? ((ItemList) item).getParent() : null;
              continue;
            }
          }
        }
      } else if (item.commands.contains(c)) {
        item.commandHandler.onCommand(c, item);
        return;
      }
      if (delegate != null) {
        delegate.commandAction(c, d);
      }
    }
  }

  /**
   * Calls Canvas's setFullScreenMode directly rather than the override below, so showSoftKeys
   * stays true. setTitle measures the title with insets still at zero, because applyStyle runs
   * later in layout.
   */
  public BaseCanvas(String title, Style theme, boolean hasContentList) {
    super.setFullScreenMode(true);
    fullHeight = 320;
    baseHeight = viewHeight = 320;
    screenWidth = 240;
    if (hasContentList) {
      contentList = new ItemList(true);
      contentList.owner = this;
      contentList.circular = true;
    }
    this.theme = theme;
    commandListener = new CommandRouter();
    setTitle(title);
  }

  /**
   * Runs once, from the first showNotify. A screen manager is created only if none exists, and it
   * is started only after this screen's layout is done.
   */
  private void layout() {
    boolean register = false;
    if (UiTheme.screenManager == null) {
      UiTheme.screenManager = new ScreenManager();
      register = true;
    }
    if (theme != null) {
      applyStyle(theme);
    }
    // A background colour under key 16 in this screen's theme takes precedence over the menu
    // style's.
    Style style = UiTheme.menuStyle;
    if (style != null) {
      Integer bgColor = null;
      if (theme != null) {
        bgColor = theme.getObject(16);
      }
      if (bgColor == null) {
        bgColor = style.getObject(16);
      }
      if (bgColor != null) {
        backColor = bgColor.intValue();
      }
      textColor = style.getTextColor();
      if (style.font != null) {
        font = style.font;
      } else {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      }
    } else {
      font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }
    // Example with a 16-pixel font: rowHeight 18, halfRow 9, extra = max(0, 18 - 19) = 0, arrowX =
    // 120 - 9 = 111, and arrowY = 320 - 18 = 302.
    int height = font.getHeight();
    height += 2;
    rowHeight = height;
    halfRow = height >> 1;
    arrowX = screenWidth / 2 - height / 2;
    int extra = Math.max(0, height - ((halfRow << 1) + 1));
    arrowY = fullHeight - height + (extra >> 1);
    titleBarHeight = height;
    updateLabels();
    // Keeps the gap between baseHeight and viewHeight. When both were 320, the gap is 0, so after
    // the strip is sized both become 302.
    int oldDiff = baseHeight - viewHeight;
    baseHeight = fullHeight - titleBarHeight;
    viewHeight = baseHeight - oldDiff;
    if (contentList != null) {
      contentList.owner = this;
    }
    setContentBounds(0, 0, screenWidth, viewHeight);
    if (register) {
      UiTheme.screenManager.start();
    }
    initialized = true;
  }

  /**
   * Only the top inset is taken off the height; the bottom inset is not. Example: side and top
   * insets of 4, titleHeight 20, barGap 0, padding 2 and height 302 give x 4, width 232, y 26 and
   * height 276.
   */
  public void setContentBounds(int x, int y, int width, int height) {
    x += leftInset;
    width -= leftInset + rightInset;
    y += topInset;
    height -= topInset;
    int inset = titleHeight + barGap + padding;
    y += inset;
    height -= inset;
    contentX = x;
    contentY = y;
    contentWidth = width;
    contentHeight = height;
    if (contentList != null) {
      contentList.setHeight(height);
    }
  }

  public void showNotify() {
    try {
      if (!initialized) {
        layout();
      }
      // The previous screen is taken from the display, or from UiTheme.currentScreen when the
      // display already reports this canvas. It is painted into an offscreen image that paint
      // draws under a Fade.
      if (showPrevious) {
        Displayable d = UiTheme.display.getCurrent();
        if (d == this) {
          d = UiTheme.currentScreen;
        }
        if (d != this && d instanceof PaintableScreen) {
          if (snapshot == null) {
            snapshot = Image.createImage(screenWidth, fullHeight);
          }
          Graphics g = snapshot.getGraphics();
          ((PaintableScreen) d).paint(g);
          transition = new Fade(0xaa000000);
        }
      }
      // Items from getItems are given this canvas as owner before they are shown.
      CommandHost[] items = getItems();
      for (int i = 0; i < items.length; i++) {
        items[i].owner = this;
        items[i].show();
      }
      if (contentList != null) {
        contentList.show();
      }
      super.setFullScreenMode(true);
      // Only lists whose dirty flag is clear are laid out again, at the width inside the side
      // insets.
      int width = screenWidth - (leftInset + rightInset);
      if (menuOpen) {
        if (!commandMenu.dirty) {
          commandMenu.layout(width, width);
        }
      } else if (contentList != null && !contentList.dirty) {
        contentList.layout(width, width);
      }
      if (titleBar != null && !titleBar.dirty) {
        titleBar.layout(width, width);
      }
      setContentBounds(0, 0, screenWidth, viewHeight);
    } catch (Exception ex) {
    }
    UiTheme.currentScreen = this;
  }

  public void hideNotify() {
    // Dropping the snapshot makes the next showNotify capture the previous screen again.
    snapshot = null;
    transition = null;
    CommandHost[] items = getItems();
    for (int i = 0; i < items.length; i++) {
      items[i].hide();
    }
    if (contentList != null) {
      contentList.hide();
    }
  }

  /**
   * Releases the previous theme only when a different style replaces it.
   */
  public void applyStyle(Style style) {
    if (style != theme && theme != null) {
      theme.release();
    }
    theme = style;
    backdrop = style.backdrop;
    overlay = style.overlay;
    topInset = style.topInset;
    bottomInset = style.bottomInset;
    leftInset = style.sideInset;
    rightInset = style.sideInset;
    if (contentList != null) {
      contentList.setStyle(style, true);
    }
    // Both 0x30 bits select middle and only 0x20 selects bottom. Likewise 3 selects center and
    // only 2 selects right. Example: flags 0x23 set alignBottom and alignCenter.
    alignMiddle = (style.flags & 0x30) == 0x30;
    alignBottom = !alignMiddle && (style.flags & 0x20) == 0x20;
    alignCenter = (style.flags & 3) == 3;
    alignRight = !alignCenter && (style.flags & 2) == 2;
    fitWidth = (style.flags & 0x400) == 0x400;
    fitHeight = (style.flags & 0x1000) == 0x1000;
    // The title is measured again only when marked dirty, and the mark is cleared here.
    if (titleBar != null && titleBar.dirty) {
      titleBar.dirty = false;
      int width = screenWidth - (leftInset + rightInset);
      titleHeight = titleBar.measure(width, width);
    }
    // Key 116 changes showPrevious only when the style defines it.
    Boolean boolObj = style.getBoolean(116);
    if (boolObj != null) {
      showPrevious = boolObj.booleanValue();
    }
  }

  /**
   * Reports false before layout has run or if any check throws. The open menu is checked in place
   * of the content list.
   */
  public boolean hasPendingUpdates() {
    if (!initialized) {
      return false;
    }
    synchronized (paintLock) {
      try {
        boolean needsRepaint = false;
        if (backdrop != null) {
          needsRepaint = backdrop.isActive();
        }
        if (menuOpen) {
          needsRepaint |= commandMenu.needsRepaint();
        } else if (contentList != null) {
          needsRepaint |= contentList.needsRepaint();
        }
        if (titleBar != null) {
          needsRepaint |= titleBar.needsRepaint();
        }
        return needsRepaint;
      } catch (Exception ex) {
        return false;
      }
    }
  }

  public void paint(Graphics g) {
    synchronized (paintLock) {
      if (showPrevious && snapshot != null) {
        g.drawImage(snapshot, 0, 0, Graphics.TOP | Graphics.LEFT);
        transition.paint(0, 0, screenWidth, viewHeight, g);
      }
      // x1..x2 is the horizontal span, which starts as the area inside the side insets.
      int width = screenWidth - leftInset - rightInset;
      int x1 = leftInset;
      int x2 = x1 + width;
      // With fit-width, the span shrinks to the list's laid-out width, and the title is measured
      // again if it is wider. Example: width 232 and list width 100, centered, give x1 = 70 and x2
      // = 170.
      if (fitWidth) {
        int contentSize;
        contentSize = contentWidth;
        if (contentList != null) {
          contentSize = contentList.layoutWidth(width, width);
          if (titleBar != null && titleBar.width > contentSize) {
            titleHeight = titleBar.measure(contentSize, contentSize);
          }
        }
        width = contentSize;
        if (alignCenter) {
          x1 = (screenWidth - width) / 2;
          x2 = screenWidth - x1;
        } else if (alignRight) {
          x1 = x2 - width;
        } else {
          x2 = x1 + width;
        }
      }
      // y1 is a height and y2 a top y. By default they cover the screen between the top and bottom
      // insets.
      int y1 = fullHeight - topInset - bottomInset;
      int y2 = topInset;
      if (fitHeight) {
        int height;
        height = contentHeight;
        if (contentList != null) {
          height = contentList.measure(width, width);
        }
        // Example with alignBottom: viewHeight 302, bottomInset 4, list 100 and title 20 give y1 =
        // 120 and y2 = 302 - 125 = 177.
        y1 = height + titleHeight;
        if (alignBottom) {
          y2 = viewHeight - (bottomInset + y1 + 1);
        } else if (alignMiddle) {
          y2 = (viewHeight - (bottomInset + topInset + y1)) / 2;
        }
      }
      if (backdrop != null) {
        int y = y1;
        int y3 = y2;
        // Inverted fills the whole view height. Shifted starts the fill below the title and makes
        // it shorter by the same amount.
        if (inverted) {
          y = viewHeight - topInset - bottomInset + 1;
        }
        if (shifted) {
          y -= titleHeight;
          y3 += titleHeight;
        }
        backdrop.paint(x1, y3, width, y, g);
      } else {
        int y = y1;
        int y3 = y2;
        if (inverted) {
          y = viewHeight - topInset - bottomInset + 1;
        }
        if (shifted) {
          y -= titleHeight;
          y3 += titleHeight;
        }
        g.setColor(0xffffff);
        g.fillRect(x1, y3, width, y);
      }
      int titleY = y2;
      // The title bar is drawn only while soft keys show, so full-screen mode hides it as well.
      if (titleBar != null && showSoftKeys) {
        titleBar.paintArea(x1, y2, x1, x2, g);
        titleY += titleHeight;
      }
      int barY = titleY;
      if (secondaryBar != null) {
        secondaryBar.paintArea(x1, barY, x1, x2, g);
        secondaryBar.y = barY;
        barY += barGap;
      }
      int areaY = barY;
      // Content is clipped from below the bars to the bottom of the view, and the clip is reset
      // before the overlays.
      g.setClip(x1, barY, width, viewHeight - barY);
      paintContent(g);
      g.setClip(0, 0, screenWidth, fullHeight);
      if (hasExtraBar) {
        extraBar.paintArea(leftInset, areaY, leftInset, x2, g);
      }
      if (overlay != null) {
        overlay.paint(x1, y2 - 1, width, y1, g);
      }
      x1 = 0;
      // A menu that fits sits just above the soft-key strip, with its top at baseHeight - (height
      // + 1). A taller one is pinned at menuStart and shows scroll arrows. Example: baseHeight 302
      // and menu height 60 put its top at 241.
      if (menuOpen) {
        int menuStart = barY - padding;
        int itemHeight = commandMenu.measure(screenWidth, screenWidth);
        int scrollThreshold = baseHeight - (itemHeight + 1);
        if (scrollThreshold < menuStart) {
          showArrows = true;
          arrowUp = commandMenu.scrollOffset != 0;
          arrowDown = commandMenu.selectedIndex != commandMenu.size() - 1 &&
              commandMenu.scrollOffset + itemHeight > (baseHeight - menuStart);
          scrollThreshold = menuStart;
        } else {
          showArrows = false;
        }
        commandMenu.setHeight(baseHeight - menuStart);
        g.setClip(x1, menuStart, screenWidth, baseHeight - menuStart);
        commandMenu.paintArea(x1, scrollThreshold, x1, x1 + screenWidth, g);
        g.setClip(0, 0, screenWidth, fullHeight);
      }
      if (showSoftKeys || menuOpen) {
        // A background colour of -1 leaves the strip unfilled.
        if (backColor != -1) {
          g.setColor(backColor);
          g.fillRect(x1, baseHeight, screenWidth, titleBarHeight);
        }
        g.setColor(textColor);
        g.setFont(font);
        String t = leftLabel;
        if (t != null) {
          x1 += 2;
          g.drawString(t, x1, baseHeight + 2, Graphics.TOP | Graphics.LEFT);
        }
        t = rightLabel;
        if (t != null) {
          g.drawString(t, screenWidth, baseHeight + 2, Graphics.TOP | Graphics.RIGHT);
        }
      }
      // Both triangles share the centred square above the strip. Up fills the top half and down
      // the bottom half, with a 2-pixel gap between them.
      if (showArrows) {
        g.setColor(arrowColor);
        int arrowXPos = arrowX;
        int arrowYPos = arrowY;
        int arrowHeight = rowHeight;
        int half = arrowHeight / 2;
        if (arrowUp) {
          g.fillTriangle(arrowXPos, arrowYPos + half - 1, arrowXPos + arrowHeight, arrowYPos + half - 1, arrowXPos + half,
              arrowYPos);
        }
        if (arrowDown) {
          g.fillTriangle(arrowXPos, arrowYPos + half + 1, arrowXPos + arrowHeight, arrowYPos + half + 1, arrowXPos + half,
              arrowYPos + arrowHeight);
        }
      }
    }
  }

  /**
   * Needs contentList to be set. Runs before the menu part of paint, so an open menu's arrow state
   * replaces the one set here.
   */
  public void paintContent(Graphics g) {
    int contentX = this.contentX;
    int contentY = this.contentY;
    int contentHeight = this.contentHeight;
    int contentWidth = this.contentWidth;
    int size = contentList.measure(contentWidth, contentWidth);
    showArrows = false;
    // Arrows show only when the list is taller than its viewport. Down also needs the list to be
    // able to scroll further.
    if (size > contentList.viewportHeight) {
      showArrows = true;
      arrowUp = contentList.scrollOffset != 0;
      arrowDown = (contentList.selectedIndex != contentList.size() - 1 || contentList.activeChild != null &&
          contentList.activeChild.contentSize > contentList.viewportHeight) &&
          contentList.scrollRange() + size > contentList.viewportHeight;
    } else {
      // A list that fits is aligned in the remaining height. With fit-height, paint has already
      // placed the area, so the clip's top is used.
      if (alignMiddle) {
        if (fitHeight) {
          contentY = g.getClipY();
        } else {
          contentY += (contentHeight - size) / 2;
        }
      } else if (alignBottom) {
        if (fitHeight) {
          contentY = g.getClipY();
        } else {
          contentY += contentHeight - size;
        }
      }
    }
    // Example: contentWidth 232 and list width 100, centered, move contentX by 66 and make the
    // width 100.
    int width = contentList.width;
    if (alignCenter) {
      contentX += (contentWidth - width) / 2;
      contentWidth -= contentWidth - width;
    } else if (alignRight) {
      contentX += contentWidth - width;
      contentWidth -= contentWidth - width;
    }
    contentList.x = contentX;
    contentList.y = contentY;
    contentList.paintArea(contentX, contentY, contentX, contentX + contentWidth, g);
  }

  /**
   * Returns null unless the title bar is a TitleBar.
   */
  public String getTitle() {
    if (titleBar == null) {
      return null;
    }
    if (!(titleBar instanceof TitleBar)) {
      return null;
    }
    TitleBar bar = (TitleBar) titleBar;
    return bar.getText();
  }

  public void setTitle(String title) {
    setTitleWithStyle(title, null);
  }

  /**
   * Builds a new TitleBar from UiTheme.titleStyle each time, restyled when a style is given.
   * Bounds are recomputed only once laid out and visible.
   */
  public void setTitleWithStyle(String title, Style style) {
    if (title != null) {
      titleBar = new TitleBar(null, title, UiTheme.titleStyle);
      titleBar.owner = this;
      if (style != null) {
        titleBar.setStyle(style);
      }
      int width = screenWidth - (leftInset + rightInset);
      titleHeight = titleBar.measure(width, width);
    } else {
      titleBar = null;
      titleHeight = 0;
    }
    if (initialized && isShown()) {
      setContentBounds(0, 0, screenWidth, viewHeight);
      repaint();
    }
  }

  /**
   * Key codes -6 and -7 are handled as the left and right soft keys. getGameAction can throw for
   * unmapped codes, which leaves -1. A FIRE that comes from a soft key is cleared, and the key
   * skips the content list.
   */
  public void keyPressed(int keyCode) {
    synchronized (paintLock) {
      try {
        boolean consumed = false;
        int gameAction = -1;
        try {
          gameAction = getGameAction(keyCode);
        } catch (Exception ex) {
        }
        boolean forMenu = menuOpen;
        if (gameAction == FIRE) {
          if (keyCode == -6 || keyCode == -7) {
            forMenu = true;
            gameAction = 0;
          }
        }
        if (!forMenu) {
          consumed = dispatchKey(keyCode, gameAction);
        }
        if (!consumed) {
          // Left soft key: fires the single left command, or opens a non-empty menu. Otherwise it
          // falls through as FIRE, which picks the menu entry when the menu is open.
          if (keyCode == -6) {
            if (leftCommand != null) {
              fireCommand(leftCommand);
              return;
            } else if (!menuOpen && commandMenu != null && commandMenu.size() != 0) {
              setMenuOpen(true);
              repaint();
              return;
            }
            gameAction = FIRE;
          } else if (keyCode == -7 && !menuOpen && rightCommand != null) {
            fireCommand(rightCommand);
            return;
          }
          boolean softKey = false;
          if (keyCode == -6 || keyCode == -7) {
            softKey = true;
          }
          if (menuOpen) {
            // Inside the menu, the right soft key is sent as LEFT. The menu closes when that is
            // not handled or the focus moves.
            if (keyCode != -7) {
              commandMenu.handleKey(keyCode, gameAction);
            } else {
              int selectedIndex = commandMenu.getFocusIndex();
              if (!commandMenu.handleKey(0, LEFT) || selectedIndex != commandMenu.getFocusIndex()) {
                setMenuOpen(false);
              }
            }
            repaint();
            return;
          } else if (softKey) {
            return;
          }
        }
        // KEY_NUM5 is excluded, so only a true FIRE key triggers the OK command.
        if (!consumed && gameAction == FIRE && keyCode != KEY_NUM5 && okCommand != null) {
          fireCommand(okCommand);
        }
        // A key the content consumed asks the screen listener to close, at most once per press.
        if (consumed) {
          requestClose();
          repaint();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        closing = false;
      }
    }
  }

  /**
   * Goes to the open menu, otherwise to dispatchKeyRepeat. Unmapped keys give game action 0.
   */
  public void keyRepeated(int keyCode) {
    int gameAction = 0;
    try {
      gameAction = getGameAction(keyCode);
    } catch (Exception ex) {
    }
    if (!menuOpen || commandMenu == null) {
      if (dispatchKeyRepeat(keyCode, gameAction)) {
        repaint();
      }
    } else if (commandMenu.handleKeyRepeat(keyCode, gameAction)) {
      repaint();
    }
  }

  /**
   * Same routing as keyRepeated, for key releases.
   */
  public void keyReleased(int keyCode) {
    int gameAction = 0;
    try {
      gameAction = getGameAction(keyCode);
    } catch (Exception ex) {
    }
    if (!menuOpen || commandMenu == null) {
      if (dispatchKeyRelease(keyCode, gameAction)) {
        repaint();
      }
    } else if (commandMenu.handleKeyRelease(keyCode, gameAction)) {
      repaint();
    }
  }

  /**
   * No extra items by default. showNotify and hideNotify show and hide whatever a subclass
   * returns.
   */
  public CommandHost[] getItems() {
    return new CommandHost[0];
  }

  /**
   * Returns false without a content list, so soft-key and OK handling still run.
   */
  public boolean dispatchKey(int keyCode, int gameAction) {
    if (contentList == null) {
      return false;
    }
    return contentList.handleKey(keyCode, gameAction);
  }

  public boolean dispatchKeyRepeat(int keyCode, int gameAction) {
    if (contentList == null) {
      return false;
    }
    return contentList.handleKeyRepeat(keyCode, gameAction);
  }

  public boolean dispatchKeyRelease(int keyCode, int gameAction) {
    if (contentList == null) {
      return false;
    }
    return contentList.handleKeyRelease(keyCode, gameAction);
  }

  public void requestClose() {
    if (screenListener != null && !closing) {
      closing = true;
      screenListener.onClose(this);
    }
  }

  public void setCommandListener(CommandListener listener) {
    commandListener.delegate = listener;
  }

  /**
   * The left label appears only when the menu has entries: string 9 while open, the single
   * command's label, or string 11. The right label is string 34 while the menu is open, otherwise
   * the right command's label.
   */
  private void updateLabels() {
    String left = null;
    String right = null;
    if (commandMenu != null && commandMenu.size() > 0) {
      String label = null;
      if (menuOpen) {
        label = Strings.get(9);
      } else if (leftCommand != null) {
        label = leftCommand.getLabel();
      } else {
        label = Strings.get(11);
      }
      left = label;
      if (menuOpen) {
        right = Strings.get(34);
      }
    }
    if (rightCommand != null && !menuOpen) {
      right = rightCommand.getLabel();
    }
    leftLabel = left;
    rightLabel = right;
  }

  /**
   * Opening the menu resets its selection to the first entry.
   */
  private void setMenuOpen(boolean open) {
    if (!open && menuOpen) {
      commandMenu.hide();
    } else if (open && !menuOpen) {
      commandMenu.setSelectedIndex(0);
      commandMenu.show();
    }
    menuOpen = open;
    updateLabels();
  }

  public void addCommand(Command command) {
    registerCommand(command, UiTheme.menuItemStyle);
  }

  /**
   * OK-command tracking happens before the duplicate check, so re-adding a command can still make
   * it the OK command.
   */
  public void registerCommand(Command command, Style style) {
    int type = command.getCommandType();
    if (type == Command.OK &&
        (okCommand == null || command.getPriority() < okCommand.getPriority())) {
      okCommand = command;
    }
    if (commandList == null) {
      commandList = new CommandSet(6, 50);
      commandMenu = new ItemList(true, UiTheme.menuStyle);
      commandMenu.owner = this;
      commandMenu.flags |= 0x400;
    }
    if (command == leftCommand || command == rightCommand || commandList.contains(command)) {
      return;
    }
    // A back-type command with a lower priority value than the current one takes the right key.
    // The displaced command goes to the end of the menu and becomes leftCommand only if it is the
    // sole entry. A back-type command that does not win falls through into the menu.
    if (type == Command.BACK || type == Command.CANCEL || type == Command.EXIT) {
      if (rightCommand == null || command.getPriority() < rightCommand.getPriority()) {
        // The previous right-key command moves into the menu.
        if (rightCommand != null) {
          CommandMenuItem item = new CommandMenuItem(rightCommand, commandMenu, style);
          item.owner = this;
          commandMenu.add(item);
          if (commandMenu.size() == 1) {
            leftCommand = rightCommand;
          } else {
            leftCommand = null;
          }
          commandList.add(rightCommand);
        }
        rightCommand = command;
        if (isShown()) {
          updateLabels();
          repaint();
        }
        return;
      }
    }

    CommandMenuItem item = new CommandMenuItem(command, commandMenu, style);
    item.owner = this;
    // The command is inserted before the first entry with a strictly greater priority value, so
    // equal priorities keep add order. Example: [1, 3, 5] plus 3 inserts at index 2. Any second
    // entry clears leftCommand.
    if (commandList.size() != 0) {
      leftCommand = null;
      int priority = command.getPriority();
      Command[] commands =
          (Command[]) commandList.toArray(new Command[commandList.size()]);
      boolean inserted = false;
      for (int i = 0; i < commands.length; i++) {
        Command c = commands[i];
        if (command == c) {
          return;
        }
        if (c.getPriority() > priority) {
          commandList.insert(i, command);
          commandMenu.add(i, item);
          inserted = true;
          break;
        }
      }
      if (!inserted) {
        commandList.add(command);
        commandMenu.add(item);
      }
    } else {
      commandList.add(command);
      commandMenu.add(item);
      leftCommand = command;
    }
    if (isShown()) {
      updateLabels();
      repaint();
    }
  }

  public void removeCommand(Command command) {
    // Removing the right-key command moves the first BACK or CANCEL command from the menu onto the
    // right key. EXIT commands are not moved.
    if (rightCommand == command) {
      rightCommand = null;
      if (commandList != null) {
        Command[] commands =
            (Command[]) commandList.toArray(new Command[commandList.size()]);
        for (int i = 0; i < commands.length; i++) {
          Command c = commands[i];
          int type = c.getCommandType();
          if (type == Command.BACK || type == Command.CANCEL) {
            commandMenu.remove(i);
            commandList.remove(i);
            if (leftCommand == c) {
              leftCommand = null;
            }
            rightCommand = c;
            break;
          }
        }
      }
      if (isShown()) {
        updateLabels();
        repaint();
      }
      return;
    } else if (commandList == null) {
      return;
    }
    // The same index removes the entry from both commandList and the menu.
    int index = commandList.indexOf(command);
    if (index == -1) {
      return;
    }
    commandList.remove(index);
    if (leftCommand == command) {
      leftCommand = null;
      commandMenu.remove(index);
    } else {
      commandMenu.remove(index);
    }
    if (isShown()) {
      updateLabels();
      repaint();
    }
  }

  /**
   * Adds the item's commands that are not already on the right key or in the menu, and records
   * them for detachItem. The record's initial capacity comes from the first item's command count.
   */
  public void attachItem(CommandHost item) {
    currentItem = item;
    if (item.commands != null) {
      Command[] commands = (Command[]) item.commands.toArray(new Command[item.commands.size()]);
      if (commandBackup == null) {
        commandBackup = new CommandSet(commands.length);
      }
      for (int i = 0; i < commands.length; i++) {
        Command command = commands[i];
        if (command != rightCommand && (commandList == null || !commandList.contains(command))) {
          addCommand(command);
          commandBackup.add(command);
        }
      }
    } else if (commandBackup != null) {
      commandBackup.clear();
    }
  }

  /**
   * Removes only the recorded commands, and clears currentItem only if it is this item.
   */
  public void detachItem(CommandHost item) {
    if (item.commands != null && commandBackup != null) {
      Command[] commands = (Command[]) commandBackup.toArray(new Command[commandBackup.size()]);
      for (int i = 0; i < commands.length; i++) {
        removeCommand(commands[i]);
      }
      commandBackup.clear();
    }
    if (currentItem == item) {
      currentItem = null;
    }
  }

  /**
   * Closes the menu before routing the command. A failing handler's exception is printed and not
   * passed on.
   */
  public void fireCommand(Command command) {
    setMenuOpen(false);
    if (commandListener != null) {
      try {
        commandListener.commandAction(command, this);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Full-screen mode gives the screen the whole height and hides both the soft-key strip and the
   * title bar.
   */
  public void setFullScreenMode(boolean fullscreen) {
    showSoftKeys = !fullscreen;
    if (fullscreen) {
      viewHeight = fullHeight;
    } else {
      viewHeight = baseHeight;
    }
    repaint();
  }

  /**
   * Ignored until layout has run. After that, layout sizes the strip again from the font.
   */
  public void sizeChanged(int width, int height) {
    if (!initialized) {
      return;
    }
    fullHeight = height;
    baseHeight = height - titleBarHeight;
    viewHeight = showSoftKeys ? baseHeight : fullHeight;
    layout();
    setContentBounds(0, 0, screenWidth, viewHeight);
  }

  /**
   * For a nested list, returns the first selectable child at or after firstIndex. Otherwise
   * returns the list's active child, or currentItem when there is no content list.
   */
  public CommandHost getActiveItem() {
    if (contentList != null) {
      if (contentList.nested) {
        CommandHost[] items = contentList.children();
        for (int i = 0; i < items.length; i++) {
          if (i < contentList.firstIndex || items[i].selectable == 0) continue;
          return items[i];
        }
      }
      return contentList.activeChild;
    }
    return currentItem;
  }
}
