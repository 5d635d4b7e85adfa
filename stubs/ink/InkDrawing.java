// Stand-in for ML Kit's ink: its InkStrokes.
package ink;

import java.util.List;

public final class InkDrawing {
    public final List strokes;

    public InkDrawing(List strokes) {
        this.strokes = strokes;
    }
}
