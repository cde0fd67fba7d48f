package com.lanvaza.lanvaza.organization.create;

/**
 * 创建组织相关事件
 */
public final class CreateOrgEvent {
}
