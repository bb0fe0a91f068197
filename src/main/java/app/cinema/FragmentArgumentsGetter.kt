package app.cinema

import app.functional.NoArgFunction
import com.ixtenix.felis.videogallery.jw.ui.screen.cinema.CinemaFragment

/** Supplies the fragment's arguments. */
class FragmentArgumentsGetter(
    private val fragment: CinemaFragment,
) : NoArgFunction {

    /** Returns the arguments, failing when the fragment has none. */
    override fun invoke(): Any? = this.fragment.getArguments()
        ?: throw IllegalStateException("Fragment ${this.fragment} has null arguments")
}
