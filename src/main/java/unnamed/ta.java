package unnamed;

/**
 * Index lookup for a control's option list (ButtonNameValueLayout.setValue).
 */
public final class ta {
    private ta() {
    }

    /**
     * The position of the first option whose text equals value, or dflt when none does.
     */
    public static int a(CharSequence[] options, String value, int dflt) {
        if (options == null || value == null) {
            return dflt;
        }
        for (int i = 0; i < options.length; i++) {
            if (options[i] != null && value.contentEquals(options[i])) {
                return i;
            }
        }
        return dflt;
    }
}
