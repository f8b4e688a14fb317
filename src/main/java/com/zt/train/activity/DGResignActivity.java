package com.zt.train.activity;

/**
 * Starts a resign of an agent order; the same ticket choice and train query as ResigenActivity.
 */
public class DGResignActivity extends ResigenActivity {
}
