package com.fendelin.autoid.sdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches the classes of the jar that ScanManager, DeviceInfo and Notification load, by name
 * through that jar's class loader. A class, field or method that cannot be reached is printed and
 * gives null, so callers check the returned class or value for null.
 */
public class ReflectionUtil {
    private final ClassLoader mClassLoader;

    public ReflectionUtil(ClassLoader classLoader) {
        mClassLoader = classLoader;
    }

    public ClassLoader getClassLoader() {
        return mClassLoader;
    }

    /**
     * Nested classes are named in binary form, with '$' before the inner name.
     */
    public Class getClassObject(String className) {
        try {
            // true runs the class's static initializers on first lookup. LinkageError and
            // initializer errors are not caught and propagate.
            return Class.forName(className, true, mClassLoader);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null inner name gives the outer class itself.
     */
    public Class getEnumClass(String outerClassName, String innerName) {
        if (innerName == null) {
            return getClassObject(outerClassName);
        }
        // For example, "a.Outer" and "Mode" give "a.Outer$Mode".
        return getClassObject(outerClassName + "$" + innerName);
    }

    public Class getEnumClass(Class outerClass, String innerName) {
        if (outerClass == null) {
            return null;
        }
        return getEnumClass(outerClass.getName(), innerName);
    }

    /**
     * The constant of enumClass whose name is name, or null when there is none.
     */
    public Object getEnumObj(Class enumClass, String name) {
        // getEnumConstants is null for a class that is not an enum.
        if (enumClass == null || enumClass.getEnumConstants() == null) {
            return null;
        }
        for (Object value : enumClass.getEnumConstants()) {
            // Case-sensitive match on the declared name.
            if (((Enum) value).name().equals(name)) {
                return value;
            }
        }
        return null;
    }

    public Object getReflectionInstance(String className) {
        return getReflectionInstance(className, null, null);
    }

    /**
     * Creates an instance with the constructor that takes one argument of argType, or with the
     * no-argument constructor when argType is null.
     */
    public Object getReflectionInstance(String className, Class argType, Object arg) {
        Class cls = getClassObject(className);
        if (cls == null) {
            return null;
        }
        try {
            if (argType == null) {
                Constructor constructor = cls.getDeclaredConstructor();
                // Lets private constructors be used too.
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
            // Parameter types must match exactly; a subtype of the declared parameter type finds
            // nothing.
            Constructor constructor = cls.getDeclaredConstructor(argType);
            constructor.setAccessible(true);
            return constructor.newInstance(arg);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Calls the method of className on target, or the static method when target is null.
     * Null parameterTypes means a method without parameters.
     */
    public Object invokeMethod(Object target, String methodName, String className,
                               Class[] parameterTypes, Object[] args) {
        Class cls = getClassObject(className);
        if (cls == null) {
            return null;
        }
        try {
            // Public methods only, inherited ones included. Exceptions thrown by the method are
            // printed and give null, and a void method gives null too, so null does not always
            // mean failure. A null target on an instance method throws, uncaught.
            Method method = cls.getMethod(methodName, parameterTypes == null ? new Class[0] : parameterTypes);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Object invokeGetField(Object target, String fieldName, String className) {
        Class cls = getClassObject(className);
        if (cls == null) {
            return null;
        }
        try {
            // Public fields only; a null target reads a static field.
            Field field = cls.getField(fieldName);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void invokeSetField(Object value, Object target, String fieldName, String className) {
        Class cls = getClassObject(className);
        if (cls == null) {
            return;
        }
        try {
            Field field = cls.getField(fieldName);
            // A value of the wrong type throws IllegalArgumentException, which is not caught.
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
