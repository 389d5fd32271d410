// Stand-in for emoji2's text watcher on an emoji-aware field (no emoji font here, so edits pass as they are).
package emojiviews

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class EmojiTextWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
