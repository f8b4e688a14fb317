package ctrip.android.basebusiness.pagedata;

/**
 * The data a page carries; pages hand it on through CtripPageExchangeModel, keyed by the bean.
 */
public class CacheBean {
}
