// Stand-in for the Flutter plug-in registry owner.
package plugins

open class RegistryOwner
