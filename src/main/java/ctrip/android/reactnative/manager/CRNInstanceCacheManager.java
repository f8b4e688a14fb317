package ctrip.android.reactnative.manager;

import java.util.List;

/**
 * Which CRN modules may keep their instance for reuse, as the host configures it.
 */
public class CRNInstanceCacheManager {

    public static class ReuseInstanceConfig {
        public boolean enable;
        public List<String> moduleNames;
    }
}
