package com.lanvaza.lanvaza.realm.manager;

import com.lanvaza.lanvaza.realm.RealmProvider;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each subclass converts between model type T and its Realm class in both directions. Most methods
 * open and close their own realm. deleteAll and deleteAllAsync instead close the realm the caller
 * passes in. The query methods never close anything, so the caller keeps the query's realm open
 * until the results are converted or the subscription ends.
 */
public abstract class DataManager<T> {

    protected abstract RealmObject createRealmObject(T t);
    protected abstract T createObjectFromRealm(RealmObject realmObject);

    // ----------------------------------------------insert-----------------------------------------------
    // --------------------------------------------------------------------------------------------------------------

    /**
     * 插入或更新单个对象到realm数据库中
     * Insert or update an object to Realm
     *
     * @param t
     */
    public void insertOrUpdate(T t) {
        // copyToRealmOrUpdate matches rows by primary key, so the Realm class behind T needs one.
        // A row with the same key is overwritten field by field.
        Realm realm = RealmProvider.getRealm();

        RealmObject realmObject = createRealmObject(t);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(realmObject);
        realm.commitTransaction();

        realm.close();
    }

    /**
     * 插入或更新单个对象到realm数据库中（异步）
     * Asynchronously insert or update an object to Realm
     *
     * @param t
     */
    public void insertOrUpdateAsync(final T t) {
        // The realm must stay open until the async transaction finishes, so it is closed in both
        // callbacks and not right after this call.
        final Realm realm = RealmProvider.getRealm();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Conversion runs inside the transaction, so t is read when the transaction runs,
                // not when this method returns. Changing t in between can change what is stored.
                RealmObject realmObject = createRealmObject(t);

                realm.copyToRealmOrUpdate(realmObject);
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                realm.close();
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                realm.close();
            }
        });
    }

    /**
     * 批量插入或更新多个对象到realm数据库中
     * Insert or update multiple objects to Realm
     *
     * @param list
     */
    public void batchInsertOrUpdate(List<T> list) {
        Realm realm = RealmProvider.getRealm();

        // All objects are converted before the write transaction starts, so conversion work is not
        // done while holding the write.
        Iterable<RealmObject> realmObjectList = createRealmObjects(list);

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(realmObjectList);
        realm.commitTransaction();

        realm.close();
    }

    /**
     * 批量插入或更新多个对象到realm数据库中（异步）
     * Asynchronously insert or update multiple objects to Realm
     *
     * @param list
     */
    public void batchInsertOrUpdateAsync(final List<T> list) {
        final Realm realm = RealmProvider.getRealm();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Iterable<RealmObject> realmObjectList = createRealmObjects(list);

                realm.copyToRealmOrUpdate(realmObjectList);
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                realm.close();
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                realm.close();
            }
        });
    }

    // ----------------------------------------------query-----------------------------------------------
    // -------------------------------------------------------------------------------------------------

    /**
     * 查询单条数据
     * Query a single row data
     *
     * @param query
     * @return
     */
    public T querySingle(RealmQuery<? extends RealmObject> query) {
        // findFirst gives null when nothing matches, and createObjectFromRealm maps null to null.
        // The returned T is a plain copy, so the caller may close the realm afterwards.
        RealmObject realmObject = query.findFirst();
        return createObjectFromRealm(realmObject);
    }

    /**
     * 异步查询单条数据
     * Asynchronously query a single row data
     *
     * @param query
     * @return
     */
    public Observable<T> querySingleAsync(RealmQuery<? extends RealmObject> query) {
        // An async result is emitted first as a placeholder that has not loaded yet. The filter
        // drops it so the mapper only sees loaded rows. Later changes to the row emit again.
        return query.findFirstAsync()
                .asObservable()
                .filter(new Func1<RealmObject, Boolean>() {
                    @Override
                    public Boolean call(RealmObject realmObject) {
                        return realmObject.isLoaded();
                    }
                })
                .map(new Func1<RealmObject, T>() {
                    @Override
                    public T call(RealmObject realmObject) {
                        // A loaded row that matched nothing is invalid; it maps to null, as in querySingle.
                        return realmObject.isValid() ? createObjectFromRealm(realmObject) : null;
                    }
                });
    }

    /**
     * 根据query查询
     * Query rows through RealmQuery
     *
     * @param query
     * @return
     */
    public ArrayList<T> query(RealmQuery<? extends RealmObject> query) {
        RealmResults<? extends RealmObject> realmResults = query.findAll();
        return createObjectsFromRealm(realmResults);
    }

    /**
     * 根据query排序查询
     * Query and sort rows through RealmQuery
     *
     * @param query         Realm查询条件
     *                      RealmQuery
     * @param descriptor    根据该field对结果排序
     *                      The result would be sorted according to the field
     * @return
     */
    public ArrayList<T> querySorted(RealmQuery<? extends RealmObject> query, String descriptor) {
        // Sorts ascending on the named field. The field name must exist on the queried Realm
        // class.
        RealmResults<? extends RealmObject> realmResults = query.findAllSorted(descriptor);
        return createObjectsFromRealm(realmResults);
    }

    /**
     * 根据query排序查询
     * Query and sort rows through RealmQuery
     *
     * @param query         Realm查询条件
     *                      RealmQuery
     * @param descriptor    根据该field对结果排序
     *                      The result would be sorted according to the field
     * @param sort          排序方式
     *                      Sort method
     * @return
     */
    public ArrayList<T> querySorted(RealmQuery<? extends RealmObject> query, String descriptor, Sort sort) {
        RealmResults<? extends RealmObject> realmResults = query.findAllSorted(descriptor, sort);
        return createObjectsFromRealm(realmResults);
    }

    /**
     * 异步查询，返回一个被observable封装的结果
     * Async query, return the result wrapped by Observable
     *
     * @param query
     * @return
     */
    public Observable<ArrayList<T>> queryAsync(RealmQuery<? extends RealmObject> query) {
        // Same pattern as querySingleAsync. Unloaded placeholder results are filtered out, and
        // each later change to the results emits a freshly converted list.
        return query.findAllAsync()
                .asObservable()
                .filter(new Func1<RealmResults<? extends RealmObject>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<? extends RealmObject> realmObjects) {
                        return realmObjects.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<? extends RealmObject>, ArrayList<T>>() {
                    @Override
                    public ArrayList<T> call(RealmResults<? extends RealmObject> realmResults) {
                        return createObjectsFromRealm(realmResults);
                    }
                });
    }


    /**
     * 异步查询，返回一个被observable封装的结果
     * Async query, return the result wrapped by Observable
     *
     * @param query         Realm查询条件
     *                      RealmQuery
     * @param descriptor    根据该field对结果排序
     *                      The result would be sorted according to the field
     * @return
     */
    public Observable<ArrayList<T>> queryAsyncSorted(RealmQuery<? extends RealmObject> query, String descriptor) {
        return query.findAllSortedAsync(descriptor)
                .asObservable()
                .filter(new Func1<RealmResults<? extends RealmObject>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<? extends RealmObject> realmObjects) {
                        return realmObjects.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<? extends RealmObject>, ArrayList<T>>() {
                    @Override
                    public ArrayList<T> call(RealmResults<? extends RealmObject> realmResults) {
                        return createObjectsFromRealm(realmResults);
                    }
                });
    }


    /**
     * 异步查询，返回一个被observable封装的结果
     * Async query, return the result wrapped by Observable
     *
     * @param query         Realm查询条件
     *                      RealmQuery
     * @param descriptor    根据该field对结果排序
     *                      The result would be sorted according to the field
     * @param sort          排序方式
     *                      Sort method
     * @return
     */
    public Observable<ArrayList<T>> queryAsyncSorted(RealmQuery<? extends RealmObject> query, String descriptor, Sort sort) {
        return query.findAllSortedAsync(descriptor, sort)
                .asObservable()
                .filter(new Func1<RealmResults<? extends RealmObject>, Boolean>() {
                    @Override
                    public Boolean call(RealmResults<? extends RealmObject> realmObjects) {
                        return realmObjects.isLoaded();
                    }
                })
                .map(new Func1<RealmResults<? extends RealmObject>, ArrayList<T>>() {
                    @Override
                    public ArrayList<T> call(RealmResults<? extends RealmObject> realmResults) {
                        return createObjectsFromRealm(realmResults);
                    }
                });
    }

    // ---------------------------------------------delete-----------------------------------------------
    // --------------------------------------------------------------------------------------------------

    /**
     * 删除单条数据
     * Delete a single row data
     *
     * @param t
     */
    public void deleteSingle(T t) {
        // Conversion happens before the realm is opened. Only the primary key of the converted
        // object decides which row is hit.
        RealmObject realmObject = createRealmObject(t);

        Realm realm = RealmProvider.getRealm();

        realm.beginTransaction();
        // Upserting gives a managed object that can be removed. Any stored row with the same key
        // is first overwritten with t's fields and then deleted.
        realm.copyToRealmOrUpdate(realmObject).removeFromRealm();
        realm.commitTransaction();

        realm.close();
    }

    /**
     * 异步删除单条数据
     * Asynchronously delete a single row data
     *
     * @param t
     */
    public void deleteSingleAsync(final T t) {
        final Realm realm = RealmProvider.getRealm();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmObject realmObject = createRealmObject(t);

                realm.copyToRealmOrUpdate(realmObject).removeFromRealm();
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                realm.close();
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                realm.close();
            }
        });
    }

    /**
     * 删除多条数据
     * Delete row(s)
     *
     * @param realm
     * @param conditions 删除条件，例如：realm.where(T.class).equalTo("attr", att)
     *                   Delete condition. Ex: realm.where(T.class).equalTo("attr", att)
     */
    public void deleteAll(Realm realm, RealmQuery<? extends RealmObject> conditions) {
        // The query must belong to this realm. This method closes the realm after committing, so
        // the caller must not use it afterwards. An empty result commits an empty transaction.
        RealmResults<? extends RealmObject> realmResults = conditions.findAll();

        realm.beginTransaction();
        realmResults.clear();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * 异步删除多条数据
     * Asynchronously delete row(s)
     *
     * @param realm
     * @param conditions 删除条件，例如：realm.where(T.class).equalTo("attr", att)
     *                   Delete condition. Ex: realm.where(T.class).equalTo("attr", att)
     */
    public void deleteAllAsync(final Realm realm, RealmQuery<? extends RealmObject> conditions) {
        // This method takes ownership of the passed realm and closes it once the rows are deleted.
        // The results belong to this realm's thread, so they are cleared on it when the query has
        // loaded, not in a transaction on a worker thread.
        final RealmResults<? extends RealmObject> realmResults = conditions.findAllAsync();

        realmResults.addChangeListener(new RealmChangeListener() {
            @Override
            public void onChange() {
                if (!realmResults.isLoaded()) {
                    return;
                }
                realmResults.removeChangeListener(this);
                // 所有更改必须在事务中完成
                // All changes to data must happen in a transaction
                realm.beginTransaction();
                realmResults.clear();
                realm.commitTransaction();
                realm.close();
            }
        });
    }

    // ----------------------------------------------helper-----------------------------------------------
    // ---------------------------------------------------------------------------------------------------

    private Iterable<RealmObject> createRealmObjects(List<T> list) {
        // The list must not be null. The order of objects is kept.
        ArrayList<RealmObject> realmObjects = new ArrayList<>(list.size());

        for (T object : list) {
            realmObjects.add(createRealmObject(object));
        }

        return realmObjects;
    }

    private ArrayList<T> createObjectsFromRealm(List<? extends RealmObject> realmObjectList) {
        ArrayList<T> list = new ArrayList<>(realmObjectList.size());

        for (RealmObject realmObject : realmObjectList) {
            list.add(createObjectFromRealm(realmObject));
        }

        return list;
    }

}
