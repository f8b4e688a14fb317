package com.zt.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvefen.jsc.JsFactory;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Loads the stand-in rules script (stubs/standin/rules/indexbundle.js) as a developer does on a
 * device: the file put where the app reads a local script (ZTConfig.FILE_PATH/indexbundle.js), the
 * app's debug setting "load_local_script" switched on, and the script reloaded as the debug
 * settings screen does (JsFactory.reloadJS).
 */
public final class LocalRulesScript {

    public static void load() throws IOException {
        File script = new File(new File(System.getProperty("standin.data", "stubs/standin/data")).getParentFile(), "rules/indexbundle.js");
        File dir = new File(ZTConfig.FILE_PATH);
        dir.mkdirs();
        Files.copy(script.toPath(), new File(dir, "indexbundle.js").toPath(), StandardCopyOption.REPLACE_EXISTING);
        ZTSharePrefs.getInstance().commitData(ZTSharePrefs.LOAD_LOCAL_SCRIPT, true);
        JsFactory.reloadJS(BaseApplication.getContext());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
