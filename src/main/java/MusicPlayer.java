import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One MIDI track. It plays only while Screen.soundOn; every call is a no-op without a track.
 */
public final class MusicPlayer {
    /** The track that was opened last, so the canvas can silence it when the MIDlet pauses. */
    static MusicPlayer current;
    private Player player;

    /** Opens the track without starting it, closing the one opened before. */
    public void load(String path) {
        close();
        try {
            // Any failure while opening leaves player null, so every later call does nothing.
            player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
            player.realize();
            player.prefetch();
            // Only a track that opened becomes current.
            current = this;
        } catch (Exception e) {
            System.out.println(path + ": " + e);
            player = null;
        }
    }

    /** Sets the loop count (-1 forever) and starts, if sound is on. */
    public void play(int count) {
        try {
            // setLoopCount rejects 0, so a count of 0 plays once.
            player.setLoopCount(count == 0 ? 1 : count);
            resume();
        } catch (Exception e) {
        }
    }

    public void resume() {
        try {
            // Starts only while sound is on, and never restarts a track that is already playing.
            if (Screen.soundOn && player.getState() != Player.STARTED) {
                player.start();
            }
        } catch (Exception e) {
        }
    }

    /** Stops playing and keeps the position. */
    public void stop() {
        try {
            player.stop();
        } catch (Exception e) {
        }
    }

    public void close() {
        try {
            player.close();
        } catch (Exception e) {
        }
        // Nulled even when close fails, so a closed player is never used again.
        player = null;
    }

    boolean isPlaying() {
        return player != null && player.getState() == Player.STARTED;
    }
}
