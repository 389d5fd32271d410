/*
 * Installs a window-insets listener on a view, chosen from a list of InsetType values. An empty
 * list installs an InsetListener. Any other list has each type's WindowInsetsCompat bit OR-ed into
 * one mask, and that mask is handed to InsetUpdate.
 */
package app.bridge2

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.pigeon.PigeonRegistrar

class SystemBarsHandler(val registrar: PigeonRegistrar) {

    companion object {
        @JvmStatic
        fun applyInsets(view: View, types: List<InsetType>): Unit {
            if (types.isEmpty()) {
                // An empty list gets this separate listener rather than an InsetUpdate with a zero
                // mask.
                ViewCompat.setOnApplyWindowInsetsListener(view, InsetListener(28))
            } else {
                // Bits are combined with OR, so a type listed twice adds nothing, and types the
                // when does not match leave the mask unchanged.
                var mask = 0
                for (type in types) {
                    when(type) {
                        InsetType.STATUS_BARS -> mask = mask or WindowInsetsCompat.Type.statusBars()
                        InsetType.NAVIGATION_BARS -> mask = mask or WindowInsetsCompat.Type.navigationBars()
                        InsetType.CAPTION_BAR -> mask = mask or WindowInsetsCompat.Type.captionBar()
                        InsetType.IME -> mask = mask or WindowInsetsCompat.Type.ime()
                        InsetType.SYSTEM_GESTURES -> mask = mask or WindowInsetsCompat.Type.systemGestures()
                        InsetType.MANDATORY_SYSTEM_GESTURES -> mask = mask or WindowInsetsCompat.Type.mandatorySystemGestures()
                        InsetType.TAPPABLE_ELEMENT -> mask = mask or WindowInsetsCompat.Type.tappableElement()
                        InsetType.DISPLAY_CUTOUT -> mask = mask or WindowInsetsCompat.Type.displayCutout()
                        InsetType.SYSTEM_BARS -> mask = mask or WindowInsetsCompat.Type.systemBars()
                        else -> {}
                    }
                }
                // setOnApplyWindowInsetsListener holds one listener per view, so each call
                // replaces the one installed by any earlier call.
                ViewCompat.setOnApplyWindowInsetsListener(view, InsetUpdate(mask))
            }
        }
    }

}
