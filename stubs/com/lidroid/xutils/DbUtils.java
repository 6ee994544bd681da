// Stand-in for xUtils 2 DbUtils: a small ORM over Android's SQLite. An entity class is kept in a table
// named by @Table or by its class name, one column per instance field of a plain type (String, numbers,
// boolean, Date, byte[]); the key is the @Id field, else the field named "id" or "_id". A numeric key
// left at 0 is assigned by SQLite on save. Values always go to SQLite as parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike xUtils, every call first creates the entity's table if it is missing, reads included.
 * Fields of a type that sqlType does not map, such as char, are left out of the table, where
 * xUtils stores them through its column converters.
 */
public class DbUtils {

    private static final String DEFAULT_DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase db;
    private final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        return create(context, DEFAULT_DB_NAME);
    }

    /** One DbUtils per database file. */
    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils dbUtils = INSTANCES.get(path);
        if (dbUtils == null || !dbUtils.db.isOpen()) {
            dbUtils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, dbUtils);
        }
        return dbUtils;
    }

    public synchronized void saveOrUpdate(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        try {
            ContentValues values = table.values(entity);
            Object id = table.id.get(entity);
            if (table.autoId && (id == null || ((Number) id).longValue() == 0)) {
                values.remove(table.id.getName());
                long rowId = db.insertOrThrow(table.name, null, values);
                table.setValue(entity, table.id, rowId);
            } else {
                db.replaceOrThrow(table.name, null, values);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * For a type that was never saved this returns an empty list, because table() has just created
     * the table; xUtils returns null when the table does not exist.
     */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, null);
    }

    /**
     * xUtils also gives null when the table is missing; here the table is created as a side effect
     * before the lookup.
     */
    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        if (idValue == null) {
            return null;
        }
        TableInfo table = table(entityType);
        List<T> found = query(entityType, table.id.getName() + "=?", new String[]{String.valueOf(idValue)});
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        if (idValue == null) {
            return;
        }
        TableInfo table = table(entityType);
        try {
            db.delete(table.name, table.id.getName() + "=?", new String[]{String.valueOf(idValue)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> entityType, String where, String[] args) throws DbException {
        TableInfo table = table(entityType);
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.query(table.name, null, where, args, null, null, null);
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field field : table.columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        table.setFromCursor(entity, field, cursor, index);
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table = tables.get(entityType);
        if (table == null) {
            table = new TableInfo(entityType);
            try {
                db.execSQL(table.createSql());
            } catch (Exception e) {
                throw new DbException(e);
            }
            tables.put(entityType, table);
        }
        return table;
    }

    private static final class TableInfo {
        final String name;
        final List<Field> columns = new ArrayList<Field>();
        final Field id;
        final boolean autoId;

        TableInfo(Class<?> type) throws DbException {
            Table t = type.getAnnotation(Table.class);
            name = t != null && t.name().length() > 0 ? t.name() : type.getName().replace('.', '_');
            Field idField = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.add(f);
                    if (f.isAnnotationPresent(Id.class)) {
                        idField = f;
                    } else if (idField == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                        idField = f;
                    }
                }
            }
            if (idField == null) {
                throw new DbException("no id field in " + type.getName());
            }
            id = idField;
            Class<?> k = id.getType();
            autoId = k == int.class || k == Integer.class || k == long.class || k == Long.class;
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            sql.append('"').append(id.getName()).append("\" ")
                    .append(autoId ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(id.getType()) + " PRIMARY KEY");
            for (Field f : columns) {
                if (f != id) {
                    sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
                }
            }
            return sql.append(')').toString();
        }

        ContentValues values(Object entity) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Field f : columns) {
                Object v = f.get(entity);
                String key = f.getName();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof String) {
                    values.put(key, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(key, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(key, ((Date) v).getTime());
                } else if (v instanceof byte[]) {
                    values.put(key, (byte[]) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(key, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(key, ((Number) v).longValue());
                }
            }
            return values;
        }

        void setFromCursor(Object entity, Field f, Cursor cursor, int index) throws IllegalAccessException {
            Class<?> k = f.getType();
            if (k == String.class) {
                f.set(entity, cursor.getString(index));
            } else if (k == byte[].class) {
                f.set(entity, cursor.getBlob(index));
            } else if (k == double.class || k == Double.class || k == float.class || k == Float.class) {
                setValue(entity, f, cursor.getDouble(index));
            } else {
                setValue(entity, f, cursor.getLong(index));
            }
        }

        /** Sets a numeric, boolean or Date field from the number SQLite holds. */
        void setValue(Object entity, Field f, Number n) throws IllegalAccessException {
            Class<?> k = f.getType();
            Object v;
            if (k == int.class || k == Integer.class) {
                v = n.intValue();
            } else if (k == long.class || k == Long.class) {
                v = n.longValue();
            } else if (k == short.class || k == Short.class) {
                v = n.shortValue();
            } else if (k == byte.class || k == Byte.class) {
                v = n.byteValue();
            } else if (k == double.class || k == Double.class) {
                v = n.doubleValue();
            } else if (k == float.class || k == Float.class) {
                v = n.floatValue();
            } else if (k == boolean.class || k == Boolean.class) {
                v = n.longValue() != 0;
            } else if (k == Date.class) {
                v = new Date(n.longValue());
            } else {
                return;
            }
            f.set(entity, v);
        }

        static String sqlType(Class<?> k) {
            if (k == String.class) {
                return "TEXT";
            }
            if (k == double.class || k == Double.class || k == float.class || k == Float.class) {
                return "REAL";
            }
            if (k == byte[].class) {
                return "BLOB";
            }
            if (k == int.class || k == Integer.class || k == long.class || k == Long.class
                    || k == short.class || k == Short.class || k == byte.class || k == Byte.class
                    || k == boolean.class || k == Boolean.class || k == Date.class) {
                return "INTEGER";
            }
            return null;
        }
    }
}
