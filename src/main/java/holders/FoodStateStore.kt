package holders

/** The food stock's holder (AppHelper kind 14) under the name the food panel gives it. */
typealias FoodStateStore = app.helpers.AppHelper
