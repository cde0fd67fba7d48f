/*
 * Mutable data for one menu entry; isVisible defaults to false.
 */
package menu

class MenuItem2 @JvmOverloads constructor(var menuId:String, var iconRes:Int, var title:String,
                var isVisible:Boolean = false)
