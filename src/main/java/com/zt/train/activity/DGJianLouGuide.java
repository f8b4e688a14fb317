package com.zt.train.activity;

/**
 * The "jianlou" (pick up returned tickets) entry of an agent order: it goes straight to the agent
 * order input for the train and seat.
 */
public class DGJianLouGuide extends DGOrderInputActivity {
}
