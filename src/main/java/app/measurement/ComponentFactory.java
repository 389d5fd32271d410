/*
 * Builds one of three component types from an options key, with the branch fixed by kind: 0 yields
 * a VisionModuleRegistrar, 1 a UsageLogger and any other value an EventLogger. Every branch takes
 * the application context and the Dependencies component from the ComponentRuntime singleton and
 * hands them to the new object's constructor. The logger branches also build a transport from that
 * context and the options. Case 0 first initializes TransportHost with the application context and
 * asks it for a factory for Destination.INSTANCE.
 */
package app.measurement;

import app.cache.InstanceCache;
import app.components.ComponentRuntime;
import app.components.Dependencies;
import app.destinations.Destination;
import app.encoders.EncoderConfig;
import app.encoding.EncodingName;
import app.logger.UsageLogger;
import app.logger.UsageLoggerOptions;
import app.logger.UsageTransport;
import app.support.EventLogger;
import app.support.EventLoggerOptions;
import app.support.EventTransport;
import app.transport.TransportHost;

import android.content.Context;

import java.util.ArrayList;

public final class ComponentFactory extends InstanceCache {
    public final int kind;

    public ComponentFactory(int kind) {
        super(5);
        this.kind = kind;
    }

    @Override
    public final Object create(Object key) {
        switch (kind) {
            case 0: {
                // The key must match the branch's options type; any other object throws
                // ClassCastException before anything is built.
                RegistrarOptions options = (RegistrarOptions) key;
                // Reading the static field makes sure the class is initialized.
                Object barcode = VisionModuleRegistrar.BARCODE_MODULES;
                ComponentRuntime runtime = ComponentRuntime.getInstance();
                Context appContext = ComponentRuntime.getInstance().getApplicationContext();
                ArrayList list = new ArrayList();
                // getClass on a null key throws NullPointerException, so a null options object
                // stops this branch before TransportHost is touched.
                options.getClass();
                EncoderConfig encoder = new EncoderConfig(4);
                Destination destination = Destination.INSTANCE;
                // initialize receives the application context before getInstance is called on the
                // next line, so this order must be kept.
                TransportHost.initialize(appContext);
                TransportHost.getInstance().newFactory(destination);
                Destination.SUPPORTED_ENCODINGS.contains(new EncodingName("json"));
                list.add(encoder);
                Context context = runtime.getApplicationContext();
                // The cast to Dependencies throws ClassCastException if the runtime returns some
                // other type for that class key.
                Dependencies dependencies = (Dependencies) runtime.getComponent(Dependencies.class);
                return new VisionModuleRegistrar(context, dependencies);
            }
            case 1: {
                UsageLoggerOptions options = (UsageLoggerOptions) key;
                ComponentRuntime runtime = ComponentRuntime.getInstance();
                Context appContext = ComponentRuntime.getInstance().getApplicationContext();
                UsageTransport transport = new UsageTransport(appContext, options);
                // The name is taken from the options as is and passed to the logger unchanged,
                // even if it is null.
                String loggerName = options.name;
                Context context = runtime.getApplicationContext();
                Dependencies dependencies = (Dependencies) runtime.getComponent(Dependencies.class);
                return new UsageLogger(context, dependencies, transport, loggerName);
            }
            default: {
                // Any kind other than 0 or 1 lands here.
                EventLoggerOptions options = (EventLoggerOptions) key;
                ComponentRuntime runtime = ComponentRuntime.getInstance();
                Context appContext = ComponentRuntime.getInstance().getApplicationContext();
                EventTransport transport = new EventTransport(appContext, options);
                Context context = runtime.getApplicationContext();
                Dependencies dependencies = (Dependencies) runtime.getComponent(Dependencies.class);
                return new EventLogger(context, dependencies, transport);
            }
        }
    }
}
