/*
 * Bundles an executor and a callback with a boolean flag, a plain object and a list, all exposed
 * as public fields.
 */
package androidx.activity

import java.util.concurrent.Executor

class j_2(
    executor: Executor,
    b: () -> Unit,
) {
    @JvmField
    var d: Boolean = false

    @JvmField
    val a: Executor = executor

    @JvmField
    val b: () -> Unit = b

    @JvmField
    val c: Any = Any()

    @JvmField
    val e: ArrayList<Any?> = ArrayList()
}
