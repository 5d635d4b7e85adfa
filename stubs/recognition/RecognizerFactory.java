// Stand-in for ML Kit's digital ink recognition entry point.
package recognition;

import ink.RecognizerConfig;
import recognizer.InkRecognizer;

public final class RecognizerFactory {
    private RecognizerFactory() {
    }

    public static InkRecognizer create(RecognizerConfig config) {
        return new InkRecognizer(config);
    }
}
