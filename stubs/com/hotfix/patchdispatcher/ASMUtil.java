// Stand-in for the hot-fix SDK's ASMUtil lookup: the same as PatchDispatcher.getPatch.
package com.hotfix.patchdispatcher;

public class ASMUtil {

    public static FixedClass getIsChange(int classIndex, int methodIndex) {
        return PatchDispatcher.getPatch(classIndex, methodIndex);
    }
}
