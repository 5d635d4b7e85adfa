// Stand-in for ML Kit's digital ink model identifier (ML Kit is not served here).
package ink;

import java.util.IllformedLocaleException;
import java.util.Locale;

public final class InkModelTag {
    public final String tag;

    private InkModelTag(String tag) {
        this.tag = tag;
    }

    // The identifier for a well-formed BCP 47 language tag such as "zh-CN", else null.
    public static InkModelTag fromTag(String languageTag) {
        try {
            return new InkModelTag(new Locale.Builder().setLanguageTag(languageTag).build().toLanguageTag());
        } catch (IllformedLocaleException e) {
            return null;
        }
    }
}
