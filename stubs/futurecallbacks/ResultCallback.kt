// Stand-in for guava's FutureCallback under the name the camera and measurement callbacks use (one interface).
package futurecallbacks

typealias ResultCallback = com.google.common.util.concurrent.FutureCallback<Any?>
