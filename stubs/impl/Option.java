/*
 * Stands in for CameraX's Config.Option: the key of one configuration option.
 */
package impl;

public final class Option {
    public final String id;

    public Option(String id) {
        this.id = id;
    }
}
