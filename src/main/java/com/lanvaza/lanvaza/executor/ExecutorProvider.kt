/*
 * Exposes one static factory that returns a LifecycleAwareExecutor without revealing which
 * implementation backs it.
 */
package com.lanvaza.lanvaza.executor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * 延迟执行器Provider，用于提供状态感知的延迟执行器，当处于某一状态前，可以延迟任务执行，等到到达这一状态以后再去执行。
 * focusState 目标状态，在非目标状态时会将任务延迟处理
 * filterMethod 状态匹配策略：
 * 1、NO_LATER_THAN: 状态满足时执行，当前状态在目标状态之前或者之时，一起执行
 * 2、NO_EARLIER_THAN: 状态满足时执行，当前状态在目标状态之后或者之时，一起执行
 * 3、EQUALS: 必须在目标状态执行
 * 4、EXCEPT: 当前状态满足不是目标状态时可以执行，只有在目标状态时，都会延迟
 */
class ExecutorProvider {

    companion object {
        /**
         * 默认的LifecycleAwareExecutor实现。目前有两种触发路径，lifecycleOwner状态切换触发和在状态满足时提交任务触发
         */
        @JvmStatic
        fun create(
            lifecycleOwner: LifecycleOwner,
            focusState: Lifecycle.State, // 目标状态，在此状态是执行任务
            filterMethod: LifecycleAwareExecutor.FilterMethod = LifecycleAwareExecutor.FilterMethod.EQUALS // 状态过滤策略，默认状态一致时执行
        ): LifecycleAwareExecutor {
            // The returned executor registers itself on the owner's lifecycle as it is built, so
            // no further wiring is needed; with the default EQUALS, tasks run only while the state
            // equals focusState.
            return StateAwareExecutor(lifecycleOwner, focusState, filterMethod)
        }
    }
}
