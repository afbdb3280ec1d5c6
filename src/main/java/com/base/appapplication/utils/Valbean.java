package com.base.appapplication.utils;

/**
 * Room JSON (fhnum): building a, unit b and floor c (both counted from 0), room d and area in square metres.
 */
public class Valbean {

    private String a;
    private String b;
    private String c;
    private String d;
    private String area;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
