/*
 * Gives one shared ConfigBaseManager, built lazily under a lock the first time instance is read.
 */
package com.alibaba.android.dingtalk.config.base

import kotlin.LazyThreadSafetyMode

class ConfigBaseManager private constructor(){
    companion object PropertyHolder{
        val instance by  lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigBaseManager() } }
}
