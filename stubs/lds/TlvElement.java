/*
 * Stands in for a renamed JMRTD class: one security info of the card access file,
 * org.jmrtd.lds.SecurityInfo.
 */
package lds;

public class TlvElement {
    public final org.jmrtd.lds.SecurityInfo info;

    public TlvElement(org.jmrtd.lds.SecurityInfo info) {
        this.info = info;
    }
}
