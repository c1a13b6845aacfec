package subscription.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/**
 * The voucher sheet's "contact us": opens the mail client with a prefilled support request (the
 * support address, the subject, and the body naming the user).
 */
internal class VoucherInputContent(
    private val context: Context,
    private val emailAddress: String,
    private val subject: String,
    private val body: String,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "No email app available")
        }
    }
}
