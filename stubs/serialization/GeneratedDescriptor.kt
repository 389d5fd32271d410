// Stand-in for kotlinx.serialization's PluginGeneratedSerialDescriptor.
package serialization

open class GeneratedDescriptor
