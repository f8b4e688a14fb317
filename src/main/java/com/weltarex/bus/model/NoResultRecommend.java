/*
 * Serializable holder for three lists of recommendations. None of the lists is initialized, so
 * each may be null until filled. The nested plan classes are plain string records with no logic.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

import java.util.ArrayList;

/**
 * 无结果推荐：A 附近出发，B 其他交通，C 途经班次
 */
public class NoResultRecommend implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<PlanA> plan_a;
    public ArrayList<PlanB> plan_b;
    public ArrayList<PlanC> plan_c;

    public static class PlanA implements Serializable {
        private static final long serialVersionUID = 1L;

        public String from;
        public String to;
        public String date;
        public String desc;
    }

    /**
     * PlanA and PlanC share the same four fields, from, to, date and desc. This plan instead
     * carries its own type, a description of that type, two urls, a cost time and a price, all as
     * strings.
     */
    public static class PlanB implements Serializable {
        private static final long serialVersionUID = 1L;

        public String recommendType;
        public String recommendTypeDesc;
        public String url;
        public String from;
        public String to;
        public String imgUrl;
        public String costTime;
        public String price;
    }

    public static class PlanC implements Serializable {
        private static final long serialVersionUID = 1L;

        public String from;
        public String to;
        public String date;
        public String desc;
    }
}
