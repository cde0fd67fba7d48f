/*
 * Static registry that hands out service objects by module name. A module is either registered
 * directly or, on its first lookup, built from MetaData: its dependencies are initialized first,
 * then its class is loaded by name, created through a no-arg constructor, given the shared context
 * and registered. Lookups fail until the static context is set. The current mode decides whether
 * initialization errors are only printed or rethrown to the caller of get.
 */
package com.alibaba.doraemon;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Doraemon
 */
public class Doraemon {

    /**
     * 环境 Debug
     */
    public static int modeDebug = 1;

    /**
     * 环境 Test
     */
    public static int modeTest = 2;

    /**
     * 环境 Release
     */
    public static int modeRelease = 4;

    /**
     * Shared context; get throws until it is non-null, and every lazily built module receives it
     * through init.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context = null;

    /**
     * Registered modules keyed by name; registering the same name again replaces the earlier
     * module.
     */
    private static final Map<String, DoraemonModule> services = new HashMap<String, DoraemonModule>();

    /**
     * Starts in release mode, in which initialization failures are printed but not rethrown.
     */
    private static int currentMode = modeRelease;

    /**
     * Module descriptions keyed by name, read only by get to build modules that are not yet
     * registered; while null, get can return only modules registered directly.
     */
    private static Map<String, MetaData> metaDataMap;

    /**
     * 获取某个moduleName下的微服务实例
     */
    public static synchronized Object get(String moduleName) {
        if (context == null) {
            throw new RuntimeException("please call Doraemon init method first");
        }

        DoraemonModule doraemonService = services.get(moduleName);
        if (doraemonService != null) {
            return doraemonService.getService();
        }

        // 尚未注册时，按元数据初始化该模块
        if(metaDataMap != null && metaDataMap.get(moduleName) != null){
            // Runs under get's lock, so lazy initialization is serialized; if it fails in release
            // mode nothing is registered and the second lookup below returns null.
            initialize(metaDataMap.get(moduleName), metaDataMap);
        }

        doraemonService = services.get(moduleName);
        if (doraemonService != null) {
            return doraemonService.getService();
        }
        return null;
    }

    /**
     * 获取当前的环境
     */
    public static int getMode() {
        return currentMode;
    }

    /**
     * Depth-first, so every dependency registers before the module that needs it. The initialized
     * flag is set only after a successful register, so a module whose construction failed is
     * attempted again on the next get.
     */
    private static void initialize(MetaData metaData, Map<String, MetaData> metaDataMap){
        if(metaData.initialized){
            return;
        }
        try {
            String[] dependencies = metaData.dependencies;
            if(dependencies != null && dependencies.length != 0){
                // 如果有依赖的先初始化依赖的
                for(String dependency : dependencies){
                    MetaData dependencyMetaData = metaDataMap.get(dependency);
                    if(dependencyMetaData == null){
                        // This exception is caught by the catch below like any other, so in
                        // release mode a missing dependency is only printed and the module is not
                        // built.
                        throw new RuntimeException("can't found " + metaData.name + "'s dependency: "
                                + dependency);
                    }
                    if(dependencyMetaData.initialized){
                        continue;
                    }
                    // In release mode a failure here is swallowed inside the recursive call, so
                    // the loop continues and the parent is still created even though this
                    // dependency did not register.
                    initialize(dependencyMetaData, metaDataMap);
                }
            }

            Class<?> clazz = Class.forName(metaData.className);
            // The class must be a DoraemonModule with an accessible no-arg constructor; otherwise
            // the ClassCastException or reflection error falls to the catch below.
            DoraemonModule module = (DoraemonModule)clazz.newInstance();
            module.init(context);
            register(metaData.name, module);

            // 成功初始化，记录状态
            metaData.initialized = true;
        }catch (Exception e){
            e.printStackTrace();
            // 如果不是release模式，直接抛出异常
            if(modeRelease != Doraemon.getMode()){
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * 注册ModuleName和微服务
     */
    public static synchronized void register(String name, DoraemonModule module) {
        // A null module is ignored, so it never clears an existing registration.
        if (module == null) {
            return;
        }

        services.put(name, module);

    }

    /**
     * Descriptor for a lazily built module: name is its registry key, className is loaded by
     * reflection, and dependencies are names looked up in the same metadata map; initialized is
     * set to true only by initialize.
     */
    static class MetaData{
        public String name;
        public String className;
        public String[] dependencies;
        public boolean initialized = false;
    }
}
