package com.zt.base.uc;

import android.os.Bundle;

/**
 * A page that takes the extra parameters it is opened with: a string and a bundle.
 */
public interface InitExtParams {
    void initExt(String extData);

    void initExtraBundle(Bundle bundle);
}
