package com.callalin.mapleliven;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Runs each test in a sandbox of its own, as a device starts each game in a new process. */
public class FreshProcessRunner extends RobolectricTestRunner {
	public FreshProcessRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// a package of the test's own name makes its sandbox key, and so its class loader, new
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedPackage("process." + method.getDeclaringClass().getName() + "." + method.getName()).build();
	}
}
