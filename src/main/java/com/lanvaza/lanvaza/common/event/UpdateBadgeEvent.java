package com.lanvaza.lanvaza.common.event;

  /*
* 当notification读取数量或者chat未读取数量发生变化时，通知改变badge数量显示
*
* */

public class UpdateBadgeEvent {
}
