// Stand-in for a Firebase plug-in's pigeon result message (kind 3 of TaskReply).
package pigeon

class SingleResult
