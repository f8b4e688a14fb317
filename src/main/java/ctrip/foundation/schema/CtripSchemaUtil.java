package ctrip.foundation.schema;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens app addresses through the handlers the app registers, in the order added.
 */
public class CtripSchemaUtil {

    public interface SchemaHandler {
        /**
         * True when the handler opened the address.
         */
        boolean openUrl(Context context, String url, String initParams);
    }

    private static final List<SchemaHandler> handlers = new ArrayList<SchemaHandler>();

    public static void addSchemaHandler(SchemaHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /**
     * Offers the address to each handler until one opens it; false when none does.
     */
    public static boolean openUrl(Context context, String url, String initParams) {
        for (SchemaHandler handler : handlers) {
            if (handler.openUrl(context, url, initParams)) {
                return true;
            }
        }
        return false;
    }
}
