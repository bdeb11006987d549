/*
 * Builds a small dependency-injection container: callers register class bindings,
 * interface-to-implementation bindings or ready instances, then call finishBinding, which
 * instantiates each class binding whose key has no instance yet. Construction uses either the
 * single @Inject constructor, whose parameters are resolved recursively by their exact declared
 * types, or a zero-argument constructor. Created objects are cached by bound type, so a key
 * resolved as several classes' dependency yields one shared object, and waitingList tracks the
 * @Inject constructors in progress to detect cycles. getInstances returns the live map once
 * binding is finished.
 */
package net.talveren.asdk.core.inject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.talveren.asdk.core.GLog;
import net.talveren.asdk.core.util.Preconditions;

public final class Binder {

    private final static String TAG = "Binder";
    private final static String CONSTRUCTOR_RULES = "Classes must have either one (and only one) constructor annotated with @Inject or a zero-argument constructor that is not private.";

    /**
     * Maps a bound type to the class instantiated for it; binding the same key again replaces the
     * earlier entry.
     */
    private Map<Class<?>, Class<?>> classMap = new HashMap<Class<?>, Class<?>>();
    /**
     * Maps a bound type to its single instance, filled by bind with an instance, by finishBinding
     * and by dependency resolution.
     */
    private Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();
    private List<Class<?>> waitingList = new ArrayList<Class<?>>();

    private Binder() {}

    public static Binder startBinding() {
        return new Binder();
    }

    public void bind(Class<?> cls) {
        Preconditions.checkNotNull(cls, "cls is required");

        if (cls.isInterface()) {
            throw new IllegalArgumentException("Could not directly bind to interface");
        }

        classMap.put(cls, cls);
    }

    public <T> void bind(Class<T> clz, Class<? extends T> impl) {
        Preconditions.checkNotNull(clz, "clz is required");
        Preconditions.checkNotNull(impl, "impl is required");

        if (!clz.isAssignableFrom(impl)) {
            throw new IllegalArgumentException(clz.getCanonicalName() + " cannot assign from " + impl.getCanonicalName());
        }

        classMap.put(clz, impl);
    }

    public <T> void bind(Class<T> clz, T instance) {
        Preconditions.checkNotNull(clz, "clz is required");
        Preconditions.checkNotNull(instance, "instance is required");

        if (!clz.isAssignableFrom(instance.getClass())) {
            throw new IllegalArgumentException(instance + "is not a instance of " + clz.getCanonicalName());
        }

        // An explicit instance takes precedence: finishBinding skips any key already present here,
        // even if it is also in classMap.
        instances.put(clz, instance);
    }

    public void finishBinding() {
        for (Map.Entry<Class<?>, Class<?>> entry: classMap.entrySet()) {
            Class<?> key = entry.getKey(); // can be interface or class
            Class<?> value = entry.getValue(); // as the implementation of key

            // A key may already have been created as another class's dependency earlier in this
            // loop, so this check prevents a second instance.
            if (!instances.containsKey(key)) {
                instances.put(key, createInstance(value));
            }
        }
    }

    public Map<Class<?>, Object> getInstances() {
        return instances;
    }

    private Object getOrCreateInstance(Class<?> clz) {
        Object instance = instances.get(clz);

        // A null lookup means the key is absent, since bind rejects null instances.
        if (instance == null) {
            Class<?> impl = classMap.get(clz);

            // Constructor parameter types must themselves be bound keys; a binding registered
            // under a subtype does not satisfy them.
            if (impl == null) {
                throw new RuntimeException("Could not find implementation class for " + clz.getCanonicalName());
            } else {
                instance = createInstance(impl);
                instances.put(clz, instance);
            }
        }

        return instance;
    }

    private Object createInstance(Class<?> cls) {
        GLog.d(TAG, "started creating instance of " + cls);

        Object instance = null;
        Constructor<?> constructor = getConstructorOf(cls);

        if (!constructor.isAnnotationPresent(Inject.class)) { // a zero-argument constructor
            instance = newInstanceOf(constructor);
        } else { // specified constructor with Inject annotation found
            // For example, if A's constructor needs B and B's needs A, creating A lists A,
            // resolving B lists B, and resolving A again finds A here and throws naming A and B.
            if (waitingList.contains(cls)) { // circle dependencies found
                StringBuilder sb = new StringBuilder();

                for (Class<?> clz: waitingList) {
                    sb.append(clz.getCanonicalName()).append(" ");
                }

                throw new RuntimeException("Could not create instance of " + cls.getCanonicalName()
                        + ", cause there're circle dependencies: " + sb.toString());
            }

            // Only @Inject constructors are tracked, since a zero-argument constructor pulls in no
            // dependencies.
            waitingList.add(cls);

            try {
                Class<?>[] paramTypes = constructor.getParameterTypes();
                Object[] params = new Object[paramTypes.length];

                for (int i = 0; i < paramTypes.length; i++) {
                    params[i] = getOrCreateInstance(paramTypes[i]);
                }

                instance = newInstanceOf(constructor, params);
            } finally {
                // Removal in finally keeps a failed construction from leaving cls listed and later
                // reported as a cycle.
                waitingList.remove(cls);
            }
        }

        return instance;
    }

    /**
     * Picks the constructor createInstance will use, throwing with CONSTRUCTOR_RULES when none
     * fits.
     */
    private Constructor<?> getConstructorOf(Class<?> cls) {
        Constructor<?>[] constructors = cls.getDeclaredConstructors();
        Constructor<?> constructorWithInject = null;

        for (Constructor<?> constructor: constructors) {
            if (constructor.isAnnotationPresent(Inject.class)) {
                if (constructorWithInject != null) {
                    throw new RuntimeException("More than one constructor annotated with @Inject in "
                            + cls.getCanonicalName() + ". " + CONSTRUCTOR_RULES);
                }

                constructorWithInject = constructor;
            }
        }

        if (constructorWithInject == null) { // no constructor with @Inject annotation found, then get a zero-argument constructor
            try {
                // With no argument types this matches only a zero-parameter constructor, explicit
                // or implicit; when there is none it throws NoSuchMethodException.
                constructorWithInject = cls.getDeclaredConstructor();

                // a private constructor is only accepted in a private class
                if (Modifier.isPrivate(constructorWithInject.getModifiers()) && !Modifier.isPrivate(cls.getModifiers())) {
                    throw new RuntimeException("Could not find a suitable constructor in "
                            + cls.getCanonicalName() + ". " + CONSTRUCTOR_RULES);
                }
            } catch (NoSuchMethodException e) {
                // not found
                throw new RuntimeException("Could not find a suitable constructor in "
                        + cls.getCanonicalName() + ". " + CONSTRUCTOR_RULES);
            }
        }

        return constructorWithInject;
    }

    private Object newInstanceOf(final Constructor<?> constructor, Object... params) {
        Object instance = null;
        // Accessibility is forced on only for the call and restored in finally, so the constructor
        // object is left as it was found.
        boolean accessible = constructor.isAccessible();

        try {
            if (!accessible) {
                constructor.setAccessible(true);
            }

            // Any failure, including an exception thrown by the constructor itself, is rethrown as
            // an unchecked RuntimeException with the cause attached.
            instance = constructor.newInstance(params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Create new instance of " + constructor.getDeclaringClass().getCanonicalName()
                    + " error", e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Create new instance of " + constructor.getDeclaringClass().getCanonicalName()
                    + " error", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Create new instance of " + constructor.getDeclaringClass().getCanonicalName()
                    + " error", e);
        } finally {
            if (!accessible) {
                constructor.setAccessible(false);
            }
        }

        return instance;
    }
}
