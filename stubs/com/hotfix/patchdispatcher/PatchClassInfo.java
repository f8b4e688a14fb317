// Stand-in for the hot-fix SDK's patch class entry: the patch class and the class it fixes.
package com.hotfix.patchdispatcher;

public class PatchClassInfo {

    private final String fixedClassFullName;
    private final String needFixedClassName;

    public PatchClassInfo(String fixedClassFullName, String needFixedClassName) {
        this.fixedClassFullName = fixedClassFullName;
        this.needFixedClassName = needFixedClassName;
    }

    public String getFixedClassFullName() {
        return fixedClassFullName;
    }

    public String getNeedFixedClassName() {
        return needFixedClassName;
    }
}
