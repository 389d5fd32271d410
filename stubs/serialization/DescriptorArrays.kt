// Stand-in for kotlinx.serialization's shared empty descriptor array (EMPTY_DESCRIPTOR_ARRAY).
package serialization

import descriptors.Descriptor

object DescriptorArrays {
    @JvmField
    val EMPTY: Array<Descriptor> = emptyArray()
}
