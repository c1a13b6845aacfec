package androidx.activity

import android.window.OnBackInvokedCallback

class l_2(
    target: Any,
    kind: Int,
) : OnBackInvokedCallback {
    @JvmField
    val a: Int = kind

    @JvmField
    val b: Any = target

    override fun onBackInvoked() {
        // Kind 0 needs a () -> Unit target, any other kind a Runnable; a mismatch throws
        // ClassCastException here.
        when (a) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (b as () -> Unit).invoke()
            }

            else -> {
                (b as Runnable).run()
            }
        }
    }
}
