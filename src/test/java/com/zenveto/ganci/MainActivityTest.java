/*
 * Robolectric tests for MainActivity that cover its task description at start, restoring app files
 * and shared preferences from a backup zip, merging a preferences XML dump, and recognizing
 * handwriting strokes. The field initializer builds a fresh activity for each test. The restore
 * tests check how zip entry paths are handled, and that the ML Kit preferences file ends up with a
 * new instance id instead of the backed-up one. The recognition tests run the blocking static
 * recognizeStrokes on a worker thread while the test thread idles the main looper.
 */
package com.zenveto.ganci;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A preferences dump holding an old instance id; neither restoring nor writing it may keep
     * that id.
     */
    private static final String ML_KIT_DUMP = "<map><string name=\"ml_sdk_instance_id\">old-id</string></map>";

    /**
     * setup() takes the activity through create, start and resume, so the task description from
     * startup is already in place.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startsWithLabelIconAndColour() {
        // Reads the description from the activity's private field by reflection, then checks the
        // expected label, primary colour and in-memory icon.
        ActivityManager.TaskDescription description = ReflectionHelpers.getField(activity, "mTaskDescription");
        assertEquals("干词", description.getLabel());
        assertEquals(-65536, description.getPrimaryColor());
        assertNotNull(description.getInMemoryIcon());
        System.out.println("MainActivity started: " + description.getLabel());
    }

    @Test
    public void restoresFilesAndPreferencesFromBackupZip() throws IOException {
        File zip = new File(activity.getCacheDir(), "backup.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The entries cover a forward-slash path, a backslash path that must become nested
            // directories, a path that climbs out with "..", and two preference dumps.
            String[][] entries = {{"files/notes/a.txt", "alpha"}, {"files\\sub\\b.txt", "beta"},
                {"files/../escape.txt", "out"}, {"shared_prefs/settings.xml", "<map><int name=\"level\" value=\"3\" /></map>"},
                {"shared_prefs/com.google.mlkit.internal.xml", ML_KIT_DUMP}};
            for (String[] entry : entries) {
                out.putNextEntry(new ZipEntry(entry[0]));
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        activity.restoreBackupZip(zip.getPath());
        File files = activity.getFilesDir();
        assertEquals("alpha", Files.readString(new File(files, "notes/a.txt").toPath()));
        assertEquals("beta", Files.readString(new File(files, "sub/b.txt").toPath()));
        // The ".." entry must not create a file beside the files directory.
        assertFalse(new File(files.getParentFile(), "escape.txt").exists());
        assertEquals(3, activity.getSharedPreferences("settings", 0).getInt("level", -1));
        // Although the zip carried the old id, the restored ML Kit preferences hold a different
        // one.
        assertNotEquals("old-id", mlKitInstanceId());
    }

    @Test
    public void mergesPreferencesDumpAndRenewsInstanceId() {
        // A value written before the merge shows that writeSharedPrefs adds to the file instead of
        // replacing it.
        activity.getSharedPreferences("settings", 0).edit().putString("kept", "yes").commit();
        // The dump mixes valid entries with malformed ones: bad int and long values read back as
        // 0, "TRUE" is stored as false, and 9000000000, which is beyond int range, is kept as a
        // long.
        activity.writeSharedPrefs("settings", "<map><string name=\"name\">Ann</string><int name=\"n\" value=\"7\" />"
                + "<long name=\"big\" value=\"9000000000\" /><boolean name=\"on\" value=\"true\" />"
                + "<int name=\"badInt\" value=\"x\" /><long name=\"badLong\" value=\"1.5\" /><boolean name=\"upper\" value=\"TRUE\" /></map>");
        SharedPreferences settings = activity.getSharedPreferences("settings", 0);
        assertEquals("Ann", settings.getString("name", null));
        assertEquals(7, settings.getInt("n", -1));
        assertEquals(9000000000L, settings.getLong("big", -1));
        assertTrue(settings.getBoolean("on", false));
        assertEquals(0, settings.getInt("badInt", -1));
        assertEquals(0L, settings.getLong("badLong", -1));
        assertFalse(settings.getBoolean("upper", true));
        assertEquals("yes", settings.getString("kept", null));

        // Writing the ML Kit dump replaces the id with a freshly generated one that round-trips
        // through UUID.fromString unchanged.
        activity.writeSharedPrefs("com.google.mlkit.internal", ML_KIT_DUMP);
        String id = mlKitInstanceId();
        assertEquals(id, UUID.fromString(id).toString());
    }

    @Test
    public void restoreFailuresReachCallerAndMalformedXmlKeepsEarlierValues() {
        // A missing zip path reaches the caller as an IOException.
        assertThrows(IOException.class, () -> activity.restoreBackupZip(new File(activity.getCacheDir(), "none.zip").getPath()));
        // The XML breaks off mid-entry, yet the int parsed before the break is still stored.
        activity.writeSharedPrefs("broken", "<map><int name=\"first\" value=\"1\" /><int name=");
        assertEquals(1, activity.getSharedPreferences("broken", 0).getInt("first", -1));
    }

    @Test
    public void recognizesStrokesThroughTheRecognizer() throws Throwable {
        // Coordinates mix int, double and long values, so any Number must be accepted; between one
        // and ten candidates come back, and a different ink gives a different list.
        ArrayList candidates = recognize("zh-CN", ink(stroke(1, 2.5, 3L, 4), stroke(5, 6, 7, 8.5)));
        assertTrue(!candidates.isEmpty() && candidates.size() <= 10);
        assertNotEquals(candidates, recognize("zh-CN", ink(stroke(1, 2.5, 3L, 4))));
    }

    @Test
    public void strokeMapsAndErrorsReachTheRecognizerAsGiven() throws Throwable {
        // Six one-point strokes; dropping the sixth changes the result, so strokes beyond the
        // fifth still reach the recognizer.
        List<Map> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            six.add(stroke(i, i));
        }
        assertNotEquals(recognize(six.subList(0, 5)), recognize(six));
        // A stroke map without points adds nothing, and a point with only y gives the same
        // candidates as one with x 0 and t 0.
        assertEquals(recognize(List.of(stroke(2, 3))), recognize(List.of(Map.of(), stroke(2, 3))));
        assertEquals(recognize(List.of(stroke(0, 3))), recognize(List.of(Map.of("points", List.of(Map.of("y", 3))))));

        // The tag is checked before the ink, because this ink is also empty yet the tag error is
        // the one raised.
        IllegalArgumentException bad = assertThrows(IllegalArgumentException.class, () -> recognize("not a tag!", ink()));
        assertEquals("Invalid model tag: not a tag!", bad.getMessage());
        Exception empty = assertThrows(IllegalArgumentException.class, () -> recognize("zh-CN", new HashMap()));
        assertEquals("The ink holds no point", empty.getMessage());
    }

    private String mlKitInstanceId() {
        return activity.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
    }

    private static ArrayList recognize(List<Map> strokes) throws Throwable {
        return recognize("zh-CN", Map.of("strokes", strokes));
    }

    // recognizeStrokes waits for listeners that run on the main thread, so it runs on another
    // one while this, the main thread, runs them.
    private static ArrayList recognize(String tag, Map ink) throws Throwable {
        FutureTask<ArrayList> recognition = new FutureTask<>(() -> MainActivity.recognizeStrokes(tag, ink));
        new Thread(recognition).start();
        // Idles repeatedly rather than once, because listeners may be posted after an earlier idle
        // has already returned.
        while (!recognition.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            return recognition.get();
        } catch (ExecutionException e) {
            // Unwraps the worker's failure, so tests can assert on the exception that
            // recognizeStrokes threw.
            throw e.getCause();
        }
    }

    private static Map ink(Map... strokes) {
        return Map.of("strokes", Arrays.asList(strokes));
    }

    // Points as x, y pairs, each with the time t = its index.
    private static Map stroke(Number... coordinates) {
        List<Map> points = new ArrayList<>();
        // For example, stroke(1, 2.5, 3L, 4) gives the points (1, 2.5, t 0) and (3, 4, t 2); a
        // trailing odd coordinate is dropped, so stroke(5) has no points.
        for (int i = 0; i + 1 < coordinates.length; i += 2) {
            points.add(Map.of("x", coordinates[i], "y", coordinates[i + 1], "t", (long) i));
        }
        return Map.of("points", points);
    }
}
