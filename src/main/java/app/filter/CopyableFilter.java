/*
 * A filter holding a frame size, a program and its drawable; copy() makes a fresh instance
 * reflectively and carries over only the size.
 */
package app.filter;

import drawable.FilterDrawable;

import logging.Logger;

import program.FilterProgram;

import sizes.Dimensions;

public final class CopyableFilter implements Filter {

    public static final Logger TAG = Logger.create(CopyableFilter.class.getSimpleName());

    public Dimensions size;
    public FilterProgram program = null;
    public FilterDrawable drawable = null;

    public final CopyableFilter copy() {
        CopyableFilter copy;
        try {
            // newInstance needs an accessible no-argument constructor, which the implicit public
            // one provides. Reflection failures become RuntimeExceptions.
            copy = CopyableFilter.class.newInstance();
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        }
        // The copy gets its own Dimensions, so resizing one object leaves the other alone. A null
        // size stays null, and the program and drawable stay null in the copy.
        if (size != null) {
            copy.size = new Dimensions(size.width, size.height);
        }
        return copy;
    }
}
