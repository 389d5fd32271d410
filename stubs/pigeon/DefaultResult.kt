// Stand-in for a Firebase plug-in's pigeon result message (TaskReply kinds other than 3 and 4).
package pigeon

class DefaultResult
