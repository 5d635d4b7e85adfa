// Stand-in for ML Kit's digital ink recognizer. Handwriting recognition is not rebuilt: the
// candidates are texts computed from the model's tag and the ink's strokes, points and coordinates.
package recognizer;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import ink.InkDrawing;
import ink.InkPoint;
import ink.InkStroke;
import ink.RecognizerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class InkRecognizer {
    private final RecognizerConfig config;

    public InkRecognizer(RecognizerConfig config) {
        this.config = config;
    }

    // Fails when the ink has no point, else succeeds with at most maxResults candidate texts.
    public Task<List<String>> recognize(InkDrawing drawing) {
        int points = 0;
        double sumX = 0;
        double sumY = 0;
        for (Object stroke : drawing.strokes) {
            for (Object item : ((InkStroke) stroke).points) {
                InkPoint point = (InkPoint) item;
                points++;
                sumX += point.x;
                sumY += point.y;
            }
        }
        if (points == 0) {
            return Tasks.forException(new IllegalArgumentException("The ink holds no point"));
        }
        List<String> candidates = new ArrayList<>();
        for (int i = 1; i <= Math.min(config.maxResults, points); i++) {
            candidates.add(String.format(Locale.ROOT, "%s %d/%d %.1f,%.1f #%d", config.model.tag.tag,
                    drawing.strokes.size(), points, sumX, sumY, i));
        }
        return Tasks.forResult(candidates);
    }
}
