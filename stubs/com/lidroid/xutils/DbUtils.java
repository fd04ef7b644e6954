/* Stand-in for the xUtils library (com.lidroid.xutils, not served by any registry): a small ORM over SQLite. A class is kept in
 * the table its @Table names (else its class name with '.' as '_'), one column per String, number or boolean field, keyed by
 * its field "id" (or "_id"). */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {
	private final SQLiteDatabase db;
	private final Set<Class<?>> ready = new HashSet<Class<?>>();

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context) {
		// The library's default database name is "xUtils.db", with a capital U. A database made
		// under this stub's default name is a different file.
		return create(context, "xutils.db");
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	/** inserts entity, or replaces the row with its id */
	public void saveOrUpdate(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		Field id = table(type);
		ContentValues values = new ContentValues();
		try {
			for (Field f : columns(type)) {
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v ? 1 : 0);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).longValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
			// This stub refuses a row whose id is null. The library inserts such an entity under
			// an auto-increment key and writes the new id back into its field.
			if (values.get(id.getName()) == null) {
				throw new DbException("id of " + type.getName() + " is null");
			}
			if (db.insertWithOnConflict(tableName(type), null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
				throw new DbException("could not save " + type.getName());
			}
		} catch (IllegalAccessException | RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** the row whose id is idValue, or null */
	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		Field id = table(entityType);
		try (Cursor c = db.query(tableName(entityType), null, "\"" + id.getName() + "\"=?",
				new String[] { String.valueOf(idValue) }, null, null, null)) {
			if (!c.moveToFirst()) {
				return null;
			}
			Constructor<T> ctor = entityType.getDeclaredConstructor();
			ctor.setAccessible(true);
			T entity = ctor.newInstance();
			for (Field f : columns(entityType)) {
				int i = c.getColumnIndex(f.getName());
				if (i < 0 || c.isNull(i)) {
					continue;
				}
				Class<?> t = f.getType();
				if (t == String.class) {
					f.set(entity, c.getString(i));
				} else if (t == boolean.class || t == Boolean.class) {
					f.set(entity, c.getLong(i) != 0);
				} else if (t == int.class || t == Integer.class) {
					f.set(entity, c.getInt(i));
				} else if (t == long.class || t == Long.class) {
					f.set(entity, c.getLong(i));
				} else if (t == short.class || t == Short.class) {
					f.set(entity, c.getShort(i));
				} else if (t == byte.class || t == Byte.class) {
					f.set(entity, (byte) c.getInt(i));
				} else if (t == float.class || t == Float.class) {
					f.set(entity, c.getFloat(i));
				} else {
					f.set(entity, c.getDouble(i));
				}
			}
			return entity;
		} catch (ReflectiveOperationException | RuntimeException e) {
			throw new DbException(e);
		}
	}

	private static String tableName(Class<?> type) {
		Table t = type.getAnnotation(Table.class);
		return t != null && !t.name().isEmpty() ? t.name() : type.getName().replace('.', '_');
	}

	/** the fields kept as columns: String, primitive and boxed number or boolean fields, not static or transient */
	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				Class<?> t = f.getType();
				// Only strings, numbers and booleans become columns here. The library also stores
				// fields such as Date, char and byte[], which this stub skips without any error.
				boolean simple = t == String.class || t == Boolean.class || Number.class.isAssignableFrom(t)
						|| (t.isPrimitive() && t != char.class);
				if (simple && (f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !f.isSynthetic()) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		return t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL" : "INTEGER";
	}

	/** makes type's table (and any column it lacks) on first use; returns the id field */
	private synchronized Field table(Class<?> type) throws DbException {
		List<Field> cols = columns(type);
		Field id = null;
		for (Field f : cols) {
			if (id == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
				id = f;
			}
		}
		if (id == null) {
			throw new DbException(type.getName() + " has no id field");
		}
		if (ready.contains(type)) {
			return id;
		}
		String table = "\"" + tableName(type) + "\"";
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (\"" + id.getName() + "\" " + sqlType(id.getType())
					+ " PRIMARY KEY)");
			Set<String> have = new HashSet<String>();
			try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
				while (c.moveToNext()) {
					have.add(c.getString(c.getColumnIndexOrThrow("name")));
				}
			}
			for (Field f : cols) {
				if (!have.contains(f.getName())) {
					db.execSQL("ALTER TABLE " + table + " ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
				}
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
		ready.add(type);
		return id;
	}
}
