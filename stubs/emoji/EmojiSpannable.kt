// Stand-in for emoji2's spannable wrapper: all span work goes to the wrapped Spannable.
package emoji

import android.text.Spannable

class EmojiSpannable(private val text: Spannable) : Spannable by text {
    override fun toString(): String = text.toString()
}
