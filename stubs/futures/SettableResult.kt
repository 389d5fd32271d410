// Stand-in for androidx.work's SettableFuture under the name the operation code uses (one class: ResultFuture).
package futures

typealias SettableResult = ResultFuture
