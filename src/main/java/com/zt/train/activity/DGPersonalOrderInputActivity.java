package com.zt.train.activity;

/**
 * The agent order input of a personal (tailored) service; the same input as DGOrderInputActivity.
 */
public class DGPersonalOrderInputActivity extends DGOrderInputActivity {
}
