package app.buttons

/** The food button's controller is the game's base scene view (its updateFoodButton shows or hides it). */
typealias FoodButtonController = app.banners.BaseSceneView
