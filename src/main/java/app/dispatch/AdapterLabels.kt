package app.dispatch

import com.squareup.wire.ProtoAdapter
import com.squareup.wire.WireField

/** The adapter for a field with this label: packed or repeated fields use the list form. */
fun ProtoAdapter<*>.withLabel(label: WireField.Label): ProtoAdapter<*> = when {
    label.isPacked -> asPacked()
    label.isRepeated -> asRepeated()
    else -> this
}
