package app.support;

import android.os.Parcel;

/** Safe-parcel object headers: the header int, then a length slot filled in on finish. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
