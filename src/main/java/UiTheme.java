/*
 * Holds the application's shared look and two screen helpers. The static initializer builds every
 * Style once, at class load. It links each unfocused style to its focused counterpart through
 * parallel key and value arrays, files the focused variants in stylesByKey under one-character
 * keys, and gives each style a name. loadImage reads and fills a lazily created image cache that
 * clearImageCache empties. showDisplayable switches the Display and records the outgoing screen on
 * a NavigableScreen target that has none yet. Because styles refer to one another by field, each
 * focused style must be built before any style that points to it.
 */
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class UiTheme {
   /**
    * Medium, plain system font fetched once and passed to most styles, so changing it here changes
    * nearly every screen.
    */
   public static final Font baseFont;
   /**
    * Both defaults are null, so defaultStyle is built with no decoration and no background.
    */
   public static final Drawable defaultDecoration;
   public static final Background defaultBackground;
   public static final Style defaultStyle;
   public static final Style settingsScreenStyle;
   public static final Style titleStyle;
   public static final Style browserOptionStyle;
   public static final Style silverTrophyStyle;
   public static final Style helpItemStyle;
   public static final Style goldTrophyStyle;
   public static final Style leftCommandStyle;
   public static final Style bronzeTrophyStyle;
   public static final Style browserOptionItemStyle;
   public static final Style mainMenuStyle;
   public static final Style impressumSmallStyle;
   public static final Style benchStyle;
   public static final Style selectPlayerStyle;
   public static final Style rssDescriptionAlertStyle;
   public static final Style rightCommandStyle;
   public static final Style menuItemStyle;
   public static final Style helpMediumStyle;
   public static final Style title2PlayerStyle;
   public static final Style helpStyle;
   public static final Style impressumBigStyle;
   public static final Style resultsScreenStyle;
   public static final Style impressumScreenStyle;
   public static final Style browserStyle;
   public static final Style benchCorkStyle;
   public static final Style focusedStyle;
   public static final Style browserLinkFocusedStyle;
   public static final Style browserTextBoldItalicFocusedStyle;
   public static final Style selectPlayerItemFocusedStyle;
   public static final Style browserTextFocusedStyle;
   public static final Style browserTextItalicFocusedStyle;
   public static final Style mainMenuItemsRightFocusedStyle;
   public static final Style browserTextBoldFocusedStyle;
   public static final Style browserInputFocusedStyle;
   public static final Style optionsItemFocusedStyle;
   public static final Style mainMenuItemsLeftFocusedStyle;
   public static final Style menuFocusedStyle;
   public static final Style browserTextBoldStyle;
   public static final Style menuStyle;
   public static final Style browserInputStyle;
   public static final Style mainMenuItemsRightStyle;
   public static final Style selectPlayerItemStyle;
   public static final Style mainMenuItemsLeftStyle;
   public static final Style browserTextBoldItalicStyle;
   public static final Style browserTextItalicStyle;
   public static final Style browserLinkStyle;
   public static final Style optionsItemStyle;
   public static final Style browserTextStyle;
   /**
    * Starts as defaultStyle; unlike the styles above it is not final and can be reassigned.
    */
   public static Style currentStyle;
   /**
    * Maps the one-character keys "0" to "9" and "A" to focused styles. Only these eleven entries
    * are put in, despite the initial capacity of 48.
    */
   public static final Hashtable stylesByKey;
   public static BaseCanvas currentScreen;
   /**
    * Stays null until the first loadImage call with cache set, so every user checks it for null
    * first.
    */
   public static Hashtable imageCache;
   public static Display display;
   public static ScreenManager screenManager;
   /**
    * Both commands are created at the end of the static block, after all styles exist.
    */
   public static Command selectCommand;
   public static Command backCommand;

   /**
    * anchor is not read here. An image already in the cache is returned whatever the cache flag,
    * so a name loaded once with caching comes back as the same Image on later calls.
    */
   public static Image loadImage(String imageName, Object anchor, boolean cache) throws IOException {
      if (imageCache != null) {
         Image image = (Image)imageCache.get(imageName);
         if (image != null) {
            return image;
         }
      }

      // Image.createImage throws an IOException for a resource it cannot read, and that exception
      // passes straight to the caller with nothing cached.
      Image image = Image.createImage(imageName);
      // Images loaded with cache false are never stored, so a later call loads them again.
      if (cache) {
         // The table is created on first use, so no memory is spent on it until something is
         // cached.
         if (imageCache == null) {
            imageCache = new Hashtable();
         }

         imageCache.put(imageName, image);
      }

      return image;
   }

   public static void showDisplayable(Display display, Displayable displayable) {
      // Read before setCurrent, so this is the screen being left rather than the new one.
      Displayable currentDisplayable = display.getCurrent();
      if (displayable instanceof NavigableScreen) {
         NavigableScreen screen = (NavigableScreen)displayable;
         // Only the first recorded predecessor sticks: showing the same NavigableScreen again from
         // another screen keeps its original previousScreen.
         if (screen.previousScreen == null) {
            screen.previousScreen = currentDisplayable;
         }
      }

      display.setCurrent(displayable);
   }

   public static void clearImageCache() {
      // The table is emptied but kept, so later cached loads reuse it; with no cache yet this does
      // nothing.
      if (imageCache != null) {
         imageCache.clear();
      }

   }

   static {
      baseFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      defaultDecoration = null;
      defaultBackground = null;
      // The base style every other style starts from as currentStyle; it carries no key and value
      // arrays.
      defaultStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, null, baseFont, defaultDecoration, defaultBackground, null, null);
      // The first of several screen styles using the same BoxBorder arguments. Each builds its own
      // BoxBorder instance, so changing the look of one screen here does not affect the others.
      settingsScreenStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2099, 0, null, baseFont, new BoxBorder(0xFFFFFF, 0x8EEB8E, (byte)0, (byte)0, 100, true), null, null, null);
      // Key 171 is paired with a white ColorSource in the value array at the same index; the key
      // and value arrays must stay the same length and in step.
      titleStyle = new Style(0, 0, (short)0, (short)5, (short)2, (short)2, (short)2, (short)2, (short)2, (short)2, 2051, 0xFFFFFF, new ColorSource(0xFFFFFF, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), new ColorRect(new ColorSource(0xFF0000, false)), null, new short[]{171}, new Object[]{new ColorSource(0xFFFFFF, false)});
      browserOptionStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2049, 0, null, baseFont, null, null, new short[]{39}, new Object[]{new ImageProvider()});
      // The three trophy styles differ only in the image path stored under key 190, so a new rank
      // image needs just another style of this shape.
      silverTrophyStyle = new Style(0, 0, (short)0, (short)0, (short)2, (short)2, (short)2, (short)2, (short)2, (short)2, 2051, 0, null, baseFont, null, null, new short[]{190}, new Object[]{"/price_2.png"});
      // Built with the 17-argument form, with baseFont in an earlier slot than in the 18-argument
      // styles; leftCommandStyle, rightCommandStyle, impressumSmallStyle and optionsItemStyle use
      // the same form.
      helpItemStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 3, 0, baseFont, null, null, null, null);
      goldTrophyStyle = new Style(0, 0, (short)0, (short)0, (short)2, (short)2, (short)2, (short)2, (short)2, (short)2, 2051, 0, null, baseFont, null, null, new short[]{190}, new Object[]{"/price_1.png"});
      leftCommandStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, baseFont, null, null, null, null);
      bronzeTrophyStyle = new Style(0, 0, (short)0, (short)0, (short)2, (short)2, (short)2, (short)2, (short)2, (short)2, 2051, 0, null, baseFont, null, null, new short[]{190}, new Object[]{"/price_3.png"});
      browserOptionItemStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, null, baseFont, null, null, null, null);
      // Keys 4 and 37 map to the Integer 2 and the shared Style.shared object, again matched by
      // position.
      mainMenuStyle = new Style(0, 0, (short)0, (short)0, (short)10, (short)10, (short)1, (short)1, (short)1, (short)1, 51, 0, null, baseFont, new BoxBorder(0xFFFFFF, 0x8EEB8E, (byte)0, (byte)0, 100, true), null, new short[]{4, 37}, new Object[]{new Integer(2), Style.shared});
      impressumSmallStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 3, 0, baseFont, null, null, null, null);
      // Used by BenchScreen. Keys 5 and 4 map to "equal" and the Integer 3; selectPlayerStyle and
      // title2PlayerStyle use the same two keys with 1 and 2 in place of 3.
      benchStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2099, 0, null, baseFont, new BoxBorder(0xFFFFFF, 0x8EEB8E, (byte)0, (byte)0, 100, true), null, new short[]{5, 4}, new Object[]{"equal", new Integer(3)});
      selectPlayerStyle = new Style(0, 0, (short)0, (short)0, (short)24, (short)24, (short)1, (short)1, (short)1, (short)1, 2099, 0, null, baseFont, new BoxBorder(0xFFFFFF, 0x8EEB8E, (byte)0, (byte)0, 100, true), null, new short[]{5, 4, 37}, new Object[]{"equal", new Integer(1), Style.shared});
      rssDescriptionAlertStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, null, baseFont, null, null, null, null);
      rightCommandStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, baseFont, null, null, null, null);
      menuItemStyle = new Style(0, 0, (short)2, (short)0, (short)5, (short)2, (short)2, (short)2, (short)2, (short)2, 1, 0xFFFFFF, new ColorSource(0xFFFFFF, false), baseFont, null, null, null, null);
      helpMediumStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)5, (short)1, (short)1, 3, 0, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null, null, null);
      title2PlayerStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2051, 0xFFFFFF, new ColorSource(0xFFFFFF, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), new ColorRect(new ColorSource(0xFF0000, false)), null, new short[]{5, 4, 171}, new Object[]{"equal", new Integer(2), new ColorSource(0xFFFFFF, false)});
      helpStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2099, 0, null, baseFont, new BoxBorder(0xFFFFFF, 0x8EEB8E, (byte)0, (byte)0, 100, true), null, null, null);
      impressumBigStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 3, 0, Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE), null, null, null, null);
      resultsScreenStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2099, 0, null, baseFont, new BoxBorder(0xFFFFFF, 0x8EEB8E, (byte)0, (byte)0, 100, true), null, null, null);
      impressumScreenStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2099, 0, null, baseFont, new BoxBorder(0xFFFFFF, 0x8EEB8E, (byte)0, (byte)0, 100, true), null, null, null);
      // Key 39 holds a fresh BrowserView, just as browserOptionStyle holds an ImageProvider and
      // menuStyle a MenuView, so each of these styles owns its own instance.
      browserStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, null, baseFont, null, null, new short[]{39}, new Object[]{new BrowserView()});
      benchCorkStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2099, 0, null, baseFont, null, null, null, null);
      focusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2051, 0, null, baseFont, new ColorRect(new ColorSource(0xFF0000, false)), null, null, null);
      // The browser focused styles all set text colour 0xFF0000 and map key 209 to
      // Style.sharedAlt, differing only in font, so they must be built before the unfocused
      // browser styles that point to them.
      browserLinkFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0xFF0000, new ColorSource(0xFF0000, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null, new short[]{209}, new Object[]{Style.sharedAlt});
      browserTextBoldItalicFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0xFF0000, new ColorSource(0xFF0000, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null, null, new short[]{209}, new Object[]{Style.sharedAlt});
      // The focused and unfocused player-item styles store image path templates with an %INDEX%
      // placeholder under key 6, differing by the "f_" prefix.
      selectPlayerItemFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 3, 0, null, baseFont, null, null, new short[]{6}, new Object[]{"/f_Spielersymbol_%INDEX%.png"});
      browserTextFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0xFF0000, new ColorSource(0xFF0000, false), Font.getDefaultFont(), null, null, new short[]{209}, new Object[]{Style.sharedAlt});
      browserTextItalicFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0xFF0000, new ColorSource(0xFF0000, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null, null, new short[]{209}, new Object[]{Style.sharedAlt});
      // Left and right main-menu focused styles share the same path template and differ only in
      // which of the fifth and sixth arguments is 5 and which is 1; the unfocused pair mirrors
      // this.
      mainMenuItemsRightFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)5, (short)1, (short)1, (short)1, (short)1, (short)1, 2051, 0, null, baseFont, null, null, new short[]{6}, new Object[]{"/f_hm_icon_%INDEX%.png"});
      browserTextBoldFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0xFF0000, new ColorSource(0xFF0000, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null, new short[]{209}, new Object[]{Style.sharedAlt});
      // Carries its own Margin, with a different colour and second argument from the one on
      // browserInputStyle, so focus changes that frame.
      browserInputFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 2049, 0xFF0000, new ColorSource(0xFF0000, false), Font.getDefaultFont(), null, new Margin(0x142850, (byte)2, (byte)10, (byte)10), new short[]{209}, new Object[]{Style.sharedAlt});
      optionsItemFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)2, (short)2, (short)2, (short)2, (short)2, (short)2, 2051, 0xFFFFFF, new ColorSource(0xFFFFFF, false), baseFont, new ColorRect(new ColorSource(0xFF0000, false)), null, null, null);
      mainMenuItemsLeftFocusedStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)5, (short)1, (short)1, (short)1, (short)1, 2051, 0, null, baseFont, null, null, new short[]{6}, new Object[]{"/f_hm_icon_%INDEX%.png"});
      menuFocusedStyle = new Style(0, 0, (short)2, (short)0, (short)5, (short)2, (short)2, (short)2, (short)2, (short)2, 2049, 0, new ColorSource(0, false), baseFont, new ColorRect(new ColorSource(0xFF0000, false)), null, null, null);
      // Key 1 in every style that has it maps to a focused style built earlier in this block;
      // moving this line above browserTextBoldFocusedStyle would put null in the array.
      browserTextBoldStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, new ColorSource(0, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null, new short[]{209, 1}, new Object[]{Style.sharedAlt, browserTextBoldFocusedStyle});
      // The only style whose first argument is 2. Its key 1 points to menuFocusedStyle, key 16 to
      // a red ColorSource and key 39 to its MenuView.
      menuStyle = new Style(2, 0, (short)0, (short)0, (short)2, (short)2, (short)2, (short)2, (short)2, (short)2, 0, 0xFFFFFF, new ColorSource(0xFFFFFF, false), baseFont, new ColorRect(new ColorSource(0xFF0000, false)), null, new short[]{1, 16, 39}, new Object[]{menuFocusedStyle, new ColorSource(0xFF0000, false), new MenuView()});
      browserInputStyle = new Style(0, 0, (short)0, (short)0, (short)2, (short)2, (short)2, (short)2, (short)2, (short)2, 2049, 0, new ColorSource(0, false), Font.getDefaultFont(), null, new Margin(0x1E5556, (byte)1, (byte)10, (byte)10), new short[]{209, 1}, new Object[]{Style.sharedAlt, browserInputFocusedStyle});
      mainMenuItemsRightStyle = new Style(0, 0, (short)0, (short)0, (short)5, (short)1, (short)1, (short)1, (short)1, (short)1, 2051, 0, null, baseFont, null, null, new short[]{6, 1}, new Object[]{"/hm_icon_%INDEX%.png", mainMenuItemsRightFocusedStyle});
      selectPlayerItemStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 3, 0, null, baseFont, null, null, new short[]{6, 1}, new Object[]{"/Spielersymbol_%INDEX%.png", selectPlayerItemFocusedStyle});
      mainMenuItemsLeftStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)5, (short)1, (short)1, (short)1, (short)1, 2051, 0, null, baseFont, null, null, new short[]{6, 1}, new Object[]{"/hm_icon_%INDEX%.png", mainMenuItemsLeftFocusedStyle});
      browserTextBoldItalicStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, new ColorSource(0, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD | Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null, null, new short[]{209, 1}, new Object[]{Style.sharedAlt, browserTextBoldItalicFocusedStyle});
      browserTextItalicStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, new ColorSource(0, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_MEDIUM), null, null, new short[]{209, 1}, new Object[]{Style.sharedAlt, browserTextItalicFocusedStyle});
      browserLinkStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 255, new ColorSource(255, false), Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), null, null, new short[]{209, 1}, new Object[]{Style.sharedAlt, browserLinkFocusedStyle});
      // Takes the 17-argument form but still links key 1 to optionsItemFocusedStyle.
      optionsItemStyle = new Style(0, 0, (short)0, (short)0, (short)2, (short)2, (short)2, (short)2, (short)2, (short)2, 2051, 0, baseFont, null, null, new short[]{1}, new Object[]{optionsItemFocusedStyle});
      browserTextStyle = new Style(0, 0, (short)0, (short)0, (short)1, (short)1, (short)1, (short)1, (short)1, (short)1, 0, 0, new ColorSource(0, false), Font.getDefaultFont(), null, null, new short[]{209, 1}, new Object[]{Style.sharedAlt, browserTextFocusedStyle});
      // Set after all styles exist so the initial current style is never null.
      currentStyle = defaultStyle;
      // Only focused variants are registered. focusedStyle itself is not, so a lookup for it by
      // key returns null.
      stylesByKey = new Hashtable(48);
      stylesByKey.put("0", browserTextBoldFocusedStyle);
      stylesByKey.put("1", menuFocusedStyle);
      stylesByKey.put("2", browserInputFocusedStyle);
      stylesByKey.put("3", mainMenuItemsRightFocusedStyle);
      stylesByKey.put("4", selectPlayerItemFocusedStyle);
      stylesByKey.put("5", mainMenuItemsLeftFocusedStyle);
      stylesByKey.put("6", browserTextBoldItalicFocusedStyle);
      stylesByKey.put("7", browserTextItalicFocusedStyle);
      stylesByKey.put("8", browserLinkFocusedStyle);
      stylesByKey.put("9", optionsItemFocusedStyle);
      stylesByKey.put("A", browserTextFocusedStyle);
      // Names are assigned after construction, so any code that reads a style's name during the
      // block above would see it unset.
      defaultStyle.name = "default";
      settingsScreenStyle.name = "screen_einstellungscreen";
      titleStyle.name = "title";
      browserOptionStyle.name = "browseroption";
      silverTrophyStyle.name = "pokal_silber";
      helpItemStyle.name = "screen_hilfeitem";
      goldTrophyStyle.name = "pokal_gold";
      leftCommandStyle.name = "leftcommand";
      bronzeTrophyStyle.name = "pokal_bronze";
      browserOptionItemStyle.name = "browseroptionitem";
      mainMenuStyle.name = "screen_mainmenu";
      impressumSmallStyle.name = "impressumsmall";
      benchStyle.name = "screen_bench";
      selectPlayerStyle.name = "screen_select_player";
      rssDescriptionAlertStyle.name = "rssdescriptionalert";
      rightCommandStyle.name = "rightcommand";
      menuItemStyle.name = "menuitem";
      helpMediumStyle.name = "hilfemedium";
      title2PlayerStyle.name = "title2player";
      helpStyle.name = "screen_hilfe";
      impressumBigStyle.name = "impressumbig";
      resultsScreenStyle.name = "screen_auswertung";
      impressumScreenStyle.name = "screen_impressum";
      browserStyle.name = "browser";
      benchCorkStyle.name = "screen_bench_korken";
      focusedStyle.name = "focused";
      browserLinkFocusedStyle.name = "browserlinkfocused";
      browserTextBoldItalicFocusedStyle.name = "browsertextbolditalicfocused";
      selectPlayerItemFocusedStyle.name = "screen_select_player_item_f";
      browserTextFocusedStyle.name = "browsertextfocused";
      browserTextItalicFocusedStyle.name = "browsertextitalicfocused";
      mainMenuItemsRightFocusedStyle.name = "screen_mainmenu_itemsright_f";
      browserTextBoldFocusedStyle.name = "browsertextboldfocused";
      browserInputFocusedStyle.name = "browserinputfocused";
      optionsItemFocusedStyle.name = "optionsitemfocused";
      mainMenuItemsLeftFocusedStyle.name = "screen_mainmenu_itemsleft_f";
      menuFocusedStyle.name = "menufocused";
      browserTextBoldStyle.name = "browsertextbold";
      menuStyle.name = "menu";
      browserInputStyle.name = "browserinput";
      mainMenuItemsRightStyle.name = "screen_mainmenu_itemsright";
      selectPlayerItemStyle.name = "screen_select_player_item";
      mainMenuItemsLeftStyle.name = "screen_mainmenu_itemsleft";
      browserTextBoldItalicStyle.name = "browsertextbolditalic";
      browserTextItalicStyle.name = "browsertextitalic";
      browserLinkStyle.name = "browserlink";
      optionsItemStyle.name = "optionsitem";
      browserTextStyle.name = "browsertext";
      // The back command uses the same label as BenchScreen's cancel command, Strings.get(34),
      // with type CANCEL but priority 2 instead of 10.
      selectCommand = new Command(Strings.get(28), Command.OK, 2);
      backCommand = new Command(Strings.get(34), Command.CANCEL, 2);
   }
}
