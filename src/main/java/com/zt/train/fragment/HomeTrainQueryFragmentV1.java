package com.zt.train.fragment;

/**
 * The train query home as shown on the train module's own home page (TrainModuleHomeActivity).
 */
public class HomeTrainQueryFragmentV1 extends HomeTrainQueryFragment {
}
