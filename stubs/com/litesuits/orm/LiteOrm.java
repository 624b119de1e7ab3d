/*
 * Stand-in for the LiteOrm SQLite ORM: one table per class in Android's SQLite, created on first
 * use, a column per public non-static non-transient field (String, int, long, float, double,
 * boolean), the @PrimaryKey field as the primary key. Values go in as parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {

    final SQLiteOpenHelper helper;
    final Set<Class<?>> tables = new HashSet<>();

    LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Opens (or creates) the database dbName of this context; the caller keeps the instance.
     */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public synchronized <T> ArrayList<T> query(Class<T> type) {
        SQLiteDatabase db = table(type);
        List<Field> fields = columns(type);
        String[] names = new String[fields.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = quote(fields.get(i).getName());
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.query(quote(tableName(type)), names, null, null, null, null, null);
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T item = constructor.newInstance();
                for (int i = 0; i < names.length; i++)
                    read(cursor, i, fields.get(i), item);
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized long queryCount(Class<?> type) {
        return DatabaseUtils.queryNumEntries(table(type), quote(tableName(type)));
    }

    /**
     * Inserts the object's row, replacing a row with the same primary key; gives the row id.
     */
    public synchronized long save(Object entity) {
        Class<?> type = entity.getClass();
        SQLiteDatabase db = table(type);
        Field key = primaryKey(type);
        boolean numbered = false;
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                Object value = field.get(entity);
                if (field.equals(key) && isAutoIncrement(field) && ((Number) value).longValue() == 0) {
                    numbered = true;
                    continue;
                }
                put(values, quote(field.getName()), value);
            }
            long id = db.insertWithOnConflict(quote(tableName(type)), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (numbered && id != -1) {
                if (key.getType() == int.class) {
                    key.setInt(entity, (int) id);
                } else {
                    key.setLong(entity, id);
                }
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot save " + type.getName(), e);
        }
    }

    /**
     * Deletes the row with this object's primary key; gives the number of rows deleted.
     */
    public synchronized int delete(Object entity) {
        Class<?> type = entity.getClass();
        SQLiteDatabase db = table(type);
        Field key = primaryKey(type);
        if (key == null)
            return 0;
        try {
            Object value = key.get(entity);
            if (value == null)
                return db.delete(quote(tableName(type)), quote(key.getName()) + " IS NULL", null);
            if (value instanceof Boolean)
                value = (Boolean) value ? 1 : 0;
            return db.delete(quote(tableName(type)), quote(key.getName()) + " = ?",
                    new String[]{String.valueOf(value)});
        } catch (IllegalAccessException e) {
            throw new RuntimeException("cannot delete " + type.getName(), e);
        }
    }

    /**
     * Deletes every row of the class's table; gives the number of rows deleted.
     */
    public synchronized int delete(Class<?> type) {
        return table(type).delete(quote(tableName(type)), "1", null);
    }

    /**
     * Tables are only created here. Fields added to a class later get no column in an existing
     * table, whereas the library adds the new columns.
     */
    SQLiteDatabase table(Class<?> type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (tables.contains(type))
            return db;
        Field key = primaryKey(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(tableName(type))).append(" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0)
                sql.append(", ");
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
            if (field.equals(key))
                sql.append(isAutoIncrement(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
        }
        sql.append(')');
        db.execSQL(sql.toString());
        tables.add(type);
        return db;
    }

    static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    static String quote(String name) {
        return '"' + name + '"';
    }

    /**
     * Only public fields, found through getFields, become columns here. The library also maps
     * private and protected fields.
     */
    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers))
                continue;
            if (sqlType(field.getType()) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    static Field primaryKey(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class))
                return field;
        }
        return null;
    }

    static boolean isAutoIncrement(Field field) {
        return field.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT
                && (field.getType() == int.class || field.getType() == long.class);
    }

    /**
     * Fields of any type outside these six are silently left out here. The library also stores
     * other types, such as byte arrays.
     */
    static String sqlType(Class<?> type) {
        if (type == String.class)
            return "TEXT";
        if (type == int.class || type == long.class || type == boolean.class)
            return "INTEGER";
        if (type == float.class || type == double.class)
            return "REAL";
        return null;
    }

    static void put(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof Boolean) {
            values.put(name, (Boolean) value ? 1 : 0);
        }
    }

    static void read(Cursor cursor, int index, Field field, Object item) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == String.class) {
            field.set(item, cursor.getString(index));
        } else if (type == int.class) {
            field.setInt(item, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(item, cursor.getLong(index));
        } else if (type == float.class) {
            field.setFloat(item, cursor.getFloat(index));
        } else if (type == double.class) {
            field.setDouble(item, cursor.getDouble(index));
        } else if (type == boolean.class) {
            field.setBoolean(item, cursor.getInt(index) != 0);
        }
    }
}
