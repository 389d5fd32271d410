package app.analytics;

import app.measurement.FlagProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Every analytics flag supplier, in kind order (7 to 22). */
public final class AnalyticsFlags {
    public static final List<FlagSupplier> ALL = Collections.unmodifiableList(Arrays.asList(
            FlagProvider.CONFIG_BOOLEAN_FLAG, FlagProvider.UPLOAD_ERROR_LIMIT, FlagProvider.UPLOAD_SGTM_APPS,
            FlagProvider.SGTM_RETRY_COUNT, FlagProvider.CONFIG_CACHE_TIME, FlagProvider.ALARM_MIN_INTERVAL,
            FlagProvider.UPLOAD_QUEUE_TIME, FlagProvider.TEST_STRING_FLAG, FlagProvider.ITEM_PARAM_LIMIT,
            FlagProvider.DMA_DCU_EVENT_LIMIT, FlagProvider.ATTRIBUTION_EVENT_PARAMS,
            FlagProvider.TRIGGER_REGISTRATION_LIMIT, FlagProvider.ATTRIBUTION_FLAG, FlagProvider.SECONDARY_FLAG,
            FlagProvider.UUID_GENERATION_FLAG, FlagProvider.UPLOAD_EVENTS_LIMIT));

    private AnalyticsFlags() {
    }
}
