// Stand-in for the hot-fix SDK's patch dispatcher: holds only the patched classes registered in fixedClassMap (none at start), so every guarded method runs its own body.
package com.hotfix.patchdispatcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PatchDispatcher {

    /** Patched classes by class index. */
    public static final Map<Integer, FixedClass> fixedClassMap = new ConcurrentHashMap<Integer, FixedClass>();

    /**
     * The patch that replaces the method, null when the class has none.
     */
    public static FixedClass getPatch(int classIndex, int methodIndex) {
        return fixedClassMap.get(classIndex);
    }
}
