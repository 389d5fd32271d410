// Stand-in for emoji2's shared Editable.Factory for emoji-aware text fields.
package emojiviews

import android.text.Editable

class EmojiEditableFactory : Editable.Factory() {
    companion object {
        @JvmField val LOCK = Any()
        @JvmField var instance: EmojiEditableFactory? = null
        @JvmField var watcherClass: Class<*>? = null
    }
}
