package bubble

/** The holder of the activity, the ad manager and the container a dream bubble shows in. */
interface BubbleLifecycle
