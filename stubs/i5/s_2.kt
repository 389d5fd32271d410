// Stand-in for Firebase components' ComponentContainer (shrunk i5.s_2).
package i5

interface s_2
