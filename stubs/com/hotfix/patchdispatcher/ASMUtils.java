// Stand-in for the hot-fix SDK's ASMUtils lookup: the same as PatchDispatcher.getPatch.
package com.hotfix.patchdispatcher;

public class ASMUtils {

    public static FixedClass getInterface(int classIndex, int methodIndex) {
        return PatchDispatcher.getPatch(classIndex, methodIndex);
    }
}
