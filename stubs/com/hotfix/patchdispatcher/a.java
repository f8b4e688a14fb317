// Stand-in for the hot-fix SDK's short-named patch lookup: the same as PatchDispatcher.getPatch.
package com.hotfix.patchdispatcher;

public class a {

    public static FixedClass a(int classIndex, int methodIndex) {
        return PatchDispatcher.getPatch(classIndex, methodIndex);
    }
}
