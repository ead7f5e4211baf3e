/*
 * Declares an empty abstract base class with no members.
 */
package com.zalvaza.sdk.core;

public abstract class BaseModule {
}
