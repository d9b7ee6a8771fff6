/*
 * Stores each name as its own record store holding a single record, which contains the object's
 * ObjectSerializer bytes. write creates the store if needed and adds or replaces that record,
 * while read opens the store without creating it. Record store errors are rethrown as IOException.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * keeps objects in the phone's storage: one record store per name,
 * the object written with ObjectSerializer
 */
public class LocalStorage {

    /** throws IOException where nothing was stored under the name */
    public Object read(String name) throws IOException {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                // In a new record store, the first record added gets ID 1, which is the record
                // write creates.
                byte[] data = store.getRecord(1);
                return ObjectSerializer.read(new DataInputStream(new ByteArrayInputStream(data)));
            } finally {
                // The finally block closes the store even when deserialization throws.
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }

    public void write(Object object, String name) throws IOException {
        // The object is serialized before the store is opened, so a failing serialization leaves
        // the stored data as it was.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectSerializer.write(object, new DataOutputStream(bytes));
        byte[] data = bytes.toByteArray();
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // An empty store gets its first record; otherwise record 1 is overwritten.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }
}
