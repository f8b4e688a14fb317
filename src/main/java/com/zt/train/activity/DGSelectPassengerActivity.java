package com.zt.train.activity;

/**
 * Picks the passengers of an agent order; the same page as TBDGSelectPassengerActivity.
 */
public class DGSelectPassengerActivity extends TBDGSelectPassengerActivity {
}
