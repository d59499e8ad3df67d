/*
 * Tests how the context loaders and ModuleInitializer pick a context from the face module's local
 * and remote version numbers. Those numbers are set as system properties and cleared after each
 * test. Each loader returns the caller's context, a module context or null; the initializer keeps
 * the chosen context in moduleContext and builds a delegate from it.
 */
package app.initializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.IInterface;

import app.mlkit.DynamicContextBase;
import app.mlkit.dynamic.FallbackContextLoader;
import app.mlkit.dynamic.PassthroughContextLoader;
import app.mlkit.dynamic.PreferLocalContextLoader;
import app.mlkit.dynamic.RemoteContextLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleContextTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void versions(int local, int remote) {
        System.setProperty("hms.module.huawei_module_mlkit_face.local", String.valueOf(local));
        System.setProperty("hms.module.huawei_module_mlkit_face.remote", String.valueOf(remote));
    }

    private ModuleInitializer initializer(Context context) {
        // An empty anonymous subclass gives an instance, and its initial context is set directly
        // through the field.
        ModuleInitializer initializer = new ModuleInitializer() {
        };
        initializer.initialContext = context;
        return initializer;
    }

    @After
    public void clearVersions() {
        System.clearProperty("hms.module.huawei_module_mlkit_face.local");
        System.clearProperty("hms.module.huawei_module_mlkit_face.remote");
    }

    /** Job L11: each loader's choice of the caller's context (C), the module's (M) or none (-). */
    @Test
    public void loadersChooseContextByLocalAndRemoteVersions() {
        DynamicContextBase[] loaders = {new FallbackContextLoader(), new PreferLocalContextLoader(),
                new RemoteContextLoader(), new PassthroughContextLoader()};
        int[][] cases = {{0, 0}, {3, 0}, {3, 3}, {0, 5}};
        // Each string lists the four loaders' choices in array order; for local 3 and remote 0,
        // the fallback, prefer-local and passthrough loaders return the caller's context, and the
        // remote loader returns none.
        String[] expected = {"---C", "CC-C", "CMMC", "MMMC"};
        for (int i = 0; i < cases.length; i++) {
            versions(cases[i][0], cases[i][1]);
            StringBuilder chosen = new StringBuilder();
            for (DynamicContextBase loader : loaders) {
                Context context = loader.resolveContext(app);
                // Identity with app tells the caller's context apart, and any other context counts
                // as the module's.
                chosen.append(context == null ? '-' : context == app ? 'C' : 'M');
            }
            assertEquals("local " + cases[i][0] + ", remote " + cases[i][1], expected[i], chosen.toString());
        }
    }

    /** Job L11: the creator is built from the chosen context, and a failed build is retried. */
    @Test
    public void initializerBuildsCreatorFromChosenContextAndRetriesAfterFailure() {
        versions(0, 5);
        ModuleInitializer remote = initializer(app);
        IInterface delegate = remote.getDynamicDelegate();
        assertNotNull(delegate);
        assertNotSame(app, remote.moduleContext);
        // A second call returns the kept delegate rather than building another.
        assertSame(delegate, remote.getDynamicDelegate());

        // A local module and a creator that HMS did not load: the full sdk's context is used.
        versions(2, 5);
        ModuleInitializer local = initializer(app);
        assertNotNull(local.getDynamicDelegate());
        assertSame(app, local.moduleContext);

        versions(2, 0);
        // A class loader with no parent finds no application class, so the build fails; the array
        // lets the overridden method's loader be swapped afterwards.
        ClassLoader[] loader = {new ClassLoader(null) {
        }};
        ModuleInitializer retried = initializer(new ContextWrapper(app) {
            @Override
            public ClassLoader getClassLoader() {
                return loader[0];
            }
        });
        assertNull(retried.getDynamicDelegate());
        loader[0] = app.getClassLoader();
        // With the loader restored, the same initializer builds the delegate, so the earlier
        // failure is not kept.
        assertNotNull(retried.getDynamicDelegate());

        versions(0, 0);
        // With no module at all the initializer still gives a bundle describing the load failure.
        assertNotNull(initializer(app).getLoadExceptionBundle());
    }
}
