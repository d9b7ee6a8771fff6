/*
 * Holds the current language's string table. load reads a resource as UTF-8 and splits it at '\n',
 * dropping '\r' so CRLF files work, and get returns "" for indexes past the end.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * the string table of the chosen language: line i of the resource holds string i
 */
public final class Strings {

    private static String[] strings = new String[0];

    private Strings() {
    }

    public static void load(String resource) throws IOException {
        InputStream in = Strings.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("no string table " + resource);
        }
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        Vector lines = new Vector();
        StringBuffer line = new StringBuffer();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\n') {
                lines.addElement(line.toString());
                line.setLength(0);
            } else if (c != '\r') {
                line.append((char) c);
            }
        }
        reader.close();
        // The last line is added even when empty, so a resource ending in a line break gets a
        // trailing empty string.
        lines.addElement(line.toString());
        String[] loaded = new String[lines.size()];
        lines.copyInto(loaded);
        // The table is replaced only after the whole resource has been read, so a failed load
        // keeps the previous table.
        strings = loaded;
    }

    public static String get(int i) {
        return i < strings.length ? strings[i] : "";
    }
}
