// Stand-in for the hot-fix SDK's patched class: a patch runs a method in place of the original.
package com.hotfix.patchdispatcher;

public abstract class FixedClass {

    /**
     * Runs the patched method methodIndex with the arguments on target (null for a static method).
     */
    public abstract Object dispatch(int methodIndex, Object[] args, Object target);
}
