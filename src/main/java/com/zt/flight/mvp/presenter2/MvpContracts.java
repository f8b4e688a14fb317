/*
 * Groups small MVP building blocks: an empty marker interface, the error, empty and content
 * callbacks a view implements, and a detach hook. It also holds NoOpView, a ViewCallbacks whose
 * methods run only a registered patch. WeakViewHolder in this package bounds its view type by
 * ViewCallbacks and implements Detachable.
 */
package com.zt.flight.mvp.presenter2;

import com.hotfix.patchdispatcher.PatchDispatcher;

public interface MvpContracts {

    interface ContractMarker {}

    interface ViewCallbacks {

        void showError(int errorCode, String msg);

        void showEmpty();

        void showContent();

    }

    interface Detachable {
        void detachView();
    }

    /** Does nothing unless a hotfix patch is registered for the method. */
    final class NoOpView implements ViewCallbacks {

        @Override
        public void showError(int errorCode, String msg) {
            // getPatch is looked up again for the dispatch call, and the second key matches the
            // dispatch index. errorCode is boxed so that it fits the Object array.
            if (PatchDispatcher.getPatch(3738, 3) != null) {
                PatchDispatcher.getPatch(3738, 3).dispatch(3, new Object[]{new Integer(errorCode), msg}, this);
            }
        }

        @Override
        public void showEmpty() {
            if (PatchDispatcher.getPatch(3738, 2) != null) {
                PatchDispatcher.getPatch(3738, 2).dispatch(2, new Object[0], this);
            }
        }

        @Override
        public void showContent() {
            if (PatchDispatcher.getPatch(3738, 1) != null) {
                PatchDispatcher.getPatch(3738, 1).dispatch(1, new Object[0], this);
            }
        }

    }

}
