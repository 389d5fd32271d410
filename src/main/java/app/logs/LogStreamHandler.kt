package app.logs

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.EventChannel
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The logs stream: each core log line goes to every listener as one event; a new listener first gets
 * the last [replay] lines.
 */
class LogStreamHandler(private val replay: Int) : EventChannel.StreamHandler {
    private var sink: EventChannel.EventSink? = null

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        sink = events
        val last = synchronized(lines) { lines.takeLast(replay) }
        last.forEach { events?.success(it) }
        listeners.add(this)
    }

    override fun onCancel(arguments: Any?) {
        listeners.remove(this)
        sink = null
    }

    companion object {
        private const val KEPT = 500
        private val lines = ArrayDeque<String>()
        private val listeners = CopyOnWriteArrayList<LogStreamHandler>()
        private val main = Handler(Looper.getMainLooper())

        /** Keeps the line and hands it to the listeners on the main thread. */
        @JvmStatic
        fun append(line: String) {
            synchronized(lines) {
                lines.addLast(line)
                if (lines.size > KEPT) lines.removeFirst()
            }
            main.post { listeners.forEach { it.sink?.success(line) } }
        }
    }
}
