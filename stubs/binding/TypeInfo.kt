// Stand-in for Wire's shrunk field binding info: the adapter names of a field, its label and class loader.
package binding

import com.squareup.wire.WireField

class TypeInfo(
    val adapterString: String,
    val keyAdapterString: String,
    val label: WireField.Label,
    val classLoader: ClassLoader,
)
