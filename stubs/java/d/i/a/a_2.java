// Stand-in for the xUtils-2 style ORM that the DAOs use (not served by any registry), under the
// obfuscated names the code calls: DbUtils on android.database.sqlite. b() = create (open the
// database file of that name in the app's database folder), l() = findById, k() = findAll, q() = save,
// update() and delete(). An entity's table comes from its @h_2 (Table) annotation, its key from @e_2
// (Id) and its columns from @b_2 (Column); a column's type follows the field's type, and every value
// is bound as a parameter. As in that library, a table is made by the first save, and a lookup in a
// table that does not exist yet answers null.
package d.i.a;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import d.i.a.b.c.e_2;
import d.i.a.c.b_2;

public class a_2 {

    /** DbUpgradeListener: a(db, oldVersion, newVersion), told when an older file is opened. */
    public interface c_2 {
        void a(a_2 db, int oldVersion, int newVersion);
    }

    public final SQLiteDatabase db;

    public a_2(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Opens a new handle on each call, where the library keeps one handle per database name and
     * hands it back again.
     */
    public static a_2 b(Context context, String dbName, int dbVersion, c_2 listener) {
        a_2 dao = new a_2(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        int oldVersion = dao.db.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, a file at another version keeps its tables here; the library drops
            // every table in that case before setting the new version.
            if (oldVersion != 0 && listener != null) {
                listener.a(dao, oldVersion, dbVersion);
            }
            dao.db.setVersion(dbVersion);
        }
        return dao;
    }

    public <T> T l(Class<T> type, Object id) throws b_2 {
        e_2 query = e_2.a(type).e(idField(type).getName(), "=", id);
        List<T> found = k(query);
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> k(e_2 query) throws b_2 {
        if (!tableExists(query.type)) {
            return null;
        }
        String sql = "SELECT * FROM " + table(query.type)
                + (query.where != null ? " WHERE " + query.where : "")
                + (query.orderBy != null ? " ORDER BY " + query.orderBy : "");
        List<T> list = new ArrayList<T>();
        try {
            Cursor cursor = db.rawQuery(sql, query.args);
            try {
                while (cursor.moveToNext()) {
                    Object entity = query.type.newInstance();
                    for (Field field : fields(query.type)) {
                        read(cursor, cursor.getColumnIndex(column(field)), entity, field);
                    }
                    list.add((T) entity);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new b_2(e);
        }
        return list;
    }

    public void q(Object entity) throws b_2 {
        List<Field> fields = fields(entity.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field field : fields) {
            names.append(names.length() > 0 ? "," : "").append(column(field));
            marks.append(marks.length() > 0 ? ",?" : "?");
        }
        try {
            createTable(entity.getClass());
            db.execSQL("INSERT INTO " + table(entity.getClass()) + " (" + names + ") VALUES (" + marks + ")",
                    values(entity, fields, null));
        } catch (Exception e) {
            throw new b_2(e);
        }
    }

    public void update(Object entity) throws b_2 {
        if (!tableExists(entity.getClass())) {
            return;
        }
        List<Field> fields = fields(entity.getClass());
        Field id = idField(entity.getClass());
        StringBuilder sets = new StringBuilder();
        for (Field field : fields) {
            if (!field.equals(id)) {
                sets.append(sets.length() > 0 ? "," : "").append(column(field)).append("=?");
            }
        }
        fields.remove(id);
        try {
            db.execSQL("UPDATE " + table(entity.getClass()) + " SET " + sets + " WHERE " + id.getName() + "=?",
                    values(entity, fields, id));
        } catch (Exception e) {
            throw new b_2(e);
        }
    }

    public void delete(Object entity) throws b_2 {
        if (!tableExists(entity.getClass())) {
            return;
        }
        Field id = idField(entity.getClass());
        try {
            db.execSQL("DELETE FROM " + table(entity.getClass()) + " WHERE " + id.getName() + "=?",
                    new Object[]{bindable(id.get(entity))});
        } catch (Exception e) {
            throw new b_2(e);
        }
    }

    public boolean tableExists(Class<?> type) throws b_2 {
        try {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table(type)});
            try {
                return cursor.moveToFirst() && cursor.getInt(0) > 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new b_2(e);
        }
    }

    public void createTable(Class<?> type) {
        StringBuilder columns = new StringBuilder();
        Field id = idField(type);
        for (Field field : fields(type)) {
            columns.append(columns.length() > 0 ? ", " : "").append(column(field)).append(' ').append(sqlType(field))
                    .append(field.equals(id) ? " PRIMARY KEY" : "");
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table(type) + " (" + columns + ")");
    }

    public static String table(Class<?> type) {
        d.i.a.b.a.h_2 table = type.getAnnotation(d.i.a.b.a.h_2.class);
        return table != null ? table.name() : type.getName().replace('.', '_');
    }

    public static Field idField(Class<?> type) {
        for (Field field : type.getFields()) {
            if (field.isAnnotationPresent(d.i.a.b.a.e_2.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException("no @Id field in " + type.getName());
    }

    /** The key field first, then every @Column field. */
    public static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        fields.add(idField(type));
        for (Field field : type.getFields()) {
            if (field.isAnnotationPresent(d.i.a.b.a.b_2.class)) {
                fields.add(field);
            }
        }
        return fields;
    }

    public static String column(Field field) {
        d.i.a.b.a.b_2 column = field.getAnnotation(d.i.a.b.a.b_2.class);
        return column != null ? column.column() : field.getName();
    }

    public static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** The values of fields in order, then the key's value when id is given. */
    public static Object[] values(Object entity, List<Field> fields, Field id) throws IllegalAccessException {
        Object[] values = new Object[fields.size() + (id != null ? 1 : 0)];
        for (int i = 0; i < fields.size(); i++) {
            values[i] = bindable(fields.get(i).get(entity));
        }
        if (id != null) {
            values[fields.size()] = bindable(id.get(entity));
        }
        return values;
    }

    public static Object bindable(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
            return ((Number) value).longValue();
        }
        return value;
    }

    public static void read(Cursor cursor, int index, Object entity, Field field) throws IllegalAccessException {
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> t = field.getType();
        if (t == int.class || t == Integer.class) {
            field.set(entity, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            field.set(entity, cursor.getShort(index));
        } else if (t == byte.class || t == Byte.class) {
            field.set(entity, (byte) cursor.getInt(index));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(entity, cursor.getInt(index) != 0);
        } else if (t == float.class || t == Float.class) {
            field.set(entity, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            field.set(entity, cursor.getDouble(index));
        } else {
            field.set(entity, cursor.getString(index));
        }
    }
}
