package com.cc.college.entry;

/**
 * One cell of the point-training grid: the area name, its coordinates inside that area, and
 * whether the cell carries a point marker.
 */
public class PointBean {
    /**
     * These fields are set only by the constructors; the bean has no setters.
     */
    private String name;
    private boolean isPoint;
    private int x;
    private int y;

    /**
     * A cell built without the flag carries no point marker, so isPoint is false.
     */
    public PointBean(String name, int x, int y) {
        this(name, false, x, y);
    }

    public PointBean(String name, boolean isPoint, int x, int y) {
        this.name = name;
        this.isPoint = isPoint;
        this.x = x;
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
