/*
 * Binder endpoint that receives results for a dynamic-link request. Transaction code 1 carries a
 * Status and an optional DynamicLinkData, which are passed with resultCallback.zzt to
 * PlaybackStateCompatApi21.setResultOrApiException, wrapping the data in PendingDynamicLinkData
 * when present. Each sub-bundle under the "scionData" key of that data is then passed to
 * zzr.logEvent with origin "fdl".
 */
package com.google.android.gms.internal.firebase_dynamic_links;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompatApi21;

import com.google.android.gms.common.api.Status;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.firebase.dynamiclinks.internal.zzi;
import com.google.firebase.dynamiclinks.internal.zzn;
import com.google.firebase.dynamiclinks.internal.zzo;

public class zza extends Binder implements IInterface {
    public zza(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled;
        // Codes above 16777215, Binder's LAST_CALL_TRANSACTION, are framework transactions handled
        // by the superclass; lower codes are app calls whose interface token must match the
        // descriptor attached in the constructor.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        // The cast needs this instance to be a zzn, and code 1 further needs it to be a zzi.
        zzn callbacks = (zzn) this;
        if (code == 1) {
            Status status = zzd.zza(data, Status.CREATOR);
            DynamicLinkData dynamicLinkData = zzd.zza(data, DynamicLinkData.CREATOR);
            zzi resultCallback = (zzi) callbacks;
            PlaybackStateCompatApi21.setResultOrApiException(status, dynamicLinkData == null ? null : new PendingDynamicLinkData(dynamicLinkData), resultCallback.zzt);
            if (dynamicLinkData != null) {
                Bundle bundle;
                Bundle bundle2 = dynamicLinkData.zzn;
                // A missing extras bundle is replaced by an empty one, so the scionData lookup
                // yields null rather than failing.
                if (bundle2 == null) {
                    bundle = new Bundle();
                } else {
                    bundle = bundle2;
                }
                bundle = bundle.getBundle("scionData");
                // Logging is skipped when there is no scionData bundle or zzr is null.
                if (!(bundle == null || bundle.keySet() == null || resultCallback.zzr == null)) {
                    for (String str : bundle.keySet()) {
                        Bundle bundle3 = bundle.getBundle(str);
                        resultCallback.zzr.logEvent("fdl", str, bundle3);
                    }
                }
            }
            return true;
        }
        // Any code other than 1 and 2 reports unhandled.
        if (code != 2) {
            return false;
        }
        Status status = zzd.zza(data, Status.CREATOR);
        zzo result = zzd.zza(data, zzo.CREATOR);
        throw new UnsupportedOperationException();
    }
}
