package text;

public final class Affixes {
    private Affixes() {
    }

    // Returns the text unchanged when it does not start with the prefix.
    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    // Returns the text unchanged when it does not end with the suffix.
    public static String removeSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }
}
