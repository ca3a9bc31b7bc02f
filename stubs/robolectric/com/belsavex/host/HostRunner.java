/*
 * Host stand-in on Robolectric's side: Robolectric as it comes does not install the manifest's content
 * providers, which Android installs before Application.onCreate (FirebaseInitProvider, androidx.startup's
 * InitializationProvider for WorkManager, FileProvider). This runner turns Robolectric's own switch for
 * that on; everything else is RobolectricTestRunner.
 */
package com.belsavex.host;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

public class HostRunner extends RobolectricTestRunner {
    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
