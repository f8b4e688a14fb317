// Stand-in for the hot-fix SDK's patched class: a patch runs a method in place of the original; every call form leads to dispatch.
package com.hotfix.patchdispatcher;

public abstract class FixedClass {

    /**
     * Runs the patched method methodIndex with the arguments on target (null for a static method).
     */
    public abstract Object dispatch(int methodIndex, Object[] args, Object target);

    public Object accessDispatch(int methodIndex, Object[] args, Object target) {
        return dispatch(methodIndex, args, target);
    }

    public Object accessFunc(int methodIndex, Object[] args, Object target) {
        return dispatch(methodIndex, args, target);
    }

    public Object accessFunc3(int methodIndex, Object[] args, Object target) {
        return dispatch(methodIndex, args, target);
    }

    public Object accessForEs6(int methodIndex, Object[] args, Object target) {
        return dispatch(methodIndex, args, target);
    }

    public Object invoke(int methodIndex, Object[] args, Object target) {
        return dispatch(methodIndex, args, target);
    }
}
