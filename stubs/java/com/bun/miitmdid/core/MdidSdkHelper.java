// Stand-in for the MSA OAID SDK: answers "not supported" unless a test has set oaid.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static String oaid;

    public static void InitSdk(Context context, boolean log, IIdentifierListener listener) {
        final String id = oaid;
        System.out.println("MdidSdkHelper.InitSdk oaid=" + id);
        listener.OnSupport(id != null, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }
        });
    }
}
