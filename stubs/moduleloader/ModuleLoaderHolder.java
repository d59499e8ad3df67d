/*
 * Stands in for HMS ML's holder of the one face-module initializer.
 */
package moduleloader;

public final class ModuleLoaderHolder {
    public static final ModuleLoader instance = new ModuleLoader();

    private ModuleLoaderHolder() {
    }
}
