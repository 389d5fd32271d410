// Stand-in for Flutter's shrunk method result type (u7.p_2); channel.ResultCallback is the one result.
package u7

interface p_2
