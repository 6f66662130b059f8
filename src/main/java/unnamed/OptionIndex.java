package unnamed;

/**
 * Index lookup for a control's option list (ButtonNameValueLayout.setValue).
 */
public final class OptionIndex {
    private OptionIndex() {
    }

    /**
     * The position of the first option whose text equals value, or defaultIndex when none does.
     */
    public static int indexOf(CharSequence[] options, String value, int defaultIndex) {
        if (options == null || value == null) {
            return defaultIndex;
        }
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null && value.contentEquals(options[i])) {
                return i;
            }
        }
        return defaultIndex;
    }
}
