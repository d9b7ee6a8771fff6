/*
 * Drives the running game through Phone to check that choosing a language from the main menu
 * retitles its screens from that locale's string table and stores the choice under "LocalString",
 * and that a newly built AlcoBench reads the choice back. Expected texts come from line(), which
 * reads the .loc resource itself, so the assertions follow the table rather than fixed words. Two
 * more tests send a Hashtable of mixed values through ObjectSerializer and back, and check that a
 * plain Object is refused. Each locale-changing test restores "en" in finally, because every test
 * shares the one started game.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Languages: the string tables, LanguageForm, and the choice kept in the phone's storage. */
public class LanguageTest {

    /** line i of a string table */
    static String line(String locale, int i) throws IOException {
        // The table is the resource "/<locale>.loc", read as UTF-8 so that non-ASCII letters
        // compare equal to the game's strings.
        LineNumberReader reader = new LineNumberReader(new InputStreamReader(
                LanguageTest.class.getResourceAsStream("/" + locale + ".loc"), "UTF-8"));
        // Skips i lines, so the index is zero-based: line("de", 44) returns the 45th line, or null
        // if the table is shorter.
        for (int n = 0; n < i; n++) {
            reader.readLine();
        }
        return reader.readLine();
    }

    @Test
    public void choosingDeutschShowsTheGameInGermanAndStoresIt() throws Exception {
        AlcoBench midlet = Phone.start();
        try {
            // Phone.start leaves focus on item 0, so RIGHT moves it to item 1 and FIRE opens the
            // LanguageForm.
            Phone.press(Phone.RIGHT);
            Phone.press(Phone.FIRE);
            LanguageForm form = (LanguageForm) Phone.waitFor(LanguageForm.class);
            // English is focused because the current locale is "en", which every locale-changing
            // test restores when it ends.
            assertEquals("English", ((BaseItem) form.contentList.children()[form.contentList.getFocusIndex()]).text);
            Phone.press(Phone.UP);
            Phone.press(Phone.FIRE);
            // Passing the old form makes the wait skip it until the rebuilt LanguageForm is shown.
            form = (LanguageForm) Phone.waitFor(LanguageForm.class, form);
            assertEquals(line("de", 44), form.getTitle());
            assertEquals("de", midlet.storage.read("LocalString"));
            Phone.press(Phone.RIGHT_SOFT);
            MenuList menu = (MenuList) Phone.waitFor(MenuList.class);
            // The menu object is kept and retitled, not replaced.
            assertSame(midlet.menu, menu);
            assertEquals(line("de", 6), menu.getTitle());
            assertEquals(line("de", 43), ((BaseItem) menu.contentList.children()[0]).text);
            assertEquals(line("de", 50), ((BaseItem) menu.contentList.children()[3]).text);
        } finally {
            midlet.setLocale("en");
        }
    }

    @Test
    public void theStoredChoiceSurvivesANewStart() throws Exception {
        AlcoBench midlet = Phone.start();
        try {
            midlet.setLocale("nl");
            // A new AlcoBench is built directly, so its locale can only come from storage.
            AlcoBench next = new AlcoBench();
            assertEquals("nl", next.locale);
            assertEquals(line("nl", 6), next.menu.getTitle());
        } finally {
            midlet.setLocale("en");
        }
        // After "en" is restored, Strings.get reads the English table again.
        assertEquals(line("en", 43), Strings.get(43));
    }

    @Test(expected = IOException.class)
    public void readingANameNeverWrittenFails() throws Exception {
        Phone.start().storage.read("never written");
    }

    @Test
    public void serializerGivesBackWhatItWrote() throws Exception {
        Phone.start();
        Vector vector = new Vector();
        vector.addElement(new Long(-5));
        vector.addElement(new Boolean(true));
        vector.addElement(null);
        Hashtable table = new Hashtable();
        table.put("text", "äß");
        table.put(new Integer(7), vector);
        table.put("ints", new int[] {1, -2});
        table.put("rect", new ColorRect(new ColorSource(0x123456, false)));
        table.put("colors", new ColorSource[] {null, new ColorSource(0x654321, false)});

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectSerializer.write(table, new DataOutputStream(bytes));
        Hashtable read = (Hashtable) ObjectSerializer.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

        assertEquals("äß", read.get("text"));
        // Vector equality compares elements in order, so the null element must come back in its
        // place.
        assertEquals(vector, read.get(new Integer(7)));
        int[] ints = (int[]) read.get("ints");
        assertEquals(2, ints.length);
        assertEquals(-2, ints[1]);
        Persistable[] colors = (Persistable[]) read.get("colors");
        assertNull(colors[0]);
        assertEquals(0x654321, ((ColorSource) colors[1]).getColor());
        // ColorRect is checked by painting it into a 2x2 image; getRGB reads the single pixel at
        // (1, 1), and the mask drops the alpha byte.
        Image image = Image.createImage(2, 2);
        Graphics g = image.getGraphics();
        ((ColorRect) read.get("rect")).paint(0, 0, 2, 2, g);
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 1, 1, 1, 1);
        assertEquals(0x123456, pixel[0] & 0xffffff);
    }

    @Test(expected = IOException.class)
    public void serializerRefusesAnUnsupportedObject() throws Exception {
        ObjectSerializer.write(new Object(), new DataOutputStream(new ByteArrayOutputStream()));
    }
}
