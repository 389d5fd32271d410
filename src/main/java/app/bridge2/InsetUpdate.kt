package app.bridge2

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Sets the insets of the types in [mask] (WindowInsetsCompat.Type bits) to zero; the others pass as they are. */
class InsetUpdate(val mask: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        WindowInsetsCompat.Builder(insets).setInsets(mask, Insets.NONE).build()
}
