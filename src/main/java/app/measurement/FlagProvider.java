/*
 * Gathers several unrelated services behind one class whose int kind selects what get and getValue
 * return. The static constants fix kinds 7 to 22, and getValue maps each to one measurement flag,
 * narrowing long flags to int where an Integer is returned. get returns the default ProxySelector
 * for kind 27 and a new ConfigStore for any other kind. The other methods ignore kind and wrap
 * platform calls such as HTTP method names, CookieManager, KeyAgreement, a binder request and a
 * settings intent. The static instance field is filled lazily by VisionModuleRegistrar.
 */
package app.measurement;

import app.ads.AdServices;
import app.analytics.FlagSupplier;
import app.appset.AppSetCallback;
import app.appset.AppSetClient;
import app.appset.AppSetServiceProxy;
import app.calls.CallHandler;
import app.client.BaseClient;
import app.config.ConfigStore;
import app.engine.EngineFactory;
import app.http.HttpMethod;
import app.inject.InstanceProvider;
import app.logger.Checks;
import app.logging.AdLog;
import app.support.ParcelWriter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

import com.google.android.gms.common.api.internal.k_2;
import com.google.android.gms.internal.ads.Ch;
import com.google.android.gms.internal.ads.V8;
import com.google.android.gms.internal.ads.X9;
import com.google.android.gms.internal.ads.lq;
import com.google.android.gms.internal.ads.vh;
import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.B1_2;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.internal.measurement.E1_2;
import com.google.android.gms.internal.measurement.P1_2;
import com.google.android.gms.internal.measurement.R1_2;
import com.google.android.gms.internal.measurement.S1_2;
import com.google.android.gms.internal.measurement.U1_2;
import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.w1_2;
import com.google.android.gms.internal.measurement.x1_2;
import com.google.android.gms.internal.measurement.y1_2;
import com.google.android.gms.internal.measurement.z1_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.crypto.tink.shaded.protobuf.B_2;

import app.crypto.CipherFactory;

import java.net.ProxySelector;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.KeyAgreement;

import kotlin.NoWhenBranchMatchedException;

public class FlagProvider implements k_2, FlagSupplier, B_2, CipherFactory, InstanceProvider, CallHandler, EngineFactory {
    /**
     * VisionModuleRegistrar's constructor sets this to a kind-0 provider under the FlagProvider
     * class lock, only when it is still null.
     */
    public static FlagProvider instance;
    public static FlagProvider alternate;
    /**
     * Each constant's kind selects one branch of getValue; kinds 7 to 21 have their own case, and
     * UPLOAD_EVENTS_LIMIT (22) is served by the default branch.
     */
    public static final FlagProvider CONFIG_BOOLEAN_FLAG = new FlagProvider(7);
    public static final FlagProvider UPLOAD_ERROR_LIMIT = new FlagProvider(8);
    public static final FlagProvider UPLOAD_SGTM_APPS = new FlagProvider(9);
    public static final FlagProvider SGTM_RETRY_COUNT = new FlagProvider(10);
    public static final FlagProvider CONFIG_CACHE_TIME = new FlagProvider(11);
    public static final FlagProvider ALARM_MIN_INTERVAL = new FlagProvider(12);
    public static final FlagProvider UPLOAD_QUEUE_TIME = new FlagProvider(13);
    public static final FlagProvider TEST_STRING_FLAG = new FlagProvider(14);
    public static final FlagProvider ITEM_PARAM_LIMIT = new FlagProvider(15);
    public static final FlagProvider DMA_DCU_EVENT_LIMIT = new FlagProvider(16);
    public static final FlagProvider ATTRIBUTION_EVENT_PARAMS = new FlagProvider(17);
    public static final FlagProvider TRIGGER_REGISTRATION_LIMIT = new FlagProvider(18);
    public static final FlagProvider ATTRIBUTION_FLAG = new FlagProvider(19);
    public static final FlagProvider SECONDARY_FLAG = new FlagProvider(20);
    public static final FlagProvider UUID_GENERATION_FLAG = new FlagProvider(21);
    public static final FlagProvider UPLOAD_EVENTS_LIMIT = new FlagProvider(22);
    /**
     * kind is the only instance state and never changes; a kind with no case, such as 0 for
     * instance, reads the events-per-day flag in getValue and gets a ConfigStore from get.
     */
    public final int kind;

