package cast

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * Base of the app's expanded cast controller screens.
 */
open class BaseCastActivity : ExpandedControllerActivity()
