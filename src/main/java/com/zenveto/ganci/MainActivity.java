/*
 * Hosts the app's activity plus helpers for restoring a backup and for running handwriting
 * recognition. restoreBackupZip walks a zip, copying files/ entries into the app's files directory
 * and passing shared_prefs/ XML entries to writeSharedPrefs. writeSharedPrefs parses them with
 * parseXmlIntoEditor into the matching preferences and applies them. recognizeStrokes turns a map
 * of strokes and points into an ink drawing, runs the recognizer for a model tag and blocks on a
 * latch until a success or failure listener fires. Failures in both the recognition and restore
 * paths are rethrown unchecked through sneakyThrow.
 */
package com.zenveto.ganci;

import adapters.ListenerAdapter;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import base.BaseActivity;

import com.google.android.gms.internal.mlkit_vision_digital_ink.B1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.F1_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.o2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.z1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import ink.InkDrawing;
import ink.InkModel;
import ink.InkModelTag;
import ink.InkPoint;
import ink.InkStroke;
import ink.RecognizerConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import listeners.CandidateCollector;
import listeners.ErrorRecorder;

import org.xmlpull.v1.XmlPullParser;

import recognition.RecognizerFactory;

import recognizer.InkRecognizer;

public final class MainActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Reads a shared-preferences XML document and copies each string, int, long and boolean
     * element that has a name attribute into the editor; other elements, and elements without a
     * name, are skipped. The editor is not applied here, so the caller decides when values are
     * saved. On any parse failure the error is logged and parsing stops, leaving whatever was put
     * before it in the editor.
     */
    public static void parseXmlIntoEditor(String xml, SharedPreferences.Editor editor) {
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(new StringReader(xml));
            int eventType = newPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String attributeValue = newPullParser.getAttributeValue(null, "name");
                    if (attributeValue != null) {
                        String name = newPullParser.getName();
                        if (name != null) {
                            // The hash only selects a case; the equals check confirms the tag
                            // name, and a mismatch just breaks out without writing anything.
                            switch (name.hashCode()) {
                                case -891985903:
                                    if (name.equals("string")) {
                                        // nextText reads the element's text body and leaves the
                                        // parser on its end tag, so the following next call
                                        // continues after the element.
                                        editor.putString(attributeValue, newPullParser.nextText());
                                        break;
                                    } else {
                                        break;
                                    }
                                case 104431:
                                    if (name.equals("int")) {
                                        String attributeValue2 = newPullParser.getAttributeValue(null, "value");
                                        if (attributeValue2 == null) {
                                            attributeValue2 = "0";
                                        }
                                        // A value that is not a valid int also becomes 0, e.g.
                                        // value="12a", or a number beyond int range, puts 0.
                                        Integer intOrNull = StringsKt.toIntOrNull(attributeValue2);
                                        editor.putInt(attributeValue, intOrNull != null ? intOrNull.intValue() : 0);
                                        break;
                                    } else {
                                        break;
                                    }
                                case 3327612:
                                    if (name.equals("long")) {
                                        String attributeValue3 = newPullParser.getAttributeValue(null, "value");
                                        if (attributeValue3 == null) {
                                            attributeValue3 = "0";
                                        }
                                        // Same rule as for int: a missing or unparsable value,
                                        // including one beyond long range, stores 0L.
                                        Long longOrNull = StringsKt.toLongOrNull(attributeValue3);
                                        editor.putLong(attributeValue, longOrNull != null ? longOrNull.longValue() : 0L);
                                        break;
                                    } else {
                                        break;
                                    }
                                case 64711720:
                                    if (name.equals("boolean")) {
                                        String attributeValue4 = newPullParser.getAttributeValue(null, "value");
                                        if (attributeValue4 == null) {
                                            attributeValue4 = "false";
                                        }
                                        // Only the exact text true gives true; TRUE, 1 or a
                                        // missing value all store false.
                                        editor.putBoolean(attributeValue, attributeValue4.equals("true"));
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        }
                    }
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            Log.e("ModelDeploy", "Failed to parse ".concat(xml), e);
        }
    }

    /**
     * Expects map to hold strokes as a list of maps, each with points as a list of maps carrying
     * x, y and t numbers. Blocks the calling thread until recognition finishes and returns the
     * list handed to the success listener. An unknown model tag, a failed task or list elements
     * that are not maps end in an exception rethrown unchecked.
     */
    public static ArrayList recognizeStrokes(String modelTag, Map map) {
        try {
            InkModelTag tag = InkModelTag.fromTag(modelTag);
            if (tag == null) {
                throw new IllegalArgumentException("Invalid model tag: ".concat(modelTag));
            }
            InkModel model = new InkModel(tag);
            InkRecognizer recognizer = RecognizerFactory.create(new RecognizerConfig(model, 10));
            o2_2.e(4, "initialCapacity");
            // Stroke holder that starts with four slots and is grown below as strokes are added;
            // only the first strokeCount slots are handed to the drawing.
            Object[] objArr = new Object[4];
            Object obj = map.get("strokes");
            List list = obj instanceof List ? (List) obj : null;
            InkDrawing drawing;
            // A missing or non-list strokes value yields an empty drawing, which is still sent to
            // the recognizer.
            if (list == null) {
                drawing = new InkDrawing(F1_2.m(0, objArr));
            } else {
                int strokeCount = 0;
                for (Map strokeMap : (Iterable<? extends Map>) list) {
                    B1_2 pointsBuilder = new B1_2(4);
                    Object obj2 = strokeMap.get("points");
                    List list2 = obj2 instanceof List ? (List) obj2 : null;
                    // A stroke whose points value is missing or not a list is dropped entirely,
                    // while a present but empty list still adds a stroke with no points.
                    if (list2 == null) {
                        continue;
                    }
                    for (Map pointMap : (Iterable<? extends Map>) list2) {
                        Object obj3 = pointMap.get("x");
                        Number number = obj3 instanceof Number ? (Number) obj3 : null;
                        // Missing or non-numeric coordinates become 0, and a missing t becomes 0
                        // as well, so a point {x: 3} is recorded as (3.0, 0.0, 0).
                        float floatValue = number != null ? number.floatValue() : 0.0f;
                        Object obj4 = pointMap.get("y");
                        Number number2 = obj4 instanceof Number ? (Number) obj4 : null;
                        float floatValue2 = number2 != null ? number2.floatValue() : 0.0f;
                        Object obj5 = pointMap.get("t");
                        Number number3 = obj5 instanceof Number ? (Number) obj5 : null;
                        long longValue = number3 != null ? number3.longValue() : 0L;
                        pointsBuilder.a(new InkPoint(floatValue, floatValue2, longValue));
                    }
                    InkStroke stroke = new InkStroke(pointsBuilder.f());
                    int length = objArr.length;
                    int nextCount = strokeCount + 1;
                    int capacity = z1_2.d(length, nextCount);
                    // The array is copied to the larger size before the store, so index
                    // strokeCount is in range when the stroke is written.
                    if (capacity > length) {
                        objArr = Arrays.copyOf(objArr, capacity);
                    }
                    objArr[strokeCount] = stroke;
                    strokeCount = nextCount;
                }
                drawing = new InkDrawing(F1_2.m(strokeCount, objArr));
            }
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ArrayList candidates = new ArrayList();
            // errorRef is given to the failure listener and read after the wait; a non-null value
            // means recognition failed, and that exception is thrown instead of returning
            // candidates.
            Ref.ObjectRef errorRef = new Ref.ObjectRef();
            Task result = recognizer.recognize(drawing);
            CandidateCollector collector = new CandidateCollector(candidates, countDownLatch, 0);
            ListenerAdapter adapter = new ListenerAdapter(collector, 3);
            result.addOnSuccessListener(TaskExecutors.MAIN_THREAD, adapter);
            result.addOnFailureListener(new ErrorRecorder(errorRef, countDownLatch, 0));
            // There is no timeout, so this waits until one of the listeners counts down.
            // Both listeners run on the main thread, so a caller on it would wait for ever.
            countDownLatch.await();
            Exception exc = (Exception) errorRef.element;
            if (exc != null) {
                throw exc;
            }
            return candidates;
        } catch (Throwable thrown) {
            // Checked exceptions, including InterruptedException from the wait and the task's own
            // exception, leave this method as they are, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Restores app data from the zip at path, one entry at a time. Entries under files/ are
     * written below the app's files directory, and .xml entries under shared_prefs/ are merged
     * into the preferences of the same name; all other entries are ignored. A failure stops the
     * restore part way, and entries handled before it stay written.
     */
    public final void restoreBackupZip(String path) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(path));
        Throwable th = null;
        try {
            for (ZipEntry nextEntry = zipInputStream.getNextEntry(); nextEntry != null; nextEntry = zipInputStream.getNextEntry()) {
                String name = nextEntry.getName();
                // Backslash separators are turned into slashes first, so an entry named
                // files\a\b.txt is treated like files/a/b.txt.
                String entryPath = StringsKt.replace(name, "\\", "/", false);
                if (StringsKt.startsWith(entryPath, "files/", false)) {
                    File file = new File(getFilesDir(), StringsKt.removePrefix(entryPath, "files/"));
                    // The trailing separator makes the check reject the files directory itself as
                    // well as anything outside it, e.g. files/../x resolves above the files
                    // directory and is skipped.
                    if (!file.getCanonicalPath().startsWith(getFilesDir().getCanonicalPath() + File.separator)) {
                        // Entries that would land outside the files directory are skipped.
                    } else if (nextEntry.isDirectory()) {
                        file.mkdirs();
                    } else {
                        // Parents are created here because their directory entries may be absent
                        // from the archive or come later.
                        File parentFile = file.getParentFile();
                        if (parentFile != null) {
                            parentFile.mkdirs();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        try {
                            // copyTo reads only to the end of the current entry, and the output is
                            // closed before the next entry is opened.
                            ByteStreamsKt.copyTo(zipInputStream, fileOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(fileOutputStream, th2);
                            throw th2;
                        }
                        fileOutputStream.close();
                    }
                } else if (StringsKt.startsWith(entryPath, "shared_prefs/", false)) {
                    String fileName = StringsKt.removePrefix(entryPath, "shared_prefs/");
                    // Directories and names not ending in .xml are ignored, e.g.
                    // shared_prefs/settings.xml restores into the preferences named settings.
                    if (!nextEntry.isDirectory() && fileName.endsWith(".xml")) {
                        String prefsName = StringsKt.removeSuffix(fileName, ".xml");
                        // available() is only a size hint; the buffer grows as needed while the
                        // whole entry is read into memory, then decoded as UTF-8.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(ConstantsKt.DEFAULT_BUFFER_SIZE, zipInputStream.available()));
                        ByteStreamsKt.copyTo(zipInputStream, byteArrayOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        writeSharedPrefs(prefsName, new String(byteArray, Charsets.UTF_8));
                    }
                }
                zipInputStream.closeEntry();
            }
        } catch (Throwable th4) {
            th = th4;
        }
        // On failure the stream is closed with any close error added as suppressed, then the
        // original error is rethrown unchecked; on success it is closed normally.
        if (th != null) {
            CloseableKt.closeFinally(zipInputStream, th);
            throw sneakyThrow(th);
        }
        zipInputStream.close();
    }

    /**
     * Merges the XML into the named preferences without clearing them, so keys absent from the XML
     * keep their current values and matching keys are overwritten. apply saves in the background
     * and reports no write failure.
     */
    public final void writeSharedPrefs(String prefsName, String xml) {
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (prefsName.equals("com.google.mlkit.internal")) {
            // Restored ML Kit preferences get a fresh instance id.
            String uuid = UUID.randomUUID().toString();
            // Only elements written exactly in this form, with no < inside the value, are matched;
            // every match gets the same new id.
            Pattern compile = Pattern.compile("<string name=\"ml_sdk_instance_id\">[^<]*</string>");
            String replacement = "<string name=\"ml_sdk_instance_id\">" + uuid + "</string>";
            String replaceAll = compile.matcher(xml).replaceAll(replacement);
            parseXmlIntoEditor(replaceAll, edit);
        } else {
            parseXmlIntoEditor(xml, edit);
        }
        edit.apply();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the label, launcher icon and red color shown for this task in the recents screen.
        setTaskDescription(new ActivityManager.TaskDescription("干词", BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), Color.RED));
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
