// Stand-in for androidx.work's DAO marker interface.
package work

interface WorkHandler
