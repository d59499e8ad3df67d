/*
 * Stands in for a renamed JMRTD class: a biometric data group, org.jmrtd.lds.CBEFFDataGroup, as its
 * list of biometric records.
 */
package lds;

import java.util.ArrayList;

public abstract class DataGroupSet {
    public abstract ArrayList getImageGroups();
}
