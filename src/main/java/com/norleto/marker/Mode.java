/*
 * One marker mode as read from the config JSON: checkerboard cell width, whether markers are
 * drawn, and its display name.
 */
package com.norleto.marker;

@SuppressWarnings("WeakerAccess")
public class Mode {

    public int width;
    public boolean show;
    public String name;

    public Mode(int width, boolean show, String name){
        this.width = width;
        this.show = show;
        this.name = name;
    }

    public Mode(int width, String name){
        this.width = width;
        this.show = true;
        this.name = name;
    }
}
