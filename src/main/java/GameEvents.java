/*
 * Keeps the saved game in the first record of the "save" RecordStore. saveRecords writes coins,
 * best score, the purchase count and Screen's shop arrays as one byte block, and loadRecords reads
 * them back into the same static fields and arrays. Both must use the same order of values, and no
 * array length is stored, so the arrays must keep their sizes between a save and a load. Any
 * exception is printed, not thrown.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved game: high score, coins and the values bought in the shop, kept in one record of
 * the RecordStore.
 */
public final class GameEvents {
    private static final String STORE = "save";
    public static int coins;
    public static int scores;

    /** Reads the saved values; false when nothing was saved yet. */
    public static boolean loadRecords() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            try {
                // An empty store means nothing was saved yet, so every field keeps its current
                // value.
                if (store.getNumRecords() == 0) {
                    return false;
                }
                // RecordStore gives the first record added the id 1, and saveRecords only ever
                // adds that one record.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                coins = in.readInt();
                scores = in.readInt();
                Screen.purchaseCount = in.readInt();
                read(in, Screen.planeUnlocked);
                read(in, Screen.supportEquipped);
                read(in, Screen.bombCount);
                read(in, Screen.firePower);
                read(in, Screen.defense);
                read(in, Screen.attack);
                read(in, Screen.maxHp);
                return true;
            } finally {
                // The finally block closes the store on the early return as well.
                store.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("loadRecords: " + e);
            return false;
        }
    }

    public static void saveRecords() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(coins);
            out.writeInt(scores);
            out.writeInt(Screen.purchaseCount);
            write(out, Screen.planeUnlocked);
            write(out, Screen.supportEquipped);
            write(out, Screen.bombCount);
            write(out, Screen.firePower);
            write(out, Screen.defense);
            write(out, Screen.attack);
            write(out, Screen.maxHp);
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // The first save adds the record; later saves overwrite it in place.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("saveRecords: " + e);
        }
    }

    /** Reads the saved values again, dropping what was changed and not saved. */
    public static void reset() {
        // The result is ignored, so with no save the values stay as they are.
        loadRecords();
    }

    /**
     * Exactly values.length values are read, so each array's length fixes its part of the record's
     * layout.
     */
    private static void read(DataInputStream in, boolean[] values) throws java.io.IOException {
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readBoolean();
        }
    }

    private static void read(DataInputStream in, int[] values) throws java.io.IOException {
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readInt();
        }
    }

    private static void write(DataOutputStream out, boolean[] values) throws java.io.IOException {
        for (int i = 0; i < values.length; i++) {
            out.writeBoolean(values[i]);
        }
    }

    private static void write(DataOutputStream out, int[] values) throws java.io.IOException {
        for (int i = 0; i < values.length; i++) {
            out.writeInt(values[i]);
        }
    }
}
