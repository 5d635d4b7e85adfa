package text;

public final class NumberParsing {
    private NumberParsing() {
    }

    // Null when the text is not a decimal int.
    public static Integer parseIntOrNull(String text) {
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Null when the text is not a decimal long.
    public static Long parseLongOrNull(String text) {
        try {
            return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
