/*
 * List entry that shows a title and a subtitle and asks the MrecController to show content for the
 * player screen, tied to the given PlayerFragment, inside the row's container.
 */
package feed.items

import androidx.recyclerview.widget.RecyclerView
import app.ads2.MrecController
import app.ads2.ScreenType
import com.ixtenix.felis.videogallery.jw.ui.screen.player.PlayerFragment
import feed.adapter.BindingViewHolder
import feed.adapter.ListItem
import feed.adapter.ViewHolderFactory
import feed.bindings.PlayerBinding

class PlayerItem(
    private val fragment : PlayerFragment,
    private val playerController: MrecController,
    private val title: String,
    private val subtitle: String,
) : ListItem() {
    override fun createViewHolderFactory(): ViewHolderFactory =
        PlayerViewHolderFactory()

    override fun onBind(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder<PlayerBinding>).run {
            binding.title.text = title
            binding.subtitle.text = subtitle
        }
        // Runs on every bind after the texts are set, so a recycled holder always hands its own
        // container to the controller.
        playerController.showInContainer(fragment, ScreenType.Player, holder.binding.container)
    }
}
