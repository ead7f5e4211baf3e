/*
 * Empty subclass that takes all its behaviour from ZSEntryActivity, declared under the wxapi
 * package path.
 */
package com.zalvaza.gcxns.wxapi;

import com.zalvaza.third.weixin.ZSEntryActivity;

public class WXEntryActivity extends ZSEntryActivity {
    // Do Nothing
}
