package com.zt.train.activity;

/**
 * Picks passengers of the 12306 account; the same page as TBSelectablePassengerListActivity.
 */
public class SelectablePassengerListActivity extends TBSelectablePassengerListActivity {
}
