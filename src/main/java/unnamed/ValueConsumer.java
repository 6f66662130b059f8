package unnamed;

/**
 * 无返回，参数1个
 *
 * @param <T> the input type
 */
@FunctionalInterface
public interface ValueConsumer<T> {

        /**
         * Performs this operation on the given argument.
         *
         * @param t1 the input argument
         */
        void accept(T t1);

}
