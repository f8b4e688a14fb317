// Stand-in for Yoga's YogaNode (newer React Native): the 0.20.1 layout node being measured.
package com.facebook.yoga;

import com.facebook.csslayout.CSSNode;

public class YogaNode {
    private final CSSNode node;

    public YogaNode(CSSNode node) {
        this.node = node;
    }

    public CSSNode getCSSNode() {
        return node;
    }
}
