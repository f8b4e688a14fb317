/*
 * Single callback that passes a list of strings together with an index.
 */
package com.zt.flight.adapter.callback;

import java.util.List;

public interface StringListCallback {

    void onStringsSelected(final List<String> strings, final int index);
}
