// Stand-in for the ads SDK's request-parcel factory: packs a request for the ad service.
package adclient;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class AdRequestParcels {
    private AdRequestParcels() {}

    public static Bundle create(Context context, AdRequestData data) {
        Bundle parcel = new Bundle();
        parcel.putString("package", context.getPackageName());
        parcel.putString("content_url", data.contentUrl);
        if (data.keywords != null) parcel.putStringArrayList("keywords", new ArrayList<>(data.keywords));
        return parcel;
    }
}
