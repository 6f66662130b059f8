/*
 * Adapts a Func together with a Supplier1 into CheckedUtil.FuncRt. call passes both, with the
 * arguments, to CheckedUtil.d, and callWithRuntimeException delegates to FuncRtDefaults with this
 * adapter.
 */
package unnamed;

import cn.hutool.core.exceptions.CheckedUtil;
import cn.hutool.core.lang.func.Func;
import cn.hutool.core.lang.func.Supplier1;

import java.io.Serializable;

public final class CheckedFuncAdapter implements CheckedUtil.FuncRt, Serializable {
    public final Func func;
    public final Supplier1 supplier;

    public CheckedFuncAdapter(Func func, Supplier1 supplier) {
        this.func = func;
        this.supplier = supplier;
    }

    @Override
    public final Object call(Object[] params) {
        return CheckedUtil.d(this.func, this.supplier, params);
    }

    @Override
    public Object callWithRuntimeException(Object... params) {
        return FuncRtDefaults.callWithRuntimeException(this, params);
    }
}
