package com.zt.train.fragment;

/**
 * The direct (ZL) order input used when the order is a resign: the query the page is opened with
 * carries the resign flag, which the ZL order input reads.
 */
public class TBResignOrderInputZLFragment extends TBOrderInputZLFragment {
}
