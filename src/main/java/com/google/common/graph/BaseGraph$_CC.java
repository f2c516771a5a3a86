package com.google.common.graph;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 10, versionHash = "a094cd79adefa6fbf3669589d7b19cca3f0130aceb9197528bed23802e4572c4", apiLevel = -2)
public final class BaseGraph$_CC {
    /**
     * Static form of the default successors method: the graph comes in as the first argument and
     * the call goes to its successors.
     */
    public static Iterable $default$successors(BaseGraph baseGraph, Object obj) {
        return baseGraph.successors(obj);
    }

    public static Iterable $default$predecessors(BaseGraph baseGraph, Object obj) {
        return baseGraph.predecessors(obj);
    }
}
