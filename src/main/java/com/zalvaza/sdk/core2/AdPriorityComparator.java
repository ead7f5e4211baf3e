/*
 * Orders AdInfo entries by ecpm, highest first, by passing the arguments to Double.compare in
 * reverse order; the constructor ignores its argument.
 */
package com.zalvaza.sdk.core2;

import com.zalvaza.sdk.model2.AdInfo;

import java.util.Comparator;

public class AdPriorityComparator implements Comparator {
    public AdPriorityComparator(SdkCoreImpl sdkCoreImpl) {
    }

    // 按ecpm从高到低排序
    @Override
    public int compare(Object o1, Object o2) {
        AdInfo ad1 = (AdInfo) o1;
        AdInfo ad2 = (AdInfo) o2;
        return Double.compare(ad2.ecpm, ad1.ecpm);
    }
}