    public FlagProvider(int kind) {
        this.kind = kind;
    }

    /**
     * The first argument is ignored; only kind is kept.
     */
    public FlagProvider(Object ignored, int kind) {
        this.kind = kind;
    }

    /**
     * Returns the upper-case method name. A null method throws NullPointerException at the switch,
     * and an unlisted constant throws NoWhenBranchMatchedException.
     */
    public static final String httpMethodName(HttpMethod method) {
        switch (method) {
            case CONNECT:
                return "CONNECT";
            case DELETE:
                return "DELETE";
            case GET:
                return "GET";
            case HEAD:
                return "HEAD";
            case OPTIONS:
                return "OPTIONS";
            case PATCH:
                return "PATCH";
            case POST:
                return "POST";
            case PUT:
                return "PUT";
            case TRACE:
                return "TRACE";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns null rather than throwing, both for uid 0 or 1000 and when CookieManager.getInstance
     * throws, so callers must check for null.
     */
    public static CookieManager getCookieManager() {
        // Fetched before the try so the catch block can report through its exceptionReporter.
        AdServices services = AdServices.INSTANCE;
        int myUid = android.os.Process.myUid();
        // Root (0) and system (1000) processes get no CookieManager.
        if (myUid != 0 && myUid != 1000) {
            try {
                return CookieManager.getInstance();
            } catch (Throwable t) {
                AdLog.error("Failed to obtain CookieManager.", t);
                // After logging and reporting under the ApiLevelUtil.getCookieManager tag, control
                // falls through to return null.
                services.exceptionReporter.report("ApiLevelUtil.getCookieManager", t);
            }
        }
        return null;
    }

    @Override
    public Object create(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Without a provider the JCA picks the first registered provider that supports the
        // algorithm; an unknown algorithm throws NoSuchAlgorithmException either way.
        return provider == null ? KeyAgreement.getInstance(algorithm) : KeyAgreement.getInstance(algorithm, provider);
    }

    @Override
    public void accept(Object apiClient, Object resultSource) {
        try {
            // Both casts throw ClassCastException on a wrong argument type, which the outer catch
            // rethrows unchanged.
            BaseClient client = (AppSetClient) apiClient;
            TaskCompletionSource taskCompletionSource = (TaskCompletionSource) resultSource;
            AppSetServiceProxy service = (AppSetServiceProxy) client.getService();
            AppSetCallback callback = new AppSetCallback(0, taskCompletionSource);
            Parcel data = Parcel.obtain();
            // The interface token must come first, since the receiving stub checks it before
            // reading arguments, and later writes must stay in the order the remote side reads
            // them.
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            data.writeInt(1);
            // beginHeader returns the position that finishHeader needs; nothing is written between
            // the two calls, so the framed object is empty.
            int headerStart = ParcelWriter.beginHeader(data, 20293);
            ParcelWriter.finishHeader(data, headerStart);
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                // Flag 0 makes the call wait for the reply; readException then rethrows any
                // exception the remote side recorded in the reply.
                service.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            // sneakyThrow lets checked exceptions such as RemoteException leave accept, whose
            // signature declares none, without wrapping.
            throw sneakyThrow(t);
        }
    }

    public Ch createNativeAd(vh request, V8 signals, boolean customClick, lq receiver) {
        return new Ch(request, signals, customClick, receiver);
    }

    /**
     * Both arguments are ignored and the result is always X9.ENUM_UNKNOWN.
     */
    public X9 getUnknownEnum(Context context, TelephonyManager telephonyManager) {
        return X9.ENUM_UNKNOWN;
    }

    public void prepare(Context context) {
    }

    /**
     * Reports no support for any context.
     */
    public boolean isSupported(Context context) {
        return false;
    }

    @Override
    public Object get() {
        // Kind 27 is the only one that returns the ProxySelector; every other kind, including the
        // flag constants, builds a new ConfigStore on each call.
        switch (kind) {
            case 27:
                return ProxySelector.getDefault();
            default:
                ConfigStore store = ConfigStore.create();
                Checks.checkNotNull(store);
                return store;
        }
    }

    public Intent createNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        // The package name and uid go in as extras named app_package and app_uid; the intent is
        // returned unstarted for the caller to launch.
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }

    public void prepareActivity(Activity activity) {
    }

    /**
     * Returns 0 for any AudioManager without querying it.
     */
    public int getStreamVolume(AudioManager audioManager) {
        return 0;
    }

    public int getNetworkType(Context context) {
        // The cast assumes TELEPHONY_SERVICE yields a TelephonyManager; if getSystemService
        // returns null, this line throws NullPointerException.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
    }

    @Override
    public Object getValue() {
        switch (this.kind) {
            case 7: {
                // The cast throws ClassCastException if the stored object is not a D1_2, before
                // the flag is read; cases 19 and 20 follow the same pattern.
                D1_2 holder = (D1_2) C1_2.b.a.a;
                boolean booleanValue = (Boolean) E1_2.a.get();
                // The Boolean cast and unboxing throw NullPointerException if the holder returns
                // null, and a new Boolean object is built on each call.
                return new Boolean(booleanValue);
            }
            case 8: {
                d1_2.b.get();
                // The (int) cast keeps only the low 32 bits, so a stored 3000000000 would come
                // back as -1294967296; the other Integer flags narrow the same way.
                return Integer.valueOf((int) ((Long) f1_2.a.f(1000L, "measurement.upload.max_error_events_per_day", 69).get()).longValue());
            }
            case 9: {
                d1_2.b.get();
                return (String) f1_2.a.h("measurement.sgtm.service_upload_apps_list", 44, "").get();
            }
            case 10: {
                d1_2.b.get();
                return Integer.valueOf((int) ((Long) f1_2.a.f(10L, "measurement.sgtm.batch.retry_max_count", 42).get()).longValue());
            }
            case 11: {
                d1_2.b.get();
                // Kinds 11 to 13 return the Long as is, without narrowing.
                return (Long) f1_2.a.f(86400000L, "measurement.config.cache_time", 5).get();
            }
            case 12: {
                d1_2.b.get();
                return (Long) f1_2.a.f(60000L, "measurement.alarm_manager.minimum_interval", 27).get();
            }
            case 13: {
                d1_2.b.get();
                return (Long) f1_2.a.f(518400000L, "measurement.upload.max_queue_time", 73).get();
            }
            case 14: {
                P1_2.b.get();
                return (String) R1_2.a.h("measurement.test.string_flag", 5, "---").get();
            }
            case 15: {
                d1_2.b.get();
                return Integer.valueOf((int) ((Long) f1_2.a.f(27L, "measurement.upload.max_item_scoped_custom_parameters", 23).get()).longValue());
            }
            case 16: {
                d1_2.b.get();
                return Integer.valueOf((int) ((Long) f1_2.a.f(1L, "measurement.dma_consent.max_daily_dcu_realtime_events", 18).get()).longValue());
            }
            case 17: {
                d1_2.b.get();
                // The flag comes back as one string; any splitting on the pipe is left to the
                // caller.
                return (String) f1_2.a.h("measurement.rb.attribution.event_params", 13, "value|currency").get();
            }
            case 18: {
                d1_2.b.get();
                return Integer.valueOf((int) ((Long) f1_2.a.f(1000L, "measurement.rb.max_trigger_registrations_per_day", 24).get()).longValue());
            }
            case 19: {
                A1_2 holder = (A1_2) z1_2.b.a.a;
                return (Boolean) B1_2.b.get();
            }
            case 20: {
                x1_2 holder = (x1_2) w1_2.b.a.a;
                return (Boolean) y1_2.a.get();
            }
            case 21: {
                S1_2.b.get();
                return (Boolean) U1_2.a.b(8, "measurement.rb.attribution.uuid_generation", true).get();
            }
            // Reached by kind 22 and by any kind without its own case, such as 0 or 27.
            default: {
                d1_2.b.get();
                return Integer.valueOf((int) ((Long) f1_2.a.f(100000L, "measurement.upload.max_events_per_day", 71).get()).longValue());
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast is unchecked, so the original Throwable is thrown as is. The
        // method never returns normally, and the RuntimeException return type only lets callers
        // write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
