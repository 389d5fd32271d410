// Stand-in for emoji2's span factory.
package emojispan

open class SpanFactory
