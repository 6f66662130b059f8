/*
 * A serializable Func1 whose call passes its argument straight to IterUtil.a;
 * callWithRuntimeException routes through FuncHelper.invoke with this function.
 */
package unnamed;

import cn.hutool.core.collection.IterUtil;
import cn.hutool.core.lang.func.Func1;

import java.io.Serializable;

public final class IterableToIteratorFunc implements Func1, Serializable {
    @Override
    public final Object call(Object iterable) {
        return IterUtil.a(iterable);
    }

    @Override
    public Object callWithRuntimeException(Object iterable) {
        return FuncHelper.invoke(this, iterable);
    }
}
