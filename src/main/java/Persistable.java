import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object that {@link ObjectSerializer} can write and read.
 * It needs a public constructor without parameters.
 */
public interface Persistable {

    public void read(DataInputStream i) throws IOException;

    public void write(DataOutputStream o) throws IOException;
}
