/*
 * Maps annotated entity classes to SQLite tables by reflection. Every public method first calls
 * table(), which reads a class's fields once per process into the static TABLES cache and runs
 * CREATE TABLE IF NOT EXISTS once per DbUtils instance. Writes go through insert(), which binds
 * each field via toColumnValue. Reads go through query(), which builds each entity with its
 * no-argument constructor and fills its fields via readColumn. SQL and reflection failures all
 * surface as DbException.
 */
package com.garteno.ypxy.util;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.garteno.ypxy.db.annotation.Column;
import com.garteno.ypxy.db.annotation.Id;
import com.garteno.ypxy.db.annotation.NoAutoIncrement;
import com.garteno.ypxy.db.annotation.Table;
import com.garteno.ypxy.db.annotation.Transient;
import com.garteno.ypxy.db.converter.BooleanColumnConverter;
import com.garteno.ypxy.db.converter.CharColumnConverter;
import com.garteno.ypxy.db.converter.ColumnConverter;
import com.garteno.ypxy.db.sqlite.ColumnDbType;
import com.garteno.ypxy.db.sqlite.Selector;
import com.garteno.ypxy.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 简单的ORM（xUtils 2 风格）：实体类的表在第一次使用时按注解建立。
 * 列 = 实体及其父类中支持类型的字段，去掉static、transient和@Transient字段。
 * 表名取@Table(name)，列名取@Column(column)/@Id(column)，否则用类名/字段名。
 * int/long类型的@Id没有@NoAutoIncrement时自增，插入后把生成的id写回对象。
 * close()只关闭连接，之后的调用会重新打开数据库。
 */
public class DbUtils {

    /** boolean和char的列值由db.converter转换 */
    private static final Map<Class<?>, ColumnConverter> CONVERTERS = new HashMap<Class<?>, ColumnConverter>();
    /** 各实体类的表结构 */
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    static {
        // One converter instance serves both the primitive and the boxed type, because lookups are
        // keyed by a field's declared class.
        ColumnConverter bool = new BooleanColumnConverter();
        ColumnConverter chr = new CharColumnConverter();
        CONVERTERS.put(boolean.class, bool);
        CONVERTERS.put(Boolean.class, bool);
        CONVERTERS.put(char.class, chr);
        CONVERTERS.put(Character.class, chr);
    }

    private final SQLiteOpenHelper helper;
    /** 本数据库中已经建过的表 */
    private final Set<Class<?>> createdTables = new HashSet<Class<?>>();

