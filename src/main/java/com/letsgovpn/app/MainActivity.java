package com.letsgovpn.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.ipc.LogsPlugin;
import app.ipc.MethodHandler;
import app.ipc.PlatformHandler;
import app.ipc.ServiceAlert;
import app.ipc.ServicePlugin;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import settings.Settings;
import state.ErrorCode;
import state.ServiceStatus;
import utils.StatusLiveData;

/**
 * The app's one activity: hosts the Flutter engine and attaches every plug-in and channel handler to
 * it; keeps the service status and alerts that the status / alerts streams show, and the state of a
 * start that waits for VPN consent.
 */
public class MainActivity extends FlutterActivity {
    public static final String SERVICE_CHANNEL = "com.letsgovpn.app/service";
    public static final String PLATFORM_CHANNEL = "com.letsgovpn.app/platform";
    public static final String UPDATER_CHANNEL = "com.letsgovpn.app/updater";
    public static final int INSTALL_PERMISSION_REQUEST = 6104;

    public static MainActivity instance;

    public final StatusLiveData serviceStatus = new StatusLiveData(ServiceStatus.Stopped);
    public final MutableLiveData<ServiceAlert> serviceAlert = new MutableLiveData<>();
    /** Set by "setup": the service settings are stored, so a start may go ahead. */
    public volatile boolean serviceReady;
    /** A start asked for and not yet handed to Android. */
    public volatile boolean pendingStart;
    /** The VPN consent screen is showing. */
    public volatile boolean awaitingVpnPermission;
    public final VpnPermissionLauncher vpnPermissionLauncher =
            new VpnPermissionLauncher(this, new app.bridge2.CallbackAdapter(this, 0));
    public final ServiceConnector modeObserver = new ServiceConnector(this);
    /** In-app updates behind the updater channel; keeps the install that waits for the permission. */
    public final updater.ApkUpdater updater = new updater.ApkUpdater(this);
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    public final app.bridge.SharePlugin sharePlugin = new app.bridge.SharePlugin(this);
    /** The webview plug-in's instance manager, served on the engine's messenger. */
    public app.pigeon.PigeonRegistrar webViewRegistrar;

    public static MainActivity getInstanceAndAction() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        if (Settings.INSTANCE.isServiceEnabled()) {
            modeObserver.connect();
        }
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        flutterEngine.getPlugins().add(new ServicePlugin());
        flutterEngine.getPlugins().add(new LogsPlugin());
        new MethodChannel(messenger, SERVICE_CHANNEL).setMethodCallHandler(new MethodHandler(this));
        new MethodChannel(messenger, PLATFORM_CHANNEL).setMethodCallHandler(new PlatformHandler(this));
        new MethodChannel(messenger, UPDATER_CHANNEL).setMethodCallHandler(new app.bridge2.CallbackAdapter(updater, 0));
        flutterEngine.getPlugins().add(new app.platform.bridge.AppCheckPlugin());
        flutterEngine.getPlugins().add(sharePlugin);
        webViewRegistrar = new app.pigeon.PigeonRegistrar(messenger, this);
        webViewRegistrar.setUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VpnPermissionLauncher.REQUEST_CODE) {
            vpnPermissionLauncher.onResult(resultCode, data);
        } else if (requestCode == INSTALL_PERMISSION_REQUEST) {
            updater.onInstallPermissionResult();
        } else {
            sharePlugin.getResults().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        modeObserver.disconnect();
        CoroutineScopeKt.cancel(scope, null);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /** Drops the start in progress (pending start, consent wait) and the last alert. */
    public void resetState() {
        pendingStart = false;
        awaitingVpnPermission = false;
        setAlert(null);
    }

    public void reportError(ErrorCode code, String message) {
        Log.w("A/MainActivity", "alert " + code + ": " + message);
        setAlert(new ServiceAlert(ServiceStatus.Stopped, code, message));
    }

    public void onVpnPermissionGranted() {
        awaitingVpnPermission = false;
        modeObserver.startAfterConsent();
    }

    public void onVpnPermissionDenied() {
        resetState();
    }

    private void setAlert(ServiceAlert alert) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            serviceAlert.setValue(alert);
        } else {
            serviceAlert.postValue(alert);
        }
    }
}
