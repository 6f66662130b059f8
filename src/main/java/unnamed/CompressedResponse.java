package unnamed;

/**
 * The receiver's reply to the source table query ($$Hq): the caster's table as compressed text, which
 * DeflateUtils.unzipString turns back into '|'-separated STR lines.
 */
public class CompressedResponse {
    private final String content;

    public CompressedResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
