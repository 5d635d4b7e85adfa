// Stand-in for ML Kit's digital ink recognizer options.
package ink;

public final class RecognizerConfig {
    public final InkModel model;
    public final int maxResults;

    public RecognizerConfig(InkModel model, int maxResults) {
        this.model = model;
        this.maxResults = maxResults;
    }
}
