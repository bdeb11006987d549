/*
 * Tests Binder, a container that builds objects through their constructors: keys are bound to
 * classes, to implementation classes or to ready instances, finishBinding then creates them, and
 * getInstances returns one object per key. The first test checks that dependencies are shared and
 * not duplicated. The second test uses the refused helper to check that each invalid binding
 * throws a RuntimeException whose message contains a given text. That text covers interfaces,
 * mismatched types, cycles, two annotated constructors, missing or private constructors and
 * unbound dependencies.
 */
package net.talveren.asdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Map;

import net.talveren.asdk.core.inject.Binder;
import net.talveren.asdk.core.inject.Inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {
	interface Store {}
	static class DiskStore implements Store {}
	static class Config {}
	private static class Clock {
		private Clock() {}
	}
	static class Repo {
		final Store store;
		final Clock clock;
		/**
		 * Repo needs the interface key Store, so building it depends on Store's binding to
		 * DiskStore.
		 */
		@Inject Repo(Store store, Clock clock) { this.store = store; this.clock = clock; }
	}
	static class Client {
		final Repo repo;
		final Config config;
		@Inject Client(Repo repo, Config config) { this.repo = repo; this.config = config; }
	}
	/**
	 * Egg and Hen each need the other, a cycle that finishBinding must report instead of following
	 * forever.
	 */
	static class Egg { @Inject Egg(Hen hen) {} }
	static class Hen { @Inject Hen(Egg egg) {} }
	/**
	 * Two annotated constructors break the rule that allows one and only one.
	 */
	static class Twice { @Inject Twice() {} @Inject Twice(Config c) {} }
	/**
	 * Has neither an annotated constructor nor one without arguments.
	 */
	static class NoDefault { NoDefault(int n) {} }
	static class Hidden { private Hidden() {} }
	/**
	 * Config is never bound in this case, so Needy's constructor argument has nothing to build it
	 * from.
	 */
	static class Needy { @Inject Needy(Config c) {} }

	@Test
	public void finishBindingCreatesOneInstancePerKeyWithSharedDependencies() {
		Config config = new Config();
		Binder binder = Binder.startBinding();
		// Client is bound before everything it depends on, so resolution must not depend on bind
		// order.
		binder.bind(Client.class);
		binder.bind(Repo.class);
		binder.bind(Store.class, DiskStore.class);
		binder.bind(Clock.class);
		// Config is bound first as a class and then to an instance. The test expects the instance
		// to win and the key to count only once.
		binder.bind(Config.class);
		binder.bind(Config.class, config);
		binder.finishBinding();
		Map<Class<?>, Object> instances = binder.getInstances();
		// Five keys: Client, Repo, Store, Clock and Config.
		assertEquals(5, instances.size());
		Client client = (Client) instances.get(Client.class);
		assertSame(instances.get(Repo.class), client.repo);
		assertSame(config, client.config);
		assertTrue(client.repo.store instanceof DiskStore);
		assertSame(instances.get(Store.class), client.repo.store);
		assertSame(instances.get(Clock.class), client.repo.clock);
	}

	/** What a test binds before finishBinding. */
	interface Binding {
		void bind(Binder b);
	}

	/**
	 * fail throws AssertionError, an Error rather than a RuntimeException, so it escapes the catch
	 * below and fails the test whenever nothing was refused.
	 */
	static void refused(String message, Binding bind) {
		Binder binder = Binder.startBinding();
		try {
			bind.bind(binder);
			binder.finishBinding();
			fail(message);
		} catch (RuntimeException e) {
			// Matches with contains, so only the fixed part of a message is pinned; the cycle
			// message, for example, goes on past the given text.
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	/**
	 * The raw casts let the mismatched type pairs compile, so that Binder's runtime checks can be
	 * reached.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Test
	public void refusesInterfacesWrongTypesCyclesAndBadConstructors() {
		String rules = ". Classes must have either one (and only one) constructor annotated with @Inject or a zero-argument constructor that is not private.";
		refused("Could not directly bind to interface", new Binding() {
			public void bind(Binder b) {
				b.bind(Store.class);
			}
		});
		refused("Number cannot assign from java.lang.String", new Binding() {
			public void bind(Binder b) {
				b.bind(Number.class, (Class) String.class);
			}
		});
		refused("xis not a instance of java.lang.Number", new Binding() {
			public void bind(Binder b) {
				b.bind((Class) Number.class, (Object) "x");
			}
		});
		refused("there're circle dependencies: ", new Binding() {
			public void bind(Binder b) {
				b.bind(Egg.class);
				b.bind(Hen.class);
			}
		});
		refused("More than one constructor annotated with @Inject in " + Twice.class.getCanonicalName() + rules, new Binding() {
			public void bind(Binder b) {
				b.bind(Twice.class);
			}
		});
		refused("Could not find a suitable constructor in " + NoDefault.class.getCanonicalName() + rules, new Binding() {
			public void bind(Binder b) {
				b.bind(NoDefault.class);
			}
		});
		refused("Could not find a suitable constructor in " + Hidden.class.getCanonicalName() + rules, new Binding() {
			public void bind(Binder b) {
				b.bind(Hidden.class);
			}
		});
		refused("Could not find implementation class for " + Config.class.getCanonicalName(), new Binding() {
			public void bind(Binder b) {
				b.bind(Needy.class);
			}
		});
	}
}
