/*
 * Supplies a FragmentHelper to whatever implements it.
 */
package com.jaltalor.platform.sdk;

import com.jaltalor.platform.common.utils.NotProguard;

@NotProguard
public interface FragmentHelperProvider {
    FragmentHelper getFragmentHelper();
}
