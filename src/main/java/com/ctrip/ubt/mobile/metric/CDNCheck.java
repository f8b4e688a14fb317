package com.ctrip.ubt.mobile.metric;

import android.content.Context;

import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Resolves host names for pages that ask which addresses a domain gets on this network.
 */
public class CDNCheck {
    private static final CDNCheck INSTANCE = new CDNCheck();
    private Context context;

    public static CDNCheck getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns status "success" with the resolved addresses (comma separated) and the time taken,
     * or null when the host is blank or cannot be resolved.
     */
    public Map<String, String> domainLookup(String host) {
        if (host == null || host.trim().length() < 1) {
            return null;
        }
        try {
            long start = System.currentTimeMillis();
            InetAddress[] addresses = InetAddress.getAllByName(host.trim());
            StringBuilder ips = new StringBuilder();
            for (InetAddress address : addresses) {
                if (ips.length() > 0) {
                    ips.append(',');
                }
                ips.append(address.getHostAddress());
            }
            Map<String, String> result = new HashMap<String, String>();
            result.put("status", "success");
            result.put("host", host);
            result.put("ip", ips.toString());
            result.put("time", String.valueOf(System.currentTimeMillis() - start));
            return result;
        } catch (Exception e) {
            LogCatUtil.e("UBTMobileAgent-CDNCheck", e.getMessage(), e);
            return null;
        }
    }
}
