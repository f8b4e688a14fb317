package com.zt.train.activity;

/**
 * The order input of a resign; the query ("cq") carries the resign flag, which the ticket order
 * input page reads to show the resign input.
 */
public class ResignOrderInputActivity extends TBOrderInputActivity {
}
