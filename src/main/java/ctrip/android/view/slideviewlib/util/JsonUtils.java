package ctrip.android.view.slideviewlib.util;

/**
 * The slider library's name for the foundation JsonUtils (fastjson parse and toJson).
 */
public class JsonUtils extends ctrip.foundation.util.JsonUtils {
}
