package androidx.activity

import ce.Unit
import pe.OnBackInvokedAction
import java.util.concurrent.Executor

/**
 * Holds the executor and back action given at construction; d starts false, e empty.
 */
class j_2(
    executor: ComponentActivity.e_2,
    b: c_2,
) {
    @JvmField
    var d: Boolean = false

    @JvmField
    val a: Executor = executor

    @JvmField
    val b: OnBackInvokedAction<Unit> = b

    @JvmField
    val c: Any = Any()

    @JvmField
    val e: ArrayList<Any?> = ArrayList()
}
