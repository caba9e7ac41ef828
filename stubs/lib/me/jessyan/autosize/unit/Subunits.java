// Stand-in for AndroidAutoSize (me.jessyan.autosize.unit.Subunits): the secondary layout units.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
