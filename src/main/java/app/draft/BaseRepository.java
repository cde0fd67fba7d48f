package app.draft;

import java.util.List;

/**
 * Write operations shared by the entity repositories, each typed by its own entity T.
 */
public interface BaseRepository<T> {

    /**
     * 插入给定的实体。
     *
     * @param entity 需要插入的实体
     */
    void insert(T entity);

    /**
     * 更新给定的实体。
     *
     * @param entity 需要更新的实体
     */
    void update(T entity);

    /**
     * 删除给定的实体。
     *
     * @param entity 需要删除的实体
     */
    void delete(T entity);

    void batchDelete(List<T> entity);

    /**
     * 批量插入数据
     *
     * @param list 要入库的数据
     */
    void insertAll(List<T> list);

    /**
     * 删除表中所有数据。
     */
    void clear();

}
