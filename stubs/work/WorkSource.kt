// Stand-in for the work library's source of scheduled work.
package work

open class WorkSource
