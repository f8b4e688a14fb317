package com.zt.candidate.model;

import java.io.Serializable;

/**
 * The detail of a candidate (waiting-list) order, parsed from the rule "getCandidateOrderDetailInfo".
 * No page reads its fields yet.
 */
public class GrabCandidateTrainListResponse implements Serializable {

    private static final long serialVersionUID = 1L;
}
