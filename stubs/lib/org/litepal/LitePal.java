// Stand-in for LitePal (org.litepal, an ORM over Android's SQLite): initialize(Context), findFirst and
// deleteAll, with one table per entity class whose columns are the entity's fields.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LitePal {
    /**
     * The file name is fixed here, whereas LitePal takes the database name and version from
     * litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> tables = new HashSet<>();

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        if (database != null) {
            database.close();
        }
        database = null;
        tables.clear();
    }

    /** The first stored row of the entity's table, or null when it is empty. */
    public static synchronized <T> T findFirst(Class<T> modelClass) {
        SQLiteDatabase db = table(modelClass);
        try (Cursor cursor = db.query(LitePalSupport.tableName(modelClass), null, null, null, null, null,
                LitePalSupport.ID_COLUMN, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T row = constructor.newInstance();
            for (Field field : LitePalSupport.columns(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index >= 0 && !cursor.isNull(index)) {
                    LitePalSupport.setField(row, field, cursor, index);
                }
            }
            ((LitePalSupport) row).assignId(cursor.getLong(cursor.getColumnIndex(LitePalSupport.ID_COLUMN)));
            return row;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
    }

    /** Deletes the rows matching conditions[0] (a where clause, values in the rest), or all rows. */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, Math.min(1, conditions.length), args, 0, args.length);
        return table(modelClass).delete(LitePalSupport.tableName(modelClass), where, args);
    }

    /** The database, with the entity's table created (and missing columns added) on first use. */
    public static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        if (tables.add(modelClass)) {
            String table = LitePalSupport.tableName(modelClass);
            // The row key is a column named litepal_id, where LitePal's own tables use a column
            // named id.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + LitePalSupport.ID_COLUMN
                    + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            try (Cursor info = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (info.moveToNext()) {
                    existing.add(info.getString(info.getColumnIndex("name")));
                }
            }
            List<Field> fields = LitePalSupport.columns(modelClass);
            for (Field field : fields) {
                if (!existing.contains(field.getName())) {
                    database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " "
                            + LitePalSupport.sqlType(field.getType()));
                }
            }
        }
        return database;
    }
}
