/*
 * Process-wide holder for a host-supplied source that provides IM share targets, handles their
 * clicks, reports IM-user status and supplies promotion config. Callers get the single instance
 * from getInstance, install the source once through setShareConfigSource, and read it back later.
 */
package ctrip.business.share.util;

import android.content.Context;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class CTShareConfig
{
    /**
     * Callback that the source's doIMOnClick receives, to report a share result together with the
     * IM id it was for.
     */
    public interface CTIMShareResultListener
    {
        void onIMShareResultBlock(CTShare.CTShareResult shareResult,String imID);
    }
    public interface IShareConfigSource
    {
        JSONArray getIMList(int sharetype);
        void doIMOnClick(Context context, CTShareModel model, CTIMShareResultListener listener,String imID);
        boolean isIMUser();
        JSONObject getPromoFromMobileConfig();
    }
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CTShareConfig shareConfig;
    /**
     * Stays null until setShareConfigSource is called, so getShareConfigSource returns null before
     * then.
     */
    private IShareConfigSource shareConfigSource;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized CTShareConfig getInstance()
    {
        if (shareConfig == null)
        {
            shareConfig = new CTShareConfig();
        }
        return shareConfig;
    }
    
    public void setShareConfigSource(IShareConfigSource aShareConfigSource)
    {
        this.shareConfigSource = aShareConfigSource;
    }
    public IShareConfigSource getShareConfigSource()
    {
        return this.shareConfigSource;
    }

}
