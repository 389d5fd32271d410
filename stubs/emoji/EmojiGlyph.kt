// Stand-in for emoji2's glyph metadata (flag 4: the system font renders it).
package emoji

class EmojiGlyph(@JvmField var flags: Int)
