package com.zt.train.activity;

/**
 * The order input for a train and seat ("train", "cq", "seat", "chooseItem", "passengers"): the
 * ticket order input page.
 */
public class OrderInputActivity extends TBOrderInputActivity {
}
