// Stand-in for Flutter's method-channel types under the names the share plug-in uses.
package methodchannel

typealias ChannelCall = u7.n_2
typealias CallResult = u7.p_2
typealias CallHandler = u7.o_2
