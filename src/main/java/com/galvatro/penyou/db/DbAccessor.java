/*
 * Write operations a table manager exposes over entities of type T.
 */
package com.galvatro.penyou.db;

import java.util.List;

public interface DbAccessor<T> {
    void save(T entity);

    void saveAll(List<T> entityList);

    void remove(T entity);
    
    void deleteFromTable(String tableName);
}
