/*
 * Stands in for a renamed JMRTD class: one displayed image (portrait or signature),
 * org.jmrtd.lds.DisplayedImageInfo.
 */
package lds;

import org.jmrtd.lds.DisplayedImageInfo;

public final class ImageDataGroup {
    public final DisplayedImageInfo info;

    public ImageDataGroup(DisplayedImageInfo info) {
        this.info = info;
    }
}
