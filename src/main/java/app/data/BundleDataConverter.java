/*
 * Converts between an Android Bundle and a WorkManager Data object in both directions. Only
 * booleans, bytes, ints, longs, floats, doubles, strings and arrays of these types are copied.
 * Each direction walks every key, checks the exact runtime class of its value and calls the
 * matching typed put, and values of any other class are skipped without notice. An exception
 * during the walk is printed, and the partly filled result is still returned, so callers get
 * whatever keys were copied before the failure.
 */
package app.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Data;

import java.util.Map;
import java.util.Set;

public class BundleDataConverter {
    /**
     * Null values are skipped. Each matched value is read again through the Bundle's typed getter
     * rather than cast from the object already fetched.
     */
    public static Data toData(@NonNull Bundle bundle) {
        Data.Builder builder = new Data.Builder();
        try {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value == null) {
                    continue;
                }
                // The class is compared with ==, so a value matches only the exact classes listed
                // below, never a subclass.
                Class<?> clazz = value.getClass();


                if (clazz == Boolean.class) {
                    builder.putBoolean(key, bundle.getBoolean(key));
                } else if (clazz == Byte.class) {
                    builder.putByte(key, bundle.getByte(key));
                } else if (clazz == Integer.class) {
                    builder.putInt(key, bundle.getInt(key));
                } else if (clazz == Long.class) {
                    builder.putLong(key, bundle.getLong(key));
                } else if (clazz == Float.class) {
                    builder.putFloat(key, bundle.getFloat(key));
                } else if (clazz == Double.class) {
                    builder.putDouble(key, bundle.getDouble(key));
                } else if (clazz == String.class) {
                    builder.putString(key, bundle.getString(key));
                } else if (clazz == Boolean[].class || clazz == boolean[].class) {
                    builder.putBooleanArray(key, bundle.getBooleanArray(key));
                } else if (clazz == Byte[].class || clazz == byte[].class) {
                    builder.putByteArray(key, bundle.getByteArray(key));
                } else if (clazz == Integer[].class || clazz == int[].class) {
                    builder.putIntArray(key, bundle.getIntArray(key));
                } else if (clazz == Long[].class || clazz == long[].class) {
                    builder.putLongArray(key, bundle.getLongArray(key));
                } else if (clazz == Float[].class || clazz == float[].class) {
                    builder.putFloatArray(key, bundle.getFloatArray(key));
                } else if (clazz == Double[].class || clazz == double[].class) {
                    builder.putDoubleArray(key, bundle.getDoubleArray(key));
                } else if (clazz == String[].class) {
                    builder.putStringArray(key, bundle.getStringArray(key));
                }
            }
        } catch (Exception e) {
            // Keys copied before the exception stay in the builder and are returned.
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * Reads Data's key-value map. Scalars are cast straight from the map value, and each array
     * class except String[] is read again through Data's typed array getter, so Bundle receives
     * the primitive array its put method expects.
     */
    public static Bundle toBundle(@NonNull Data data) {
        Bundle bundle = new Bundle();
        try {
            Map<String, Object> keyValueMap = data.getKeyValueMap();

            Set<Map.Entry<String, Object>> entries = keyValueMap.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                String key = entry.getKey();
                Object object = entry.getValue();
                // The branch is chosen by exact class, so a value of any type not listed adds no
                // key to the Bundle.
                Class<?> clazz = object.getClass();
                if (clazz == Boolean.class) {
                    bundle.putBoolean(key, (Boolean) object);
                } else if (clazz == Byte.class) {
                    bundle.putByte(key, (Byte) object);
                } else if (clazz == Integer.class) {
                    bundle.putInt(key, (Integer) object);
                } else if (clazz == Long.class) {
                    bundle.putLong(key, (Long) object);
                } else if (clazz == Float.class) {
                    bundle.putFloat(key, (Float) object);
                } else if (clazz == Double.class) {
                    bundle.putDouble(key, (Double) object);
                } else if (clazz == String.class) {
                    bundle.putString(key, (String) object);
                } else if (clazz == Boolean[].class || clazz == boolean[].class) {
                    bundle.putBooleanArray(key, data.getBooleanArray(key));
                } else if (clazz == Byte[].class || clazz == byte[].class) {
                    bundle.putByteArray(key, data.getByteArray(key));
                } else if (clazz == Integer[].class || clazz == int[].class) {
                    bundle.putIntArray(key, data.getIntArray(key));
                } else if (clazz == Long[].class || clazz == long[].class) {
                    bundle.putLongArray(key, data.getLongArray(key));
                } else if (clazz == Float[].class || clazz == float[].class) {
                    bundle.putFloatArray(key, data.getFloatArray(key));
                } else if (clazz == Double[].class || clazz == double[].class) {
                    bundle.putDoubleArray(key, data.getDoubleArray(key));
                } else if (clazz == String[].class) {
                    // A String[] needs no conversion, so the map value is cast and stored
                    // directly.
                    bundle.putStringArray(key, (String[]) object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Bundle is returned even when nothing was copied or the loop stopped early.
        return bundle;
    }
}
