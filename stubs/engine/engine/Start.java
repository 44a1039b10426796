// Stand-in for the game engine at run time: starts YLActivity as a phone does (optionally from a
// VIEW intent) and then makes the engine's calls on the plugin classes, one a line, from a file;
// Engine prints each callback as it arrives.
// Run by ./start (surefire runs this class only when asked for it by name).
package engine;

import android.content.Intent;
import android.net.Uri;

import com.taltarex.unity.YLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        String url = System.getProperty("url", "");
        Intent intent = url.isEmpty() ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ActivityController<YLActivity> game = Robolectric.buildActivity(YLActivity.class, intent).setup();
        String calls = System.getProperty("calls", "");
        List<String> lines = calls.isEmpty() ? Arrays.<String>asList() : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) call(line.trim());
        }
        game.pause().stop().destroy();
    }

    /**
     * One line "Class.Method arg…": an argument in double quotes may hold spaces, and the last
     * parameter takes the rest of the line (JSON text keeps its spaces).
     */
    private void call(String line) throws Exception {
        String[] head = line.split("\\s+", 2);
        String rest = head.length > 1 ? head[1] : "";
        int dot = head[0].lastIndexOf('.');
        Class<?> plugin = Class.forName("com.taltarex.unity.plugin." + head[0].substring(0, dot));
        Method[] methods = plugin.getMethods();
        Arrays.sort(methods, Comparator.comparingInt((Method m) -> -m.getParameterCount()));
        for (Method method : methods) {
            if (!method.getName().equals(head[0].substring(dot + 1))) continue;
            int count = method.getParameterCount();
            String[] words = split(rest, count);
            if (words == null) continue;
            Object[] args = new Object[count];
            try {
                for (int i = 0; i < count; i++) args[i] = convert(method.getParameterTypes()[i], words[i]);
            } catch (IllegalArgumentException e) {
                continue;
            }
            Object result = method.invoke(null, args);
            System.out.println(line + " -> " + (method.getReturnType() == void.class ? "(void)" : String.valueOf(result)));
            ShadowLooper.idleMainLooper();
            return;
        }
        System.out.println(line + " -> no such call");
    }

    /** The count arguments in rest (a word, or "text with spaces"), or null when rest holds another number of them. */
    private static String[] split(String rest, int count) {
        String[] words = new String[count];
        for (int i = 0; i < count; i++) {
            rest = rest.trim();
            boolean last = i == count - 1;
            int close = rest.startsWith("\"") ? rest.indexOf('"', 1) : -1;
            if (close > 0 && (!last || close == rest.length() - 1)) {
                words[i] = rest.substring(1, close);
                rest = rest.substring(close + 1);
            } else {
                String[] head = last ? new String[] {rest} : rest.split("\\s+", 2);
                if (head[0].isEmpty()) return null;
                words[i] = head[0];
                rest = head.length > 1 ? head[1] : "";
            }
        }
        return rest.trim().isEmpty() ? words : null;
    }

    private static Object convert(Class<?> type, String word) {
        if (type == String.class) return word;
        if (type == int.class) return Integer.parseInt(word);
        if (type == long.class) return Long.parseLong(word);
        if (type == float.class) return Float.parseFloat(word);
        if (type == double.class) return Double.parseDouble(word);
        if (type == boolean.class && (word.equals("true") || word.equals("false"))) return Boolean.parseBoolean(word);
        throw new IllegalArgumentException(type + " from " + word);
    }
}
