// Stand-in for emoji2's span over one emoji glyph.
package emoji

class GlyphSpan(@JvmField val glyph: EmojiGlyph)
