/*
 * Checks FlagProvider's kind-based defaults and value access, its app set request over a fake
 * binder, and the component, encoder and key registries it works with. One test overrides a shared
 * flag and restores it in a finally block, so later reads see the default again. The binder test
 * plays the service side and calls straight back into the client, so the task is complete before
 * the assertions read it. Component tests initialize ComponentRuntime first, then check static
 * state such as FlagProvider.instance and the transport host's destinations.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import app.appset.AppSetCallback;
import app.appset.AppSetClient;
import app.components.ComponentRuntime;
import app.components.TaskRegistry;
import app.destinations.Destination;
import app.encoders.EncoderConfig;
import app.http.HttpMethod;
import app.keys.Template;
import app.logger.UsageLogger;
import app.logger.UsageLoggerOptions;
import app.support.EventLogger;
import app.support.EventLoggerOptions;
import app.transport.TransportHost;
import appsetinfo.AppSetIdInfo;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.measurement.MeasurementFlag;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import component.ComponentSpec;

import java.net.ProxySelector;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    @Test
    public void eachFlagKindAnswersItsDefault() {
        // Sixteen defaults for kinds 7 through 22, in order. The boxed type matters: assertEquals
        // on Object treats Integer 1000 and Long 1000 as unequal, so kind 11 must answer a Long
        // and kind 8 an Integer.
        List<Object> defaults = Arrays.asList(false, 1000, "", 10, 86400000L, 60000L, 518400000L, "---", 27, 1,
                "value|currency", 1000, false, false, true, 100000);
        for (int i = 0; i < defaults.size(); i++) {
            FlagProvider flag = new FlagProvider(7 + i);
            assertEquals("kind " + flag.kind, defaults.get(i), flag.getValue());
        }
    }

    @Test
    public void setFlagIsNarrowedToInt() {
        MeasurementFlag flag = f1_2.a.f(1000L, "measurement.upload.max_error_events_per_day", 69);
        // 2147483648 is one above Integer.MAX_VALUE; narrowing that long to int wraps it to
        // Integer.MIN_VALUE, which the next read must show.
        flag.set(2147483648L);
        try {
            assertEquals(Integer.MIN_VALUE, FlagProvider.UPLOAD_ERROR_LIMIT.getValue());
        } finally {
            // The flag is shared static state, so the override is cleared even when the assertion
            // fails; the read after it must fall back to 1000.
            flag.set(null);
        }
        assertEquals(1000, FlagProvider.UPLOAD_ERROR_LIMIT.getValue());
    }

    @Test
    public void getGivesProxySelectorOnlyForKind27() {
        assertSame(ProxySelector.getDefault(), new FlagProvider(27).get());
        FlagProvider store = new FlagProvider(3);
        // Kind 3 builds a fresh object on every call, unlike kind 27, which hands back the default
        // selector.
        assertNotSame(store.get(), store.get());
    }

    /** The app set service as the call meets it: token, version, empty header, then the callback. */
    private static final class AppSetService extends Binder {
        /**
         * Status sent back to the callback. 0 lets the task succeed; 17 must surface as an
         * ApiException carrying that code.
         */
        final int status;
        int version;
        int header;

        AppSetService(int status) {
            this.status = status;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            // Parcel reads are positional, so every field is read even when unused; the third int
            // is read only to reach the callback binder behind it.
            data.enforceInterface("com.google.android.gms.appset.internal.IAppSetService");
            version = data.readInt();
            header = data.readInt();
            data.readInt();
            IBinder callback = data.readStrongBinder();
            Parcel answer = Parcel.obtain();
            answer.writeInterfaceToken(AppSetCallback.DESCRIPTOR);
            answer.writeInt(status);
            answer.writeString("app-set-id");
            answer.writeInt(1);
            // Transaction code 1 carries status, id and scope to the callback. No reply parcel is
            // passed because nothing is read back, and the answer is recycled once the call
            // returns.
            callback.transact(1, answer, null, 0);
            answer.recycle();
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void acceptAsksTheAppSetServiceAndCompletesTheTask() {
        AppSetService service = new AppSetService(0);
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        new FlagProvider(0).accept(new AppSetClient(service), done);
        assertEquals(1, service.version);
        // The header is compared as a whole int, so any change in how the client builds it fails
        // here.
        assertEquals(0xFFFF0000 | 20293, service.header);
        AppSetIdInfo info = (AppSetIdInfo) done.getTask().getResult();
        assertEquals("app-set-id", info.id);
        assertEquals(1, info.scope);

        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        // A nonzero status fails the task rather than throwing from accept.
        new FlagProvider(0).accept(new AppSetClient(new AppSetService(17)), failed);
        assertEquals(17, ((ApiException) failed.getTask().getException()).getStatusCode());
    }

    @Test
    public void acceptRethrowsWhenNotConnected() {
        // With no binder the IllegalStateException escapes accept instead of failing the task.
        assertThrows(IllegalStateException.class,
                () -> new FlagProvider(0).accept(new AppSetClient(null), new TaskCompletionSource<>()));
    }

    @Test
    public void eachHttpMethodMapsToItsName() {
        for (HttpMethod method : HttpMethod.values()) {
            assertEquals(method.name(), FlagProvider.httpMethodName(method));
        }
        assertThrows(NullPointerException.class, () -> FlagProvider.httpMethodName(null));
    }

    @Test
    public void cookieManagerIsWithheldFromRootAndSystem() {
        // Uids 0 and 1000 both get no cookie manager; an app-range uid such as 10123 gets one.
        ShadowProcess.setUid(0);
        assertNull(FlagProvider.getCookieManager());
        ShadowProcess.setUid(1000);
        assertNull(FlagProvider.getCookieManager());
        ShadowProcess.setUid(10123);
        assertNotNull(FlagProvider.getCookieManager());
    }

    @Test
    public void componentFactoryBuildsRegistrarAndLoggersFromTheirOptions() throws Exception {
        // Runs before any factory is used, so the runtime already holds the application when the
        // registrar is built.
        ComponentRuntime.initialize(RuntimeEnvironment.getApplication());
        ComponentFactory registrars = new ComponentFactory(0);
        RegistrarOptions options = new RegistrarOptions();
        VisionModuleRegistrar registrar = (VisionModuleRegistrar) registrars.get(options);
        // Asking again with the same options returns the cached registrar, not a new one.
        assertSame(registrar, registrars.get(options));
        assertEquals("common", registrar.moduleName);
        // After the registrar is built, FlagProvider.instance is set and the transport host lists
        // Destination.INSTANCE; both are static state.
        assertNotNull(FlagProvider.instance);
        assertTrue(TransportHost.getInstance().destinations.contains(Destination.INSTANCE));
        assertEquals("common", TaskRegistry.addListener(new RegistrarListener(registrar, 0)).get());

        ComponentFactory usage = new ComponentFactory(1);
        UsageLogger logger = (UsageLogger) usage.get(new UsageLoggerOptions("vision"));
        assertEquals("vision", logger.name);
        // A separately built options object with the same name yields the same logger, so the
        // cache does not key on the options' identity.
        assertSame(logger, usage.get(new UsageLoggerOptions("vision")));
        EventLoggerOptions eventOptions = new EventLoggerOptions("events");
        // Factory 2 hands the caller's own options object to the event logger's transport.
        assertSame(eventOptions, ((EventLogger) new ComponentFactory(2).get(eventOptions)).transport.options);

        assertThrows(NullPointerException.class, () -> new ComponentFactory(0).get(null));
    }

    @Test
    public void binderChainsAndRefusesASecondBindingOfAType() {
        EncoderConfig config = new EncoderConfig(2);
        ComponentSpec spec = new ComponentSpec() { };
        assertSame(config, config.bind(String.class, spec).bind(Integer.class, spec));
        assertSame(spec, config.specs.get(Integer.class));
        // bind returns the config, so calls chain, but binding String a second time throws even
        // with the same spec.
        assertThrows(IllegalStateException.class, () -> config.bind(String.class, spec));
    }

    @Test
    public void primitiveRegistryRefusesUnknownNames() throws Exception {
        Template template = PrimitiveRegistry.getPrimitive("HMAC_SHA256_128BITTAG");
        // A 128-bit tag is 128 / 8 = 16 bytes.
        assertEquals(16, template.parameters.tagSizeBytes);
        assertEquals(2, template.kind);
        GeneralSecurityException e = assertThrows(GeneralSecurityException.class,
                () -> PrimitiveRegistry.getPrimitive("NOPE"));
        // An unknown name throws the checked GeneralSecurityException, and its message names the
        // missing entry.
        assertEquals("Name NOPE does not exist", e.getMessage());
    }
}
