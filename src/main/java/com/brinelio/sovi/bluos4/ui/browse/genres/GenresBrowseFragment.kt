/*
 * Shows the genres of one genre group for a service as a tappable list and reports taps to the
 * host through Contract. onCreate keeps the group's non-browse menu entries for each row's
 * overflow menu. onStart loads the genres only until a result has arrived: it shows a loading
 * placeholder section in the adapter and fills it from the player's genre query. onStop clears the
 * subscription, so a load cut short leaves genresLoaded false and runs again on the next onStart.
 */
package com.brinelio.sovi.bluos4.ui.browse.genres

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.brinelio.sovi.bluos4.ui.browse.BaseBrowseFragment
import com.brinelio.sovi.browse.BrowseOptions
import com.brinelio.sovi.browse.LoadingPlaceholderItem
import com.brinelio.sovi.browse.menu.GenreGroup
import com.brinelio.sovi.browse.menu.MenuEntry
import com.brinelio.sovi.communication.PlayerManager
import com.brinelio.sovi.helper.setSupportActionBarTitle
import com.brinelio.sovi.model.content.Genre
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber
import java.util.ArrayList

class GenresBrowseFragment : BaseBrowseFragment<GenresBrowseFragment.Contract>() {

    private val args: GenresBrowseFragmentArgs by navArgs()

    private lateinit var overflowMenuItems: MutableList<MenuEntry>

    /**
     * Set on any successful result, empty or not; an error leaves it false, so the next onStart
     * tries again.
     */
    private var genresLoaded = false

    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Capacity matches the whole menu list, but only MenuEntry values that are not browse
        // requests are kept, so rows offer just those entries in their overflow menu.
        overflowMenuItems = ArrayList<MenuEntry>(args.genreGroup.menus.size).apply {
            for (entry in args.genreGroup.menus) {
                if (entry is MenuEntry && !entry.isBrowseRequest) {
                    add(entry)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setServiceLogoAndTitle(args.service)
        args.title?.let {
            setSupportActionBarTitle(it)
        }
    }

    override fun onStart() {
        super.onStart()

        if (!genresLoaded) {
            loadGenres()
        }
    }

    override fun onStop() {
        disposable.clear()

        super.onStop()
    }

    private fun loadGenres() {
        val mainSection = Section().apply {
            setPlaceholder(LoadingPlaceholderItem())
        }

        // Clearing first lets a retry or restart replace earlier rows instead of stacking a second
        // section on them.
        adapter.clear()
        adapter.add(mainSection)

        val browseOptions = BrowseOptions.fromRequest(args.genreGroup.browseRequest,
            args.service)
        disposable.add(PlayerManager.getInstance().genres(browseOptions).subscribe({
            genresLoaded = true

            if (it.isEmpty()) {
                onResultEmpty()
            } else {
                val section = Section().apply {
                    for (genre in it) {
                        add(GenreItem(genre, overflowMenuItems, onContextMenuClickedListener))
                    }
                }
                // Adding the filled section makes mainSection non-empty, which removes the loading
                // placeholder set above.
                mainSection.add(section)
            }
        }, {
            Timber.w(it, "Error getting genres")
            onLoadError(it)
        }))
    }

    override fun onItemClicked(item: Item<*>, view: View) {
        // The cast holds because loadGenres adds only GenreItem rows; when contract is null the
        // tap does nothing.
        contract?.onBrowseGenre((item as GenreItem).item, args.genreGroup)
    }

    override fun getRetryAction(): Runnable {
        // Retry reruns the full load, placeholder included, whether the last attempt failed or
        // not.
        return Runnable { loadGenres() }
    }

    interface Contract {

        fun onBrowseGenre(genre: Genre, group: GenreGroup)

    }

}
