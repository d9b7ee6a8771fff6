/*
 * Keeps commands in insertion order in a Vector; duplicates are kept, and indexes shift when an
 * element is inserted or removed.
 */
import java.util.Vector;

/**
 * ordered set of commands
 */
public class CommandSet {

    private final Vector items;

    public CommandSet(int initialCapacity) {
        items = new Vector(initialCapacity);
    }

    public CommandSet(int initialCapacity, int growth) {
        items = new Vector(initialCapacity, growth);
    }

    public void add(Object o) {
        items.addElement(o);
    }

    public void insert(int i, Object o) {
        items.insertElementAt(o, i);
    }

    public void remove(int i) {
        items.removeElementAt(i);
    }

    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    public boolean contains(Object o) {
        return items.contains(o);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.removeAllElements();
    }

    /**
     * The array must hold at least size() elements, or Vector.copyInto throws; the same array is
     * returned with the leading elements filled.
     */
    public Object[] toArray(Object[] a) {
        items.copyInto(a);
        return a;
    }
}
