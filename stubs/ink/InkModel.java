// Stand-in for ML Kit's digital ink recognition model.
package ink;

public final class InkModel {
    public final InkModelTag tag;

    public InkModel(InkModelTag tag) {
        this.tag = tag;
    }
}
