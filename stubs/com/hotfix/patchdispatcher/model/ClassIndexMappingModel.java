// Stand-in for the hot-fix SDK's class map entry (read from a patch's JSON map): a class name and its index.
package com.hotfix.patchdispatcher.model;

public class ClassIndexMappingModel {

    private String className;
    private int classIndex;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassIndex() {
        return classIndex;
    }

    public void setClassIndex(int classIndex) {
        this.classIndex = classIndex;
    }
}
