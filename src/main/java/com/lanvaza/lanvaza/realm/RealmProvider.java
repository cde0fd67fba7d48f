package com.lanvaza.lanvaza.realm;

import com.lanvaza.lanvaza.lanvaza.MainApp;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmProvider {

    public static final String REALM_NAME = "lanvaza.realm";

    // 每当 RealmObject 类的结构更改时，需要更新此值。
    // WARNING: Whenever the layout of your Realm classes change, this value has to be updated.
    public static final int SCHEMA_VERSION = 0;

    /**
     * Each call opens a new Realm instance with this name and schema version. The caller owns it
     * and must close it when finished.
     */
    public static Realm getRealm() {

        // 打开命名的Realm文件
        // Open the named Realm instance
        RealmConfiguration config = new RealmConfiguration.Builder(MainApp.CONTEXT)
                .name(REALM_NAME)
                .schemaVersion(SCHEMA_VERSION)
                .build();

        return Realm.getInstance(config);
    }

}
