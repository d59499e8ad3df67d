/*
 * Stands in for a renamed JMRTD class: a data group of displayed images,
 * org.jmrtd.lds.DisplayedImageDataGroup, with its images as lds.ImageDataGroup.
 */
package lds;

import org.jmrtd.lds.DisplayedImageDataGroup;
import org.jmrtd.lds.DisplayedImageInfo;

import java.util.ArrayList;
import java.util.Collection;

public class DataGroup {
    public final Collection<ImageDataGroup> imageList = new ArrayList<>();

    public DataGroup(DisplayedImageDataGroup group) {
        for (DisplayedImageInfo image : group.getImages()) imageList.add(new ImageDataGroup(image));
    }
}
