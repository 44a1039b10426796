// Stand-in for the game engine's native library, which is not rebuilt. Under Robolectric the
// shadows beside this file receive the plugin callbacks' JNI* calls; this class records each one
// and prints it, as "JNIOnX(arg, ...)". Nothing else of the engine is imitated.
package engine;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Engine {
    private static final List<String> received = new ArrayList<>();

    private Engine() {
    }

    /** Records and prints one callback the engine received. */
    static synchronized void receive(String callback, Object... args) {
        StringBuilder line = new StringBuilder(callback).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) line.append(", ");
            Object arg = args[i];
            line.append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
        }
        String text = line.append(')').toString();
        received.add(text);
        System.out.println("engine <- " + text);
    }

    /** Every callback received since the last clear, in order. */
    public static synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public static synchronized void clear() {
        received.clear();
    }

    /** Runs the UI thread's queue, then returns what was received since the last clear, less the log lines, and clears. */
    public static List<String> take() {
        ShadowLooper.idleMainLooper();
        List<String> got = new ArrayList<>();
        for (String callback : received()) {
            if (!callback.startsWith("JNIOnPrintLog(")) got.add(callback);
        }
        clear();
        return got;
    }
}
