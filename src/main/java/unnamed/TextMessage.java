package unnamed;

/**
 * A text the receiver is to show or speak.
 */
public class TextMessage {
    private final String text;

    public TextMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
