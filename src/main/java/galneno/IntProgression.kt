package galneno

/**
 * The ints from [first] to [last] by [step], as the range checks name the range they expect,
 * e.g. "2..36".
 */
class IntProgression(val first: Int, val last: Int, val step: Int) {

    override fun toString(): String =
        if (step > 0) (if (step == 1) "$first..$last" else "$first..$last step $step")
        else "$first downTo $last step ${-step}"
}