    public DbUtils(Context context, String dbName) {
        // Version 1 with empty callbacks means the helper only opens the file. Tables come from
        // table(), and because it uses CREATE TABLE IF NOT EXISTS, fields added to an entity later
        // are not added to a table that already exists.
        helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * 保存对象；主键相同的行被替换。自增主键未赋值（0或null）时插入新行并回填id。
     */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            TableInfo table = table(entity.getClass());
            List<ColumnInfo> columns = table.columns;
            if (table.autoIncrement) {
                Object id = table.id.field.get(entity);
                // A null or 0 id counts as unset. The id column is left out, so SQLite picks one
                // more than the largest id the table has used (for example 8 after 7), and that
                // row id is written back into the entity.
                if (id == null || ((Number) id).longValue() == 0) {
                    // The list is copied first because table.columns is the cached list shared by
                    // every later call for this class.
                    columns = new ArrayList<ColumnInfo>(columns);
                    columns.remove(table.id);
                    long rowId = insert("INSERT", table, columns, entity);
                    Class<?> idType = table.id.field.getType();
                    // executeInsert returns a long. It is narrowed for int and Integer fields
                    // because Field.set will not convert a Long into an int field.
                    table.id.field.set(entity, idType == int.class || idType == Integer.class ? (Object) (int) rowId : (Object) rowId);
                    return;
                }
            }
            // REPLACE removes any row with the same primary key before inserting, so an entity
            // with a set id overwrites its stored row, or adds it if there is none.
            insert("REPLACE", table, columns, entity);
        } catch (DbException e) {
            // Rethrown as is, so the generic catch below does not wrap it a second time.
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Each entity is saved on its own with no transaction. If one fails, earlier ones stay saved
     * and later ones are not tried.
     */
    public void saveOrUpdateAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            saveOrUpdate(entity);
        }
    }

    /**
     * 没有行时返回null
     */
    public <T> T findFirst(Class<T> entityType) throws DbException {
        // The clause is appended right after the quoted table name, hence the leading space.
        List<T> list = query(entityType, " LIMIT 1", new String[0]);
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = (List<T>) query(selector.getEntityType(), selector.getClause() + " LIMIT 1", selector.getArgs());
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        // The id goes through the same converter as on write and then String.valueOf, so an id of
        // 5 is bound as "5" and a null id as "null".
        List<T> list = query(entityType, " WHERE \"" + table.id.name + "\" = ? LIMIT 1",
                new String[]{String.valueOf(toColumnValue(table.id, idValue))});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 没有行时返回空列表，不返回null
     */
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, "", new String[0]);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector.getEntityType(), selector.getClause(), selector.getArgs());
    }

    /**
     * 按主键删除一行
     */
    public void delete(Object entity) throws DbException {
        try {
            TableInfo table = table(entity.getClass());
            // Matches the row by the entity's current id value. If no row has that id, nothing is
            // deleted and no error is raised.
            helper.getWritableDatabase().execSQL("DELETE FROM \"" + table.name + "\" WHERE \"" + table.id.name + "\" = ?",
                    new Object[]{toColumnValue(table.id, table.id.field.get(entity))});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * Same rule as saveOrUpdateAll: separate statements, no transaction, and it stops at the first
     * failure.
     */
    public void deleteAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            delete(entity);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            // Removes the rows but keeps the table. table() creates the table first if this
            // instance has not done so yet.
            helper.getWritableDatabase().execSQL("DELETE FROM \"" + table(entityType).name + "\"");
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /**
     * 关闭连接；以后的调用会重新打开
     */
    public void close() {
        helper.close();
    }

    private long insert(String verb, TableInfo table, List<ColumnInfo> columns, Object entity) throws Exception {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (ColumnInfo column : columns) {
            // A comma is added only once the builder is non-empty, so two columns id and name give
            // ("id", "name") and (?, ?).
            names.append(names.length() > 0 ? ", \"" : "\"").append(column.name).append('"');
            marks.append(marks.length() > 0 ? ", ?" : "?");
        }
        SQLiteStatement statement = helper.getWritableDatabase().compileStatement(
                verb + " INTO \"" + table.name + "\" (" + names + ") VALUES (" + marks + ")");
        try {
            for (int i = 0; i < columns.size(); i++) {
                ColumnInfo column = columns.get(i);
                // Bind positions start at 1. bindObjectToProgram chooses the bind call from the
                // value's Java type and binds null as SQL NULL.
                DatabaseUtils.bindObjectToProgram(statement, i + 1, toColumnValue(column, column.field.get(entity)));
            }
            return statement.executeInsert();
        } finally {
            // Closed even when binding or executing throws.
            statement.close();
        }
    }

    private <T> List<T> query(Class<T> entityType, String clause, String[] args) throws DbException {
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            TableInfo table = table(entityType);
            cursor = helper.getWritableDatabase().rawQuery("SELECT * FROM \"" + table.name + "\"" + clause, args);
            // Entities need a no-argument constructor, of any visibility. Without one, the
            // reflection error is wrapped in DbException.
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (ColumnInfo column : table.columns) {
                    int index = cursor.getColumnIndex(column.name);
                    // A field with no matching column in the result, such as one added after the
                    // table was created, reads as null.
                    Object value = index < 0 ? null : readColumn(cursor, index, column.field.getType());
                    // Null is not written into primitive fields, where Field.set would throw. Such
                    // fields keep the value the constructor left, for example 0.
                    if (value != null || !column.field.getType().isPrimitive()) {
                        column.field.set(entity, value);
                    }
                }
                result.add(entity);
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 取实体类的表结构，表不存在时建表
     */
    private TableInfo table(Class<?> entityType) throws DbException {
        TableInfo table;
        // TABLES is static and shared by all instances, so the lookup and insert are synchronized
        // and each class is reflected once per process.
        synchronized (TABLES) {
            table = TABLES.get(entityType);
            if (table == null) {
                table = new TableInfo(entityType);
                TABLES.put(entityType, table);
            }
        }
        // createdTables is per instance because another database file needs its own CREATE TABLE
        // even when TABLES already knows the class.
        if (!createdTables.contains(entityType)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
            for (ColumnInfo column : table.columns) {
                // The first column, always the id, gets no leading comma.
                sql.append(column == table.columns.get(0) ? "\"" : ", \"").append(column.name).append("\" ").append(column.dbType);
                if (column == table.id) {
                    sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            try {
                helper.getWritableDatabase().execSQL(sql.append(')').toString());
            } catch (Exception e) {
                throw new DbException(e);
            }
            // Recorded only after execSQL succeeds, so a failed create is tried again on the next
            // call.
            createdTables.add(entityType);
        }
        return table;
    }

    /** 字段类型对应的列类型；不支持的类型（如View）返回null，不作为列 */
    private static ColumnDbType dbTypeOf(Class<?> type) {
        if (type == String.class) {
            return ColumnDbType.TEXT;
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
            return ColumnDbType.INTEGER;
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return ColumnDbType.REAL;
        }
        // Types without a fixed mapping, here boolean and char, take their column type from their
        // converter.
        ColumnConverter converter = CONVERTERS.get(type);
        return converter == null ? null : converter.getColumnDbType();
    }

    @SuppressWarnings("unchecked")
    private static Object toColumnValue(ColumnInfo column, Object fieldValue) {
        // The converter is chosen by declared field type. Values of types without a converter are
        // bound as they are.
        ColumnConverter converter = CONVERTERS.get(column.field.getType());
        return converter == null ? fieldValue : converter.fieldValue2ColumnValue(fieldValue);
    }

    private static Object readColumn(Cursor cursor, int index, Class<?> type) {
        ColumnConverter converter = CONVERTERS.get(type);
        // Converters run before the isNull check, so they decide how a NULL cell reads.
        if (converter != null) {
            return converter.getFieldValue(cursor, index);
        }
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        // Only double and Double reach this line, because dbTypeOf admits no other type without a
        // converter.
        return cursor.getDouble(index);
    }

    /** 一个实体类的表名、列和主键 */
    private static class TableInfo {
        final String name;
        final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
        ColumnInfo id;
        boolean autoIncrement;

        TableInfo(Class<?> entityType) throws DbException {
            Table table = entityType.getAnnotation(Table.class);
            // Without a non-empty @Table name, the class name is used with dots turned into
            // underscores, so com.a.User becomes com_a_User.
            name = table != null && table.name().length() > 0 ? table.name() : entityType.getName().replace('.', '_');
            for (Class<?> type = entityType; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    ColumnDbType dbType = dbTypeOf(field.getType());
                    if (dbType == null || (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0
                            || field.isAnnotationPresent(Transient.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Id idAnnotation = field.getAnnotation(Id.class);
                    Column columnAnnotation = field.getAnnotation(Column.class);
                    String columnName = columnAnnotation != null && columnAnnotation.column().length() > 0
                            ? columnAnnotation.column() : idAnnotation != null ? idAnnotation.column() : "";
                    ColumnInfo column = new ColumnInfo(field, columnName.length() > 0 ? columnName : field.getName(), dbType);
                    if (idAnnotation != null) {
                        id = column;
                        Class<?> idType = field.getType();
                        // Only int, Integer, long and Long ids auto-increment. An id of any other
                        // type, such as String, must be set by the caller.
                        autoIncrement = !field.isAnnotationPresent(NoAutoIncrement.class) && (idType == int.class
                                || idType == Integer.class || idType == long.class || idType == Long.class);
                        // Inserted at the front, which keeps the id first in CREATE TABLE and in
                        // insert column lists.
                        columns.add(0, column);
                    } else {
                        columns.add(column);
                    }
                }
            }
            if (id == null) {
                // Thrown before table() caches anything, so every later call for this class fails
                // the same way.
                throw new DbException(entityType.getName() + " has no @Id field");
            }
        }
    }

    /** 字段与列的对应 */
    private static class ColumnInfo {
        final Field field;
        final String name;
        final ColumnDbType dbType;

        ColumnInfo(Field field, String name, ColumnDbType dbType) {
            this.field = field;
            this.name = name;
            this.dbType = dbType;
        }
    }
}
