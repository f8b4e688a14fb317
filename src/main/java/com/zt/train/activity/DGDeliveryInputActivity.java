package com.zt.train.activity;

import com.zt.base.activity.ZTDeliveryInputActivity;

/**
 * The delivery address input of an agent order; the same page and extras as the common delivery
 * input.
 */
public class DGDeliveryInputActivity extends ZTDeliveryInputActivity {
}
