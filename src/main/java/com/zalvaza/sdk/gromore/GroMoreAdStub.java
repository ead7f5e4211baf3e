/*
 * Empty AdState subclass that adds no fields or behavior of its own.
 */
package com.zalvaza.sdk.gromore;

import com.zalvaza.sdk.base.AdState;

public class GroMoreAdStub extends AdState {
}
