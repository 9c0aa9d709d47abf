/*
 * One list row: a label, an optional value, and a selectable flag that starts false.
 */
package com.dorrovo.glview;

public class OEVPair {

    public String label;
    public String value;
    public boolean isSelectable;

    public OEVPair(String label, String value) {
        this.label = label;
        this.value = value;
        this.isSelectable = false;
    }
}
