package ctrip.android.basebusiness.pagedata;

/**
 * A CacheBean that belongs to one page or flow.
 */
public class PageCacheBean extends CacheBean {
}
