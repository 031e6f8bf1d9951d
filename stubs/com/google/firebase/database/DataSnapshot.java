// Stand-in for the Firebase Realtime Database's snapshot of one child of the in-memory FirebaseDatabase.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Builds the class by its no-arg constructor and calls the setter named after each key. */
    public <T> T getValue(Class<T> valueType) {
        try {
            T bean = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = entry.getKey().toString();
                // Only setters are matched and values go in unconverted; real Firebase also fills
                // public fields and converts types.
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                for (Method method : valueType.getMethods()) {
                    if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                        method.invoke(bean, entry.getValue());
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + valueType.getName(), e);
        }
    }
}
