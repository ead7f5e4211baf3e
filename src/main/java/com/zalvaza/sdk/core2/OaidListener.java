/*
 * Stores the device's OAID in ZSUtils.oaid only when support is reported and the id is non-empty;
 * the constructor keeps nothing.
 */
package com.zalvaza.sdk.core2;

import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.zalvaza.lib.util.ZSUtils;

import java.util.regex.Pattern;

public class OaidListener implements IIdentifierListener {
    public OaidListener(SdkCoreImpl sdkCoreImpl) {

    }

    @Override
    public void OnSupport(boolean supported, IdSupplier idSupplier) {
        // 获取oaid，全为0或-的值视为无效
        if (supported) {
            String oaid = idSupplier.getOAID();
            // Pattern.matches tests the whole string, so "0000-00" is rejected but "00a0-00" is
            // stored.
            if (!TextUtils.isEmpty(oaid) && !Pattern.matches("^[0-]*", oaid)) {
                ZSUtils.oaid = oaid;
            }
        }
    }
}
