/*
 * Picks the AI label by value range: below 10000 it writes (3202) and keeps the value; otherwise
 * it writes (3203) and subtracts 10000, so 12345 gives 2345.
 */
package unnamed;

public final class Ai3202Handler extends AiElementHandler {

    public Ai3202Handler(AiFieldSource fieldSource) {
        super(fieldSource);
    }

    @Override
    public void appendAiPrefix(StringBuilder builder, int value) {
        if(value < 10000) {
            builder.append("(3202)");
        } else {
            builder.append("(3203)");
        }

    }

    @Override
    public int stripPrefixOffset(int value) {
        return value < 10000?value:value - 10000;
    }
}
