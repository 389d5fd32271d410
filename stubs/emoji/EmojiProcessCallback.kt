// Stand-in for emoji2's processing callback.
package emoji

interface EmojiProcessCallback {
    fun getResult(): Any?

    fun handleEmoji(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean
}
