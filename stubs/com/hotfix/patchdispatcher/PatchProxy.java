// Stand-in for the hot-fix SDK's PatchProxy lookup: the same as PatchDispatcher.getPatch.
package com.hotfix.patchdispatcher;

public class PatchProxy {

    public static FixedClass getRedirect(int classIndex, int methodIndex) {
        return PatchDispatcher.getPatch(classIndex, methodIndex);
    }
}
