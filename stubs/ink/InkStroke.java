// Stand-in for a stroke of ML Kit's ink: its InkPoints.
package ink;

import java.util.List;

public final class InkStroke {
    public final List points;

    public InkStroke(List points) {
        this.points = points;
    }
}
