package com.lanvaza.flutter

import com.idlefish.flutterboost.containers.BoostFlutterActivity

/**
 * The activity FlutterRouter starts for flutter_page urls (opaque background).
 */
class FlutterActivity : BoostFlutterActivity()
