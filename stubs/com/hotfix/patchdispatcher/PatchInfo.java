// Stand-in for the hot-fix SDK's patch description: the entry class of a patch dex lists the classes it fixes.
package com.hotfix.patchdispatcher;

import java.util.List;

public interface PatchInfo {

    List<PatchClassInfo> getPatchClassInfoList();
}
