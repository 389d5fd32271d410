/*
 * Supplies objects on demand for lazy initialisers: invoke builds a value chosen by index, so
 * wrapping an instance in lazy creates that value once, on first read. Results include bridge
 * codecs, string-to-string Wire map adapters, system services and shared preferences from the app
 * context, holders and serializers. Each call to invoke creates or fetches the value afresh; only
 * the surrounding Lazy keeps it.
 */
package app.platform.bridge

import tasks.AppContext

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.PowerManager

import com.squareup.wire.ProtoAdapter
import com.letsgovpn.app.Application

import descriptors.Descriptor

import factories.IndexedSupplier

import holders.ValueHolder

import io.sentry.flutter.SentryFlutterPlugin

import serialization.DescriptorArrays
import serialization.ElementListSerializer
import serialization.GeneratedDescriptor
import serialization.TypeMarker

import serializers.ElementSerializer

/** Lazily supplies codecs, system services, preferences and serializers, selected by [index]. */
class ServiceFactory(val index: Int) : () -> Any? {

    /**
     * The descriptor is ignored; this constructor always selects index 8.
     */
    constructor(descriptor: GeneratedDescriptor) : this(8)

    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                BridgeCodec(0)
            }

            1 -> {
                BridgeCodec(1)
            }

            2 -> {
                BridgeCodec(2)
            }

            // Indexes 3 and 4 build identical map adapters. Likewise, 6 and 7 both build
            // BridgeCodec(4), and 11 and 15 both fetch NotificationManager.
            3 -> {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
            }

            4 -> {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING)
            }

            5 -> {
                BridgeCodec(3)
            }

            6 -> {
                BridgeCodec(4)
            }

            7 -> {
                BridgeCodec(4)
            }

            8 -> {
                // An empty list collapses to the shared empty array.
                val collection: Collection<Descriptor>? = ArrayList<Descriptor>(0).takeIf { it.isNotEmpty() }
                // The list is created empty, so this branch always returns DescriptorArrays.EMPTY.
                collection?.toTypedArray() ?: DescriptorArrays.EMPTY
            }

            9 -> {
                IndexedSupplier(1)
            }

            10 -> {
                BridgeCodec(5)
            }

            11 -> {
                Application.instance
                // The !! turns a missing system service into a NullPointerException when the lazy
                // value is first read; the same holds for the other service branches.
                AppContext.get().getSystemService(NotificationManager::class.java)!!
            }

            12 -> {
                Application.instance
                AppContext.get().getSystemService(ConnectivityManager::class.java)!!
            }

            13 -> {
                Application.instance
                AppContext.get().packageManager
            }

            14 -> {
                Application.instance
                AppContext.get().getSystemService(PowerManager::class.java)!!
            }

            15 -> {
                Application.instance
                AppContext.get().getSystemService(NotificationManager::class.java)!!
            }

            16 -> {
                Application.instance
                AppContext.get().getSystemService(WifiManager::class.java)!!
            }

            17 -> {
                Application.instance
                // Uses the application context and the "FlutterSharedPreferences" file in private
                // mode, so only this app can read it.
                AppContext.get().applicationContext.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            }

            18 -> {
                ValueHolder()
            }

            19 -> {
                // Unlike the other branches, this yields a boxed Int, so a consumer must cast the
                // lazy value to Int.
                33554432
            }

            20 -> {
                TypeMarker.INSTANCE
                ElementListSerializer(ElementSerializer.INSTANCE)
            }

            21 -> {
                SentryFlutterPlugin.a()
            }

            22 -> {
                SentryFlutterPlugin.b()
            }

            else -> {
                // Any index above 22, and any negative one, gives BridgeCodec(6).
                BridgeCodec(6)
            }
        }
    }
}
