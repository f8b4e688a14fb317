package ctrip.business.comm;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Installs a comm config source answering from the map by method name, else with empty values;
 * restore() gives the app's own source back (it is one for the whole test run).
 */
public final class TestConfigSource {
    private static CommConfig.ICommConfigSource appSource;

    public static void restore() {
        if (appSource != null) {
            CommConfig.getInstance().setCommConfigSource(appSource);
            appSource = null;
        }
    }

    public static void install(final Map<String, Object> answers) {
        if (appSource == null) {
            appSource = CommConfig.getInstance().getCommConfigSource();
        }
        CommConfig.getInstance().setCommConfigSource((CommConfig.ICommConfigSource) Proxy.newProxyInstance(
                TestConfigSource.class.getClassLoader(), new Class<?>[]{CommConfig.ICommConfigSource.class},
                (proxy, m, args) -> {
                    if (answers.containsKey(m.getName())) return answers.get(m.getName());
                    Class<?> t = m.getReturnType();
                    return t == boolean.class ? (Object) false : t == int.class ? (Object) 0 : t == String.class ? ""
                            : t == ArrayList.class ? new ArrayList<Object>()
                            : t == CommConfig.EnvTypeEnum.class ? CommConfig.EnvTypeEnum.ENV_TYPE_TEST : null;
                }));
    }

    public static void install() {
        install(Collections.<String, Object>emptyMap());
    }
}
