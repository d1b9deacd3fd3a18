// Stand-in for the framework library (com.solviren.score.utils.Couple): a pair of values.
package com.solviren.score.utils;

public class Couple<A, B> {
    private A elem1;
    private B elem2;

    public Couple(A elem1, B elem2) {
        this.elem1 = elem1;
        this.elem2 = elem2;
    }

    public A getElem1() {
        return elem1;
    }

    public B getElem2() {
        return elem2;
    }
}
