/*
 * Holds six int values p, t, x, y, a and c with getters and setters. It renders them either as a
 * debug string or as a small JSON object built by string concatenation.
 */
package com.solteto.student.publicjob.bean;

import java.io.Serializable;

public class DotBean implements Serializable {
    private int p;
    private int t;
    private int x;
    private int y;
    private int a;
    private int c;

    public DotBean() {
    }

    /**
     * Argument order is p, x, y, a, t, c, with t fifth rather than second, so positional calls
     * must follow this order.
     */
    public DotBean(int p, int x, int y, int a, int t, int c) {
        this.p = p;
        this.x = x;
        this.y = y;
        this.a = a;
        this.t = t;
        this.c = c;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public long getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "DotBean{" +
                "p=" + p +
                ", x=" + x +
                ", y=" + y +
                ", a=" + a +
                ", c=" + c +
                ", t=" + t +
                '}';
    }

    /**
     * Emits the fields in the order p, t, x, y, a, c with no escaping, which is enough because
     * every value is an int. For example, DotBean(1,2,3,4,5,6) yields {"p" :1,"t" :5,"x" :2,"y"
     * :3,"a" :4,"c" :6}.
     */
    public String toStringAsJson() {
        return "{" +
                "\"p\" :" + p +
                ",\"t\" :" + t +
                ",\"x\" :" + x +
                ",\"y\" :" + y +
                ",\"a\" :" + a +
                ",\"c\" :" + c +
                '}';
    }
}
