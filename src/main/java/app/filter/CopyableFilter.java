/*
 * A filter holding a frame size and two handler slots; copy() makes a fresh instance reflectively
 * and carries over only the size.
 */
package app.filter;

import drawable.FilterDrawable;

import logging.Logger;

import program.FilterProgram;

import sizes.Dimensions;

public final class CopyableFilter implements Filter {

    public static final Logger TAG = Logger.create(CopyableFilter.class.getSimpleName());

    public Dimensions config;
    public FilterProgram primaryHandler = null;
    public FilterDrawable secondaryHandler = null;

    public final CopyableFilter copy() {
        CopyableFilter object;
        try {
            // newInstance needs an accessible no-argument constructor, which the implicit public
            // one provides. Reflection failures become RuntimeExceptions.
            object = (CopyableFilter) CopyableFilter.class.newInstance();
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        }
        // The copy gets its own Dimensions, so resizing one object leaves the other alone. A null
        // config stays null, and both handlers stay null in the copy.
        if (config != null) {
            object.config = new Dimensions(config.width, config.height);
        }
        return object;
    }
}
