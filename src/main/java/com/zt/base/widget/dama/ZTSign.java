package com.zt.base.widget.dama;

/**
 * A verification-code view: refresh loads a new code, getSign gives what the user entered.
 */
public interface ZTSign {
    void refresh();

    String getSign();
}
