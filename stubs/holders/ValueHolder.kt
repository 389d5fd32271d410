// Stand-in for a shrunk library holder object (only made by the app's code).
package holders

class ValueHolder
