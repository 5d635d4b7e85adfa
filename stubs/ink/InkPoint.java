// Stand-in for a point of ML Kit's ink.
package ink;

public final class InkPoint {
    public final float x;
    public final float y;
    public final long t;

    public InkPoint(float x, float y, long t) {
        this.x = x;
        this.y = y;
        this.t = t;
    }
}
