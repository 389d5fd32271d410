// Stand-in for a shrunk library supplier selected by index (only made, never read, by the app's code).
package factories

class IndexedSupplier(val index: Int)
