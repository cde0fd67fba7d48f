package com.lanvaza.lanvaza.organization.create

import com.lanvaza.model.Organization

/**
 * 被抛到 RxBus 通知有企业被创建的消息
 * */
class CreateOrgFinishEvent(
    var org: Organization? = null
)
